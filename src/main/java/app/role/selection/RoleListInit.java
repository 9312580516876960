package app.role.selection;

import androidx.lifecycle.x_2;

import com.neusoft.android.pacsmobile.source.network.http.model.common.Event;
import com.neusoft.android.pacsmobile.source.network.http.model.token.Role;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RoleListInit extends Lambda<x_2<Event<List<Role>>>> implements Function0<x_2<Event<List<Role>>>> {
    public static final RoleListInit INSTANCE;
    static {
        RoleListInit roleListInit = new RoleListInit();
        INSTANCE = roleListInit;
    }

    RoleListInit() {
        super(0);
    }

    @Override
    public final x_2<Event<List<Role>>> invoke() {
        x_2 liveData = new x_2<>();
        liveData.l(Event.Companion.createLoading());
        return liveData;
    }
}
