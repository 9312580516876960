/*
 * Stateless factory behind RoleListFragment's lazy userInfo field. Each invoke returns
 * UserResource.Companion.getInstance(), and the lazy wrapper caches the first result.
 */
package com.neusoft.android.pacsmobile.pages.roleList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.local.UserResource;

final class FragmentUserStoreProvider extends Lambda implements Function0<UserResource> {
    public static final FragmentUserStoreProvider INSTANCE = new FragmentUserStoreProvider();

    FragmentUserStoreProvider() {
        super(0);
    }

    @Override
    public final UserResource invoke() {
        return UserResource.Companion.getInstance();
    }
}
