/*
 * Lazy initializer that opens the "AppConfig" preferences file in private mode (0) from the
 * application instance; AppConfig runs it through its Lazy on first access.
 */
package app.local;

import android.content.SharedPreferences;

import com.neusoft.android.pacsmobile.App;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PrefsInitializer extends Lambda<SharedPreferences> implements Function0<SharedPreferences> {

    /**
     * Shared stateless instance passed to LazyKt.lazy.
     */
    public static final PrefsInitializer INSTANCE = new PrefsInitializer();

    PrefsInitializer() {
        super(0);
    }

    @Override
    public final SharedPreferences invoke() {
        return App.Companion.getInstance().getSharedPreferences("AppConfig", 0);
    }
}
