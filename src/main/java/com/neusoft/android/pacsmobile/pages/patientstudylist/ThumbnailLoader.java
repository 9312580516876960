/*
 * Success callback for a thumbnail request. It carries the study the request was made for and the
 * LiveData returned to the caller. It takes the URL from the response body, writes it into the
 * study when there is one, and posts it to the LiveData.
 */
package com.neusoft.android.pacsmobile.pages.patientstudylist;

import androidx.lifecycle.MutableLiveData;

import com.neusoft.android.pacsmobile.source.network.http.model.PatientStudy;
import com.neusoft.android.pacsmobile.source.network.http.model.Thumbnail;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import retrofit2.Response;

final class ThumbnailLoader extends Lambda<Unit>
    implements Function1<Response<Thumbnail>, Unit>
{
    final PatientStudy study;


    final MutableLiveData<String> url;


    ThumbnailLoader(PatientStudy study, MutableLiveData<String> url)
    {
        super(1);

        this.study = study;
        this.url = url;
    }


    public final void onResponse(Response<Thumbnail> it)
    {
        Intrinsics.checkNotNullParameter(it, "it");

        Thumbnail thumbnail = it.body();

        // A null body yields a null URL, which is still stored and posted.
        String thumb = null == thumbnail ? null : thumbnail.getThumbnailUrl();

        // study is null when the serial number was not in the loaded list, and then only the
        // LiveData receives the URL.
        if(null != study)
        {
            study.setThumbnailUrl(thumb);
        }

        url.postValue(thumb);
    }


    @Override
    public Unit invoke(Response<Thumbnail> it)
    {
        onResponse(it);

        return Unit.INSTANCE;
    }
}
