/*
 * Creates the mutable, initially empty list behind RoleAdapter's lazy roles field; each call
 * returns a new list, so adapters never share rows.
 */
package app.role.selection;

import com.neusoft.android.pacsmobile.source.network.http.model.token.Role;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RolesInit extends Lambda<List<Role>> implements Function0<List<Role>> {
    public static final RolesInit INSTANCE;
    static {
        RolesInit rolesInit = new RolesInit();
        INSTANCE = rolesInit;
    }

    RolesInit() {
        super(0);
    }

    @Override
    public final List<Role> invoke() {
        return new ArrayList<>();
    }
}
