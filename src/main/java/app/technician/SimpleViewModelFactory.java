/*
 * Koin definition function that returns a new TechnicianApplicationFormRepository on each call,
 * ignoring the scope and the parameters. ModuleConfig registers it under the repository type.
 */
package app.technician;

import org.koin.core.scope.Scope;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;

final class SimpleViewModelFactory extends Lambda<TechnicianApplicationFormRepository> implements Function2<Scope, DefinitionParameters, TechnicianApplicationFormRepository> {

    public static final SimpleViewModelFactory INSTANCE = new SimpleViewModelFactory();

    SimpleViewModelFactory() {
        super(2);
    }

    @Override
    public final TechnicianApplicationFormRepository invoke(Scope scope, DefinitionParameters it) {
        return new TechnicianApplicationFormRepository();
    }

}
