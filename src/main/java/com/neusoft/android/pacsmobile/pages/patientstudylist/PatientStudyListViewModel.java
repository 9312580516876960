/*
 * Loads patient studies through a lazily created repository and publishes each outcome as an Event
 * in one LiveData, which views read through observeEvents. The three public entry points differ
 * only in the LoadType they pass to load. The initial-load variant first posts a loading event,
 * and the success handler tags the result with the same type, so observers can tell a refresh from
 * a page append. Each subscription is added to the container returned by getModel. loadThumbnail
 * searches the last published study list for a cached URL before it asks the repository.
 */
package com.neusoft.android.pacsmobile.pages.patientstudylist;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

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

import io.reactivex.rxkotlin.DisposableKt;
import io.reactivex.rxkotlin.SubscribersKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import retrofit2.Response;

public final class PatientStudyListViewModel extends BaseViewModel
{
    /**
     * Failure callback for study loads. It replaces the current event with an error that carries
     * the exception message and the code -1, so the previously published list is no longer the
     * LiveData value.
     */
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

            eventsData().setValue(Event.Companion.createError(it.getMessage(), -1));
        }

        @Override
        public Unit invoke(Throwable it)
        {
            handle(it);

            return Unit.INSTANCE;
        }
    }


    /**
     * Success callback that publishes the response body together with the LoadType captured at
     * subscribe time. Retrofit's body() is null for a non-successful response, and that null is
     * passed on as the event data.
     */
    private final class SuccessHandler extends Lambda<Unit>
        implements Function1<Response<List<PatientStudy>>, Unit>
    {
        final LoadType type;

        SuccessHandler(LoadType type)
        {
            super(1);

            this.type = type;
        }

        public final void handle(Response<List<PatientStudy>> it)
        {
            Intrinsics.checkNotNullParameter(it, "it");

            eventsData().setValue(Event.Companion.createSuccess(it.body(), type));
        }

        @Override
        public Unit invoke(Response<List<PatientStudy>> it)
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


    /**
     * Both holders are built on first access, and LazyKt.lazy runs each factory at most once per
     * view model.
     */
    private final Lazy repositoryLazy = LazyKt.lazy(RepositoryFactory.INSTANCE);


    private final Lazy eventsLazy = LazyKt.lazy(EventsFactory.INSTANCE);


    private final void load(SearchCondition condition, LoadType type)
    {
        // Only the initial load publishes a loading state
        if(LoadType.LOADING == type)
        {
            eventsData().setValue(Event.Companion.createLoading());
        }

        // subscribeBy takes the error callback first and the success callback second. addTo puts
        // the disposable into the getModel() container, so its lifetime follows that container.
        DisposableKt.addTo(SubscribersKt.subscribeBy(repository().getPatientStudies(condition), new ErrorHandler(), new SuccessHandler(type)), getModel());
    }


    private final MutableLiveData<Event<List<PatientStudy>>> eventsData()
    {
        return(MutableLiveData<Event<List<PatientStudy>>>)eventsLazy.getValue();
    }


    private final PatientStudyRepository repository()
    {
        return(PatientStudyRepository)repositoryLazy.getValue();
    }


    /**
     * Returns a new LiveData on every call. The study is looked up by serial number in the current
     * event's data. If that event is a loading or error event without data, study stays null.
     */
    public final LiveData<String> loadThumbnail(String checkSerialNum)
    {
        Intrinsics.checkNotNullParameter(checkSerialNum, "checkSerialNum");

        Event<List<PatientStudy>> event = eventsData().getValue();

        List<PatientStudy> studies;

        PatientStudy study = null;

        // The first match wins, so any later entries with the same serial number are ignored.
        if(null != event && null != (studies = event.getData()))
        {
            Iterator<PatientStudy> it = studies.iterator();

            while(true)
            {
                if(!it.hasNext())
                {
                    break;
                }

                PatientStudy candidate = it.next();

                if(Intrinsics.areEqual(candidate.getCheckSerialNum(), checkSerialNum))
                {
                    study = candidate;

                    break;
                }
            }
        }

        String url = null == study ? null : study.getThumbnailUrl();

        MutableLiveData<String> result = new MutableLiveData<>();

        // Reuse the URL of an already loaded study, otherwise fetch it
        if(TextUtils.isEmpty(url))
        {
            // A null or empty URL triggers a fetch. An error only reaches ErrorLogger and leaves
            // result without a value. A success reaches ThumbnailLoader, which also stores the URL
            // on the found study, so a later call for the same serial number takes the cached
            // branch.
            DisposableKt.addTo(SubscribersKt.subscribeBy(repository().getThumbnail(checkSerialNum), ErrorLogger.INSTANCE, new ThumbnailLoader(study, result)), getModel());
        }
        else
        {
            // postValue delivers the cached URL on a later main-thread pass, after the caller has
            // the LiveData and can observe it.
            result.postValue(url);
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


    /**
     * Exposes the mutable holder only as read-only LiveData, so callers cannot publish events
     * themselves.
     */
    public final LiveData<Event<List<PatientStudy>>> observeEvents()
    {
        return eventsData();
    }
}
