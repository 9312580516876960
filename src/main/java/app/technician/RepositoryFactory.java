/*
 * Koin definition function that returns a new AttachmentRepository on each call. It ignores the
 * scope and the parameters, so the repository needs no injected dependencies.
 */
package app.technician;

import org.koin.core.scope.Scope;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

import app.attachment.AttachmentRepository;

import org.koin.core.parameter.DefinitionParameters;

final class RepositoryFactory extends Lambda<AttachmentRepository> implements Function2<Scope, DefinitionParameters, AttachmentRepository> {

    public static final RepositoryFactory INSTANCE = new RepositoryFactory();

    RepositoryFactory() {
        super(2);
    }

    @Override
    public final AttachmentRepository invoke(Scope scope, DefinitionParameters it) {
        return new AttachmentRepository();
    }


}
