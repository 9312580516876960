/*
 * Builds the study list's LiveData already holding a loading Event, so an observer sees loading
 * before any request answers.
 */
package studylist;

import androidx.lifecycle.MutableLiveData;

import com.neusoft.android.pacsmobile.source.network.http.model.PatientStudy;
import com.neusoft.android.pacsmobile.source.network.http.model.common.Event;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import java.util.List;

final class EventLiveDataInit extends Lambda<MutableLiveData<Event<List<PatientStudy>>>> implements Function0<MutableLiveData<Event<List<PatientStudy>>>> {
    public static final EventLiveDataInit INSTANCE;

    EventLiveDataInit() {
        super(0);
    }

    static {
        INSTANCE = new EventLiveDataInit();
    }

    @Override
    public final MutableLiveData<Event<List<PatientStudy>>> invoke() {
        MutableLiveData liveData = new MutableLiveData<Event<List<PatientStudy>>>();
        // Seeding with loading makes the fragment's first observation show the progress dialog
        // before loadStudies posts a result; setValue must run on the main thread.
        liveData.setValue(Event.Companion.createLoading());
        return liveData;
    }
}
