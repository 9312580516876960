/*
 * Builds the navigation action from the role selection screen to the add role screen, carrying a
 * User under the key "user". Callers use the static Companion's toAddRole, which returns an
 * ActionToAddRoleFragment. The Navigation component reads that object's action id and argument
 * Bundle. Two actions compare equal when their users are equal.
 */
package rolesetting.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.neusoft.android.pacsmobile.R;
import com.neusoft.android.pacsmobile.source.network.http.model.rolesetting.User;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class RoleSelectionFragmentDirections {
    /**
     * Private, so instances come only from Companion.toAddRole; the user is fixed at construction.
     */
    private static final class ActionToAddRoleFragment implements NavDirections {

        private final User user;

        public ActionToAddRoleFragment(User user) {
            // Rejects a null user by throwing, so equals, hashCode and getArguments can rely on
            // user being present.
            Intrinsics.checkNotNullParameter(user, "user");
            this.user = user;
        }

        @Override
        public int getActionId() {
            return R.id.action_roleSelectionFragment_to_addRoleFragment;
        }

        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            // Picks the Bundle encoding from User's type at run time, trying Parcelable first and
            // then Serializable. A type that implements neither makes getArguments throw
            // UnsupportedOperationException.
            if (Parcelable.class.isAssignableFrom(User.class)) {
                bundle.putParcelable("user", (Parcelable) this.user);
            } else if (Serializable.class.isAssignableFrom(User.class)) {
                bundle.putSerializable("user", (Serializable) (Object) this.user);
            } else {
                throw new UnsupportedOperationException(User.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            return bundle;
        }

        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (!(obj instanceof ActionToAddRoleFragment))
                return false;
            ActionToAddRoleFragment actionRoleSelectionFragmentToAddRoleFragment = (ActionToAddRoleFragment)obj;
            if (!Intrinsics.areEqual(this.user, actionRoleSelectionFragmentToAddRoleFragment.user))
                return false;
            return true;

        }

        /**
         * Consistent with equals, which compares only user.
         */
        public int hashCode() { return this.user.hashCode(); }

        public String toString() { return "ActionRoleSelectionFragmentToAddRoleFragment(user=" + this.user + ")"; }
    }

    public static final class Companion {

        private Companion() { }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns the action as a NavDirections, hiding the private type from callers.
         */
        public final NavDirections toAddRole(User user) {
            Intrinsics.checkNotNullParameter(user, "user");
            return new RoleSelectionFragmentDirections.ActionToAddRoleFragment(user);
        }
    }

    /**
     * One shared instance; the marker argument is only passed on to the private constructor.
     */
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
}
