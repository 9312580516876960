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

import s6.q_2;

import sa.t_2;

import scheduler.SchedulerHelper;

import user.UserResource;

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

    public final q_2<t_2<List<Role>>> fetchRoleList() {
        Map params = MapsKt.mapOf(TuplesKt.to("loginid", getUserInfoStore().getLoginId()));
        q_2 roleList = getAuthApi().getRoleList(params).b(SchedulerHelper.singleSchedulerHelper());
        Intrinsics.checkNotNullExpressionValue(roleList, "authApi.getRoleList(body\u2026(singleSchedulerHelper())");
        return roleList;
    }

    public final q_2<t_2<Token>> refreshToken(String roleId) {
        Intrinsics.checkNotNullParameter(roleId, "roleId");
        q_2 refresh = AuthApi.DefaultImpls.refreshTokenDefaults(getAuthApi(), null, getUserInfoStore().getRefreshToken(), null, roleId, 5, null).b(SchedulerHelper.singleSchedulerHelper());
        Intrinsics.checkNotNullExpressionValue(refresh, "authApi.refresh(refreshT\u2026(singleSchedulerHelper())");
        return refresh;
    }
}
