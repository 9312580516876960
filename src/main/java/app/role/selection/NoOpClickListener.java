/*
 * Default click handler for RoleAdapter: it rejects a null Role and otherwise does nothing, so
 * taps made before setOnItemClickListener still move the check mark but report nowhere.
 */
package app.role.selection;

import com.neusoft.android.pacsmobile.source.network.http.model.token.Role;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class NoOpClickListener extends Lambda implements Function1 {
    public static final NoOpClickListener INSTANCE;
    static {
        NoOpClickListener noOpClickListener = new NoOpClickListener();
        INSTANCE = noOpClickListener;
    }

    NoOpClickListener() {
        super(1);
    }

    public final void onRoleClicked(Role it) {
        Intrinsics.checkNotNullParameter(it, "it");
    }

    @Override
    public Object invoke(Object object) {
        onRoleClicked((Role) object);
        return Unit.INSTANCE;
    }
}
