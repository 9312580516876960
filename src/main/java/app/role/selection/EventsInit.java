package app.role.selection;

import androidx.lifecycle.x_2;

import com.neusoft.android.pacsmobile.source.network.http.model.common.Event;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EventsInit extends Lambda<x_2<Event<Unit>>> implements Function0<x_2<Event<Unit>>> {
    public static final EventsInit INSTANCE;
    static {
        EventsInit eventsInit = new EventsInit();
        INSTANCE = eventsInit;
    }

    EventsInit() {
        super(0);
    }

    @Override
    public final x_2<Event<Unit>> invoke() {
        x_2 liveData = new x_2<>();
        liveData.l(Event.Companion.createLoading());
        return liveData;
    }
}
