/*
 * Builds the LiveData behind RoleViewModel's lazy roleListLiveData, starting at a loading Event so
 * the screen reads a loading state until the role request sets a result. Each call makes a new
 * LiveData, so every view model gets its own.
 */
package app.role.selection;

import androidx.lifecycle.MutableLiveData;

import com.neusoft.android.pacsmobile.source.network.http.model.common.Event;
import com.neusoft.android.pacsmobile.source.network.http.model.token.Role;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RoleListInit extends Lambda<MutableLiveData<Event<List<Role>>>> implements Function0<MutableLiveData<Event<List<Role>>>> {
    public static final RoleListInit INSTANCE;
    static {
        RoleListInit roleListInit = new RoleListInit();
        INSTANCE = roleListInit;
    }

    RoleListInit() {
        super(0);
    }

    @Override
    public final MutableLiveData<Event<List<Role>>> invoke() {
        MutableLiveData liveData = new MutableLiveData<>();
        liveData.setValue(Event.Companion.createLoading());
        return liveData;
    }
}
