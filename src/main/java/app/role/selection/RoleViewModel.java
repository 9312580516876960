package app.role.selection;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.x_2;

import app.base.BaseViewModel;

import com.neusoft.android.pacsmobile.source.network.http.model.common.Event;
import com.neusoft.android.pacsmobile.source.network.http.model.token.Role;
import com.neusoft.android.pacsmobile.source.network.http.model.token.Token;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import o7.b_2;

import sa.t_2;

import user.UserResource;

public final class RoleViewModel extends BaseViewModel {
    private final Lazy eventLiveData;
    private final Lazy repository;
    private final Lazy roleListLiveData;

    public static final x_2 access$getEvents(RoleViewModel roleViewModel) {
        return roleViewModel.getEvents();
    }

    public static final x_2 access$getRoleList(RoleViewModel roleViewModel) {
        return roleViewModel.getRoleList();
    }

    public RoleViewModel() {
        super();
        this.repository = LazyKt.lazy(RepositoryInit.INSTANCE);
        this.roleListLiveData = LazyKt.lazy(RoleListInit.INSTANCE);
        this.eventLiveData = LazyKt.lazy(EventsInit.INSTANCE);
        getModel().c(b_2.f(getRepository().fetchRoleList(), (Throwable it) -> {
            Intrinsics.checkNotNullParameter(it, "it");
            RoleViewModel.access$getRoleList(this).l(Event.Companion.createError$default(Event.Companion, it.getMessage(), 0, 2, null));
            return Unit.INSTANCE;
        }, (t_2<List<Role>> it) -> {
            Intrinsics.checkNotNullParameter(it, "it");
            x_2 liveData;
            Event event;
            if (it.d()) {
                List<Role> list = it.a();
                if (list == null) {
                    return Unit.INSTANCE;
                }
                liveData = RoleViewModel.access$getRoleList(this);
                event = Event.Companion.createSuccess$default(Event.Companion, list, null, 2, null);
            } else {
                liveData = RoleViewModel.access$getRoleList(this);
                event = Event.Companion.createError$default(Event.Companion, it.e(), 0, 2, null);
            }
            liveData.l(event);
            return Unit.INSTANCE;
        }));
    }

    private final x_2<Event<Unit>> getEvents() {
        return (x_2) this.eventLiveData.getValue();
    }

    private final AuthRepository getRepository() {
        return (AuthRepository) this.repository.getValue();
    }

    private final x_2<Event<List<Role>>> getRoleList() {
        return (x_2) this.roleListLiveData.getValue();
    }

    public final LiveData<Event<List<Role>>> getRoles() {
        return getRoleList();
    }

    public final LiveData<Event<Unit>> refreshToken(String roleId) {
        Intrinsics.checkNotNullParameter(roleId, "roleId");
        getModel().c(b_2.f(getRepository().refreshToken(roleId), (Throwable it) -> {
            Intrinsics.checkNotNullParameter(it, "it");
            RoleViewModel.access$getEvents(this).l(Event.Companion.createError$default(Event.Companion, it.getMessage(), 0, 2, null));
            return Unit.INSTANCE;
        }, (t_2<Token> it) -> {
            Intrinsics.checkNotNullParameter(it, "it");
            if (it.d()) {
                UserResource userResource = UserResource.Companion.getInstance();
                userResource.onTokenRefreshed();
                userResource.saveUserInfo(new SaveRoleId(roleId));
                RoleViewModel.access$getEvents(this).l(Event.Companion.createSuccess$default(Event.Companion, null, null, 2, null));
            } else {
                RoleViewModel.access$getEvents(this).l(Event.Companion.createError$default(Event.Companion, it.e(), 0, 2, null));
            }
            return Unit.INSTANCE;
        }));
        return getEvents();
    }
}
