package com.neusoft.android.pacsmobile.pages.patientstudylist;

import androidx.lifecycle.x_2;

import com.neusoft.android.pacsmobile.source.network.http.model.PatientStudy;
import com.neusoft.android.pacsmobile.source.network.http.model.Thumbnail;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import sa.t_2;

final class ThumbnailLoader extends Lambda<Unit>
    implements Function1<t_2<Thumbnail>, Unit>
{
    final PatientStudy study;


    final x_2<String> url;


    ThumbnailLoader(PatientStudy study, x_2<String> url)
    {
        super(1);

        this.study = study;
        this.url = url;
    }


    public final void onResponse(t_2<Thumbnail> it)
    {
        Intrinsics.checkNotNullParameter(it, "it");

        Thumbnail thumbnail = it.a();

        String thumb = null == thumbnail ? null : thumbnail.getThumbnailUrl();

        if(null != study)
        {
            study.setThumbnailUrl(thumb);
        }

        url.j(thumb);
    }


    @Override
    public Unit invoke(t_2<Thumbnail> it)
    {
        onResponse(it);

        return Unit.INSTANCE;
    }
}
