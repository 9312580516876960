/*
 * Holds the study list state as a LiveData of Events and runs the network calls that feed it.
 * loadStudies subscribes to the repository's study request and turns its outcome into a success or
 * error Event; loadThumbnail returns a separate LiveData per call that receives the URL if one
 * arrives. Both subscriptions are added to the container returned by getModel().
 */
package studylist;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.base.BaseViewModel;

import com.neusoft.android.pacsmobile.App;
import com.neusoft.android.pacsmobile.R;
import com.neusoft.android.pacsmobile.source.network.http.model.PatientStudy;
import com.neusoft.android.pacsmobile.source.network.http.model.common.Event;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.net.ConnectException;
import java.util.List;

import io.reactivex.rxkotlin.DisposableKt;
import io.reactivex.rxkotlin.SubscribersKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import retrofit2.Response;

public final class StudyListViewModel extends BaseViewModel {
    private final StudyRepository repository;
    /**
     * Built on first access by EventLiveDataInit, so it starts with a loading Event.
     */
    private final Lazy studyLiveData;

    public StudyListViewModel(StudyRepository repository) {
        super();
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
        this.studyLiveData = LazyKt.lazy(EventLiveDataInit.INSTANCE);
    }

    /**
     * Lets the inner result handlers reach the private LiveData.
     */
    public static final MutableLiveData getStudyLiveDataOf(StudyListViewModel studyListViewModel) {
        return studyListViewModel.getStudyLiveData();
    }

    private final MutableLiveData<Event<List<PatientStudy>>> getStudyLiveData() {
        return (MutableLiveData)this.studyLiveData.getValue();
    }

    /**
     * Each call starts a new request, and every result lands on the same LiveData, so the last one
     * to finish sets the value observers keep.
     */
    public final void loadStudies(String checkSerialNum) {
        Intrinsics.checkNotNullParameter(checkSerialNum, "checkSerialNum");
        DisposableKt.addTo(SubscribersKt.subscribeBy(this.repository.getStudyRelationList(checkSerialNum), new ConnectErrorHandler(), new StudiesResultHandler()), this.getModel());
    }

    /**
     * Returns at once with an empty LiveData; it is set only on a successful response with a body
     * and stays empty on errors, which are only logged.
     */
    public final LiveData<String> loadThumbnail(String checkSerialNum) {
        Intrinsics.checkNotNullParameter(checkSerialNum, "checkSerialNum");
        MutableLiveData<String> liveData = new MutableLiveData<>();
        DisposableKt.addTo(SubscribersKt.subscribeBy(this.repository.getThumbnailUrl(checkSerialNum), ErrorLogger.INSTANCE, new ThumbnailSetter(liveData)), this.getModel());
        return liveData;
    }

    /**
     * Exposed as read-only LiveData, so only the handlers below post Events.
     */
    public final LiveData<Event<List<PatientStudy>>> getStudies() {
        return this.getStudyLiveData();
    }

    /**
     * Error path of loadStudies: a ConnectException gives an error Event with the connect error
     * string, any other Throwable an error Event without a message.
     */
    public final class ConnectErrorHandler extends Lambda implements Function1 {
        ConnectErrorHandler() {
            super(1);
        }

        @Override
        public Object invoke(Object value) {
            this.handle(((Throwable)value));
            return Unit.INSTANCE;
        }

        public final void handle(Throwable it) {
            Intrinsics.checkNotNullParameter(it, "it");
            if(it instanceof ConnectException) {
                StudyListViewModel.getStudyLiveDataOf(StudyListViewModel.this).setValue(Event.createError(App.Companion.getAppContext().getString(R.string.connect_error)));
                return;
            }

            StudyListViewModel.getStudyLiveDataOf(StudyListViewModel.this).setValue(Event.createError());
        }
    }

    public final class StudiesResultHandler extends Lambda implements Function1 {
        StudiesResultHandler() {
            super(1);
        }

        @Override
        public Object invoke(Object value) {
            this.handle(((Response)value));
            return Unit.INSTANCE;
        }

        public final void handle(Response<List<PatientStudy>> it) {
            Intrinsics.checkNotNullParameter(it, "it");
            // isSuccessful is true for HTTP codes 200 to 299; a 404 posts an error Event carrying
            // the status message, while a 200 posts its body, which may be null.
            if(it.isSuccessful()) {
                StudyListViewModel.getStudyLiveDataOf(StudyListViewModel.this).setValue(Event.createSuccess(it.body()));
                return;
            }

            StudyListViewModel.getStudyLiveDataOf(StudyListViewModel.this).setValue(Event.createError(it.message()));
        }
    }

}
