/*
 * Creates the empty ArrayList<Boolean> behind RoleAdapter's lazy checkedStates field; each invoke
 * builds a new list, so adapters never share flags.
 */
package app.role.selection;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CheckedStatesInit extends Lambda<ArrayList<Boolean>> implements Function0<ArrayList<Boolean>> {
    public static final CheckedStatesInit INSTANCE;
    static {
        CheckedStatesInit checkedStatesInit = new CheckedStatesInit();
        INSTANCE = checkedStatesInit;
    }

    CheckedStatesInit() {
        super(0);
    }

    @Override
    public final ArrayList<Boolean> invoke() {
        return new ArrayList<>();
    }
}
