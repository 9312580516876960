/*
 * Builds the LiveData behind RoleViewModel's lazy eventLiveData, already holding a loading Event,
 * so an observer that attaches before any refresh finishes reads loading instead of no value.
 */
package app.role.selection;

import androidx.lifecycle.MutableLiveData;

import com.neusoft.android.pacsmobile.source.network.http.model.common.Event;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EventsInit extends Lambda<MutableLiveData<Event<Unit>>> implements Function0<MutableLiveData<Event<Unit>>> {
    public static final EventsInit INSTANCE;
    static {
        EventsInit eventsInit = new EventsInit();
        INSTANCE = eventsInit;
    }

    EventsInit() {
        super(0);
    }

    @Override
    public final MutableLiveData<Event<Unit>> invoke() {
        MutableLiveData liveData = new MutableLiveData<>();
        liveData.setValue(Event.Companion.createLoading());
        return liveData;
    }
}
