/*
 * Navigation directions leading from the technician application form to the consent image browser.
 * The companion builds the single action, which carries one url string in its argument Bundle
 * under the key "url" and names its destination through a resource action id.
 */
package app.technician;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.neusoft.android.pacsmobile.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TechnicianApplicationFormFragmentDirections {

    public static final Companion Companion = new Companion(null);

    /**
     * Equality and hashing depend only on url, so two actions with the same url are
     * interchangeable.
     */
    private static final class ActionToConsentImageBrowserFragment implements NavDirections {

        public ActionToConsentImageBrowserFragment(String url) {
            this.url = url;
        }

        @Override
        public Bundle getArguments() {
            // Each call builds a new Bundle, so callers can change the result without affecting
            // the action.
            Bundle result = new Bundle();
            result.putString("url", url);
            return result;
        }

        @Override
        public int getActionId() {
            return R.id.action_technicianApplicationFormFragment_to_consentImageBrowserFragment;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof ActionToConsentImageBrowserFragment)) return false;
            ActionToConsentImageBrowserFragment o = (ActionToConsentImageBrowserFragment) other;
            if (!Intrinsics.areEqual(url, o.url)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // url is dereferenced here without a null check, unlike in equals.
            return url.hashCode();
        }

        @Override
        public String toString() {
            return "ActionTechnicianApplicationFormFragmentToConsentImageBrowserFragment(url=" + url + ")";
        }

        private final String url;
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns the action typed as NavDirections, so callers pass it straight to navigation.
         */
        public final NavDirections actionToConsentImageBrowser(String url) {
            return new ActionToConsentImageBrowserFragment(url);
        }
    }

}
