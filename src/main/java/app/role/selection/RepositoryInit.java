/*
 * Creates a new AuthRepository for RoleViewModel's lazy repository field, so the repository is
 * built only when the view model first uses it.
 */
package app.role.selection;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RepositoryInit extends Lambda<AuthRepository> implements Function0<AuthRepository> {
    public static final RepositoryInit INSTANCE;
    static {
        RepositoryInit repositoryInit = new RepositoryInit();
        INSTANCE = repositoryInit;
    }

    RepositoryInit() {
        super(0);
    }

    @Override
    public final AuthRepository invoke() {
        return new AuthRepository();
    }
}
