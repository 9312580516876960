/*
 * Stores the app's connection, licence and display settings in one SharedPreferences file, reached
 * through a lazily created process-wide instance. Getters read the file on every call, so they see
 * the last applied edit, while each setter opens an editor and applies it asynchronously.
 * saveConnection writes the code, security type, host, port and expiry together;
 * isRegistrationRequired, getHost and getHostAndPort read host and port back, and clearSavedConfig
 * removes that group again. A history of codes is kept as a string set, and getHistory hides
 * whichever code is currently saved.
 */
package app.local;

import android.content.SharedPreferences;

import com.neusoft.android.pacsmobile.source.network.http.model.RequestSecurityType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AppConfig {

    /**
     * Holds the singleton accessor; the static getInstance below delegates to it.
     */
    public static final InstanceHolder Companion = new InstanceHolder(null);
    /**
     * Volatile so that a thread seeing a non-null reference also sees a fully constructed
     * instance, which the unlocked first check in getInstance relies on.
     */
    private static volatile AppConfig instance;

    /**
     * The preferences file is opened on the first getPreferences call rather than at construction.
     */
    private final Lazy prefs;

    public static final class InstanceHolder {

        private InstanceHolder() {
        }

        public InstanceHolder(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Double-checked locking: the reference is read again inside the lock, so two threads that
         * both pass the first null check still create only one instance.
         */
        public final AppConfig getInstance() {
            AppConfig appConfig = AppConfig.instance;
            if (appConfig == null) {
                synchronized (this) {
                    appConfig = AppConfig.instance;
                    if (appConfig == null) {
                        appConfig = new AppConfig(null);
                        AppConfig.setInstance(appConfig);
                    }
                }
            }
            return appConfig;
        }
    }

    private AppConfig() {
        this.prefs = LazyKt.lazy(PrefsInitializer.INSTANCE);
    }

    public AppConfig(DefaultConstructorMarker marker) {
        this();
    }

    public static AppConfig getInstance() {
        return Companion.getInstance();
    }

    public static void setInstance(AppConfig appConfig) {
        instance = appConfig;
    }

    private final SharedPreferences getPreferences() {
        return (SharedPreferences) this.prefs.getValue();
    }

    /**
     * Codes already in the returned history are skipped, but the saved current code is hidden from
     * getHistory, so it passes this check and goes into the set, which keeps a single copy.
     */
    public final void addToHistory(String str) {
        Intrinsics.checkNotNullParameter(str, "code");
        List<String> list = getHistory();
        if (list.contains(str)) {
            return;
        }

        SharedPreferences.Editor editor = getPreferences().edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        Set<String> set = new LinkedHashSet<>();
        // A fresh set is filled because the set returned by getStringSet must not be modified in
        // place.
        set.addAll(getPreferences().getStringSet("history", SetsKt.emptySet()));
        set.add(str);

        Unit unit = Unit.INSTANCE;
        editor.putStringSet("history", set);
        editor.apply();
    }

    public final void acceptAgreement() {
        SharedPreferences.Editor editor = getPreferences().edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        editor.putBoolean("isAgreed", true);
        editor.apply();
    }

    /**
     * Removes only the connection keys; history, agreement, features, licence server and thumbnail
     * setting survive, and afterwards isRegistrationRequired returns true because host is blank.
     */
    public final void clearSavedConfig() {
        SharedPreferences.Editor editor = getPreferences().edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        editor.remove("code");
        editor.remove("requestSecurityType");
        editor.remove("port");
        editor.remove("host");
        editor.remove("expireDate");
        editor.remove("configTime");
        editor.apply();
    }

    public final String getCode() {
        String str = getPreferences().getString("code", null);
        String str2 = str;
        // A code that was never saved reads as null and is returned as "".
        return str2 == null ? "" : str2;
    }

    public final List<String> getHistory() {
        Set<String> mutableSet = getPreferences().getStringSet("history", SetsKt.emptySet());
        Intrinsics.checkNotNull(mutableSet);
        Intrinsics.checkNotNullExpressionValue(mutableSet, "mPreferences.getStringSet(\"history\", emptySet())!!");
        Iterable<String> iterable = CollectionsKt.toList(mutableSet);
        Collection<String> destination = new ArrayList<>();
        for (String item : iterable) {
            // The current code is looked up on each pass; with stored {A, B} and current code B
            // the result is [A], in the set's iteration order.
            if (!Intrinsics.areEqual((Object) item, (Object) getCode())) {
                destination.add(item);
            }
        }
        return (List) destination;
    }

    public final String getHostAndPort() {
        // Missing values read as empty, so host "pacs" and port "8080" give "pacs:8080" and an
        // unsaved config gives ":".
        return getPreferences().getString("host", "") + ":" + getPreferences().getString("port", "");
    }

    public final Set<String> getFeatures() {
        // Null until saveFeatures has run.
        return getPreferences().getStringSet("features", null);
    }

    public final String getHost() {
        return getPreferences().getString("host", "");
    }

    public final RequestSecurityType getSecurityType() {
        // A missing key defaults to the NONE name, and any stored string that is not
        // HTTPS_SELF_SIGNED or HTTPS also falls through to NONE.
        String str = getPreferences().getString("requestSecurityType", RequestSecurityType.NONE.name());
        if (str != null) {
            String str2 = str;
            // Switches on the string's hash code, then confirms with equals because different
            // strings can share a hash.
            switch (str2.hashCode()) {
                case -1318739461:
                    if (str2.equals(RequestSecurityType.HTTPS_SELF_SIGNED.name())) {
                        return RequestSecurityType.HTTPS_SELF_SIGNED;
                    }
                    break;
                case 69079243:
                    if (str2.equals(RequestSecurityType.HTTPS.name())) {
                        return RequestSecurityType.HTTPS;
                    }
                    break;
            }
        }
        return RequestSecurityType.NONE;
    }

    public final boolean isAgreementAccepted() {
        return getPreferences().getBoolean("isAgreed", false);
    }

    // Returns true while the host or the port is still blank.
    public final boolean isRegistrationRequired() {
        SharedPreferences prefs = getPreferences();
        String str = prefs.getString("host", "");
        // Whitespace-only counts as blank, so a host of "  " still requires registration.
        if (str != null && !StringsKt.isBlank(str)) {
            String str2 = prefs.getString("port", "");
            if (str2 != null && !StringsKt.isBlank(str2)) {
                return false;
            }
        }
        return true;
    }

    public final boolean isThumbnailEnabled() {
        // Unset reads as 1, so thumbnails are on by default; any stored value other than 1 turns
        // them off.
        return getPreferences().getInt("patientListThumbnail", 1) == 1;
    }

    public final void saveFeatures(Set<String> set) {
        SharedPreferences.Editor editor = getPreferences().edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        editor.putStringSet("features", set);
        editor.apply();
    }

    /**
     * All five values go through one editor and one apply; configTime, which clearSavedConfig also
     * removes, is not written here.
     */
    public final void saveConnection(String str, RequestSecurityType requestSecurityType, String str2, String str3, long j) {
        Intrinsics.checkNotNullParameter(str, "code");
        Intrinsics.checkNotNullParameter(requestSecurityType, "requestSecurityType");
        Intrinsics.checkNotNullParameter(str2, "host");
        Intrinsics.checkNotNullParameter(str3, "port");
        SharedPreferences.Editor editor = getPreferences().edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        editor.putString("code", str);
        editor.putString("requestSecurityType", requestSecurityType.name());
        editor.putString("host", str2);
        editor.putString("port", str3);
        editor.putLong("expireDate", j);
        editor.apply();
    }

    /** The licence (registration-code) server; a setting so that runs and tests can point it at this machine. */
    public final String getLicenceServer() {
        return getPreferences().getString("licenceServer", "http://203.0.113.10:27072/asl/");
    }

    public final void setLicenceServer(String url) {
        // Chained without keeping the editor; apply writes asynchronously like the other setters.
        getPreferences().edit().putString("licenceServer", url).apply();
    }

    public final void setPatientListThumbnail(int patientListThumbnail) {
        SharedPreferences.Editor editor = getPreferences().edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        editor.putInt("patientListThumbnail", patientListThumbnail);
        editor.apply();
    }
}
