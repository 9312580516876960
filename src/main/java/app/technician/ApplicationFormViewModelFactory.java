/*
 * Koin definition that builds the technician application form view model. It reads the check
 * series number from the first injection parameter and resolves the form repository from the same
 * scope, so the repository's own definition must be registered before this one is resolved.
 */
package app.technician;

import org.koin.core.scope.Scope;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;

final class ApplicationFormViewModelFactory extends Lambda<TechnicianApplicationFormViewModel> implements Function2<Scope, DefinitionParameters, TechnicianApplicationFormViewModel> {

    public static final ApplicationFormViewModelFactory INSTANCE = new ApplicationFormViewModelFactory();

    ApplicationFormViewModelFactory() {
        super(2);
    }

    @Override
    public final TechnicianApplicationFormViewModel invoke(Scope scope, DefinitionParameters parameters) {
        // The caller must pass the series number as parameter 0, and it must be a String, or the
        // cast fails.
        String checkSeriesNum = (String) parameters.get(0);
        return new TechnicianApplicationFormViewModel((TechnicianApplicationFormRepository) scope.get(Reflection.getOrCreateKotlinClass(TechnicianApplicationFormRepository.class), null, null), checkSeriesNum);
    }

}
