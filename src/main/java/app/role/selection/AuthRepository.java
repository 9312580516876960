/*
 * Wraps the two network calls the role-selection screen makes, taking the login id and refresh
 * token from the shared UserResource store. The API client and the store are both resolved lazily,
 * on the first method call rather than in the constructor. Both methods apply
 * singleSchedulerHelper to the Single and return it without subscribing, so the caller decides
 * when the request runs and where it is observed.
 */
package app.role.selection;

import com.neusoft.android.pacsmobile.source.network.http.AuthApi;
import com.neusoft.android.pacsmobile.source.network.http.model.token.Role;
import com.neusoft.android.pacsmobile.source.network.http.model.token.Token;

import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Single;

import retrofit2.Response;

import app.extensions.RxSchedulersKt;

import app.local.UserResource;

public final class AuthRepository {
    private final Lazy authApi;
    private final Lazy userInfoStore;

    public AuthRepository() {
        super();
        this.userInfoStore = LazyKt.lazy(UserInfoInit.INSTANCE);
        this.authApi = LazyKt.lazy(AuthApiInit.INSTANCE);
    }

    private final AuthApi getAuthApi() {
        return (AuthApi) this.authApi.getValue();
    }

    private final UserResource getUserInfoStore() {
        return (UserResource) this.userInfoStore.getValue();
    }

    public final Single<Response<List<Role>>> fetchRoleList() {
        // The request body is a one-entry map keyed "loginid", read from the store at call time,
        // so a login change made after construction is picked up.
        Map params = MapsKt.mapOf(TuplesKt.to("loginid", getUserInfoStore().getLoginId()));
        Single roleList = getAuthApi().getRoleList(params).compose(RxSchedulersKt.singleSchedulerHelper());
        Intrinsics.checkNotNullExpressionValue(roleList, "authApi.getRoleList(body\u2026(singleSchedulerHelper())");
        return roleList;
    }

    public final Single<Response<Token>> refreshToken(String roleId) {
        Intrinsics.checkNotNullParameter(roleId, "roleId");
        // The refresh token is read from the store at call time; roleId is passed along with the
        // grant and scope constants from AuthApi.
        Single refresh = getAuthApi().refreshToken(AuthApi.REFRESH_GRANT, getUserInfoStore().getRefreshToken(), AuthApi.SCOPE, roleId).compose(RxSchedulersKt.singleSchedulerHelper());
        Intrinsics.checkNotNullExpressionValue(refresh, "authApi.refresh(refreshT\u2026(singleSchedulerHelper())");
        return refresh;
    }
}
