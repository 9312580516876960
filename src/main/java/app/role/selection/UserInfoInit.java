/*
 * Supplies the UserResource for AuthRepository's lazy userInfoStore field, returning whatever
 * UserResource.Companion.getInstance() gives when that field is first read.
 */
package app.role.selection;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.local.UserResource;

final class UserInfoInit extends Lambda<UserResource> implements Function0<UserResource> {
    public static final UserInfoInit INSTANCE;
    static {
        UserInfoInit userInfoInit = new UserInfoInit();
        INSTANCE = userInfoInit;
    }

    UserInfoInit() {
        super(0);
    }

    @Override
    public final UserResource invoke() {
        return UserResource.Companion.getInstance();
    }
}
