/*
 * One-argument function carrying a role id; when invoked with a UserResource, it sets that
 * resource's role id. RoleViewModel passes it to saveUserInfo after a successful token refresh.
 */
package app.role.selection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.local.UserResource;

final class SaveRoleId extends Lambda implements Function1 {
    final String roleId;
    SaveRoleId(String roleId) {
        super(1);
        this.roleId = roleId;
    }

    public final void saveRoleId(UserResource userResource) {
        Intrinsics.checkNotNullParameter(userResource, "userResource");
        userResource.setRoleId(roleId);
    }

    @Override
    public Object invoke(Object object) {
        saveRoleId((UserResource) object);
        return Unit.INSTANCE;
    }
}
