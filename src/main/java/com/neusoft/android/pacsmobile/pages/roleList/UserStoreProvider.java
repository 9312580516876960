/*
 * Stateless factory behind RoleListActivity's lazy userInfo field. invoke returns
 * UserResource.Companion.getInstance(), and the lazy wrapper caches that result after the first
 * call.
 */
package com.neusoft.android.pacsmobile.pages.roleList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.local.UserResource;

final class UserStoreProvider extends Lambda<UserResource> implements Function0<UserResource> {
    public static final UserStoreProvider INSTANCE = new UserStoreProvider();

    UserStoreProvider() {
        super(0);
    }

    @Override
    public final UserResource invoke() {
        return UserResource.Companion.getInstance();
    }
}
