/*
 * Backs the role-selection screen: the constructor subscribes to the role list request right away
 * and publishes the outcome as a success or error Event, exposed read-only through getRoles.
 * refreshToken posts loading to a shared event LiveData, sends the refresh for the chosen role
 * and, on success, stores the new token and role id in UserResource before posting success. Every
 * subscription is added to getModel() from BaseViewModel.
 */
package app.role.selection;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.base.BaseViewModel;

import com.neusoft.android.pacsmobile.source.network.http.model.common.Event;
import com.neusoft.android.pacsmobile.source.network.http.model.token.Role;
import com.neusoft.android.pacsmobile.source.network.http.model.token.Token;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxkotlin.SubscribersKt;

import retrofit2.Response;

import app.local.UserResource;

public final class RoleViewModel extends BaseViewModel {
    private final Lazy eventLiveData;
    private final Lazy repository;
    private final Lazy roleListLiveData;

    public static final MutableLiveData access$getEvents(RoleViewModel roleViewModel) {
        return roleViewModel.getEvents();
    }

    public static final MutableLiveData access$getRoleList(RoleViewModel roleViewModel) {
        return roleViewModel.getRoleList();
    }

    public RoleViewModel() {
        super();
        this.repository = LazyKt.lazy(RepositoryInit.INSTANCE);
        this.roleListLiveData = LazyKt.lazy(RoleListInit.INSTANCE);
        this.eventLiveData = LazyKt.lazy(EventsInit.INSTANCE);
        // The request starts as soon as the view model is constructed, once per instance; creating
        // another instance sends it again.
        getModel().add(SubscribersKt.subscribeBy(getRepository().fetchRoleList(), (Throwable it) -> {
            Intrinsics.checkNotNullParameter(it, "it");
            // Failures that produce no HTTP response land here and become an error Event with the
            // exception message, which can be null.
            RoleViewModel.access$getRoleList(this).setValue(Event.createError(it.getMessage()));
            return Unit.INSTANCE;
        }, (Response<List<Role>> it) -> {
            Intrinsics.checkNotNullParameter(it, "it");
            MutableLiveData liveData;
            Event event;
            // HTTP error statuses arrive in this branch rather than the error one, so isSuccessful
            // separates 2xx from others; a 2xx with no body leaves the LiveData unchanged.
            if (it.isSuccessful()) {
                List<Role> list = it.body();
                if (list == null) {
                    return Unit.INSTANCE;
                }
                liveData = RoleViewModel.access$getRoleList(this);
                event = Event.createSuccess(list);
            } else {
                liveData = RoleViewModel.access$getRoleList(this);
                event = Event.createError(it.message());
            }
            liveData.setValue(event);
            return Unit.INSTANCE;
        }));
    }

    private final MutableLiveData<Event<Unit>> getEvents() {
        return (MutableLiveData) this.eventLiveData.getValue();
    }

    private final AuthRepository getRepository() {
        return (AuthRepository) this.repository.getValue();
    }

    private final MutableLiveData<Event<List<Role>>> getRoleList() {
        return (MutableLiveData) this.roleListLiveData.getValue();
    }

    public final LiveData<Event<List<Role>>> getRoles() {
        return getRoleList();
    }

    /**
     * Returns the same LiveData on every call, so observers from earlier calls also receive later
     * results.
     */
    public final LiveData<Event<Unit>> refreshToken(String roleId) {
        Intrinsics.checkNotNullParameter(roleId, "roleId");
        // Resets to loading first, so an earlier success or error is not read as the result of
        // this request.
        getEvents().setValue(Event.Companion.createLoading());
        getModel().add(SubscribersKt.subscribeBy(getRepository().refreshToken(roleId), (Throwable it) -> {
            Intrinsics.checkNotNullParameter(it, "it");
            RoleViewModel.access$getEvents(this).setValue(Event.createError(it.getMessage()));
            return Unit.INSTANCE;
        }, (Response<Token> it) -> {
            Intrinsics.checkNotNullParameter(it, "it");
            if (it.isSuccessful()) {
                UserResource userResource = UserResource.Companion.getInstance();
                // The token is stored first, then SaveRoleId writes the role id through
                // saveUserInfo, and success is posted only after both calls return.
                userResource.onTokenRefreshed(it.body());
                userResource.saveUserInfo(new SaveRoleId(roleId));
                RoleViewModel.access$getEvents(this).setValue(Event.createSuccess(null));
            } else {
                RoleViewModel.access$getEvents(this).setValue(Event.createError(it.message()));
            }
            return Unit.INSTANCE;
        }));
        return getEvents();
    }
}
