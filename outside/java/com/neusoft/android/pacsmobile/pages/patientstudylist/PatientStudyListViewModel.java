package com.neusoft.android.pacsmobile.pages.patientstudylist;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.x_2;

import app.base.BaseViewModel;

import com.neusoft.android.pacsmobile.source.network.http.model.PatientStudy;
import com.neusoft.android.pacsmobile.source.network.http.model.common.Event;
import com.neusoft.android.pacsmobile.source.network.http.model.searchcondition.SearchCondition;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Iterator;
import java.util.List;

import app.repository.PatientStudyRepository;

import o7.a_2;
import o7.b_2;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import sa.t_2;

public final class PatientStudyListViewModel extends BaseViewModel
{
    private final class ErrorHandler extends Lambda<Unit>
        implements Function1<Throwable, Unit>
    {
        ErrorHandler()
        {
            super(1);
        }

        public final void handle(Throwable it)
        {
            Intrinsics.checkNotNullParameter(it, "it");

            eventsData().l(Event.Companion.createError(Event.Companion, it.getMessage(), 0, 2, null));
        }

        @Override
        public Unit invoke(Throwable it)
        {
            handle(it);

            return Unit.INSTANCE;
        }
    }


    private final class SuccessHandler extends Lambda<Unit>
        implements Function1<t_2<List<PatientStudy>>, Unit>
    {
        final LoadType type;

        SuccessHandler(LoadType type)
        {
            super(1);

            this.type = type;
        }

        public final void handle(t_2<List<PatientStudy>> it)
        {
            Intrinsics.checkNotNullParameter(it, "it");

            eventsData().l(Event.Companion.createSuccess(it.a(), type));
        }

        @Override
        public Unit invoke(t_2<List<PatientStudy>> it)
        {
            handle(it);

            return Unit.INSTANCE;
        }
    }


    public static enum LoadType
    {
        LOADING,
        REFRESH,
        LOAD_MORE
    }


    private final Lazy repositoryLazy = LazyKt.lazy(RepositoryFactory.INSTANCE);


    private final Lazy eventsLazy = LazyKt.lazy(EventsFactory.INSTANCE);


    private final void load(SearchCondition condition, LoadType type)
    {
        // Only the initial load publishes a loading state
        if(LoadType.LOADING == type)
        {
            eventsData().l(Event.Companion.createLoading());
        }

        a_2.a(b_2.f(repository().getPatientStudies(condition), new ErrorHandler(), new SuccessHandler(type)), getModel());
    }


    private final x_2<Event<List<PatientStudy>>> eventsData()
    {
        return(x_2<Event<List<PatientStudy>>>)eventsLazy.getValue();
    }


    private final PatientStudyRepository repository()
    {
        return(PatientStudyRepository)repositoryLazy.getValue();
    }


    public final LiveData<String> loadThumbnail(String checkSerialNum)
    {
        Intrinsics.checkNotNullParameter(checkSerialNum, "checkSerialNum");

        Event<List<PatientStudy>> event = eventsData().getValue();

        List<PatientStudy> studies;

        PatientStudy study = null;

        if(null != event && null != (studies = event.getData()))
        {
            Iterator<PatientStudy> it = studies.iterator();

            while(true)
            {
                if(!it.hasNext())
                {
                    break;
                }

                PatientStudy it2 = it.next();

                if(Intrinsics.areEqual(it2.getCheckSerialNum(), checkSerialNum))
                {
                    study = it2;

                    break;
                }
            }
        }

        String url = null == study ? null : study.getThumbnailUrl();

        x_2<String> result = new x_2<>();

        // Reuse the URL of an already loaded study, otherwise fetch it
        if(TextUtils.isEmpty(url))
        {
            a_2.a(b_2.f(repository().getThumbnail(checkSerialNum), ErrorLogger.INSTANCE, new ThumbnailLoader(study, result)), getModel());
        }
        else
        {
            result.j(url);
        }

        return result;
    }


    public final void loadMore(SearchCondition condition)
    {
        Intrinsics.checkNotNullParameter(condition, "condition");

        load(condition, LoadType.LOAD_MORE);
    }


    public final void refresh(SearchCondition condition)
    {
        Intrinsics.checkNotNullParameter(condition, "condition");

        load(condition, LoadType.REFRESH);
    }


    public final void showLoading(SearchCondition condition)
    {
        Intrinsics.checkNotNullParameter(condition, "condition");

        load(condition, LoadType.LOADING);
    }


    public final LiveData<Event<List<PatientStudy>>> observeEvents()
    {
        return eventsData();
    }
}
