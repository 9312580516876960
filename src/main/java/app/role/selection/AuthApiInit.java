/*
 * Supplies the AuthApi behind AuthRepository's lazy authApi field; the shared INSTANCE returns
 * whatever AuthApi.Companion.getInstance() gives when that field is first read.
 */
package app.role.selection;

import com.neusoft.android.pacsmobile.source.network.http.AuthApi;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AuthApiInit extends Lambda<AuthApi> implements Function0<AuthApi> {
    public static final AuthApiInit INSTANCE;
    static {
        AuthApiInit authApiInit = new AuthApiInit();
        INSTANCE = authApiInit;
    }

    AuthApiInit() {
        super(0);
    }

    @Override
    public final AuthApi invoke() {
        return AuthApi.Companion.getInstance();
    }
}
