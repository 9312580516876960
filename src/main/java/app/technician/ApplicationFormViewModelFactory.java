package app.technician;

import ca.Scope;

import d8.Function2;

import e8.Lambda;
import e8.Reflection;

import z9.DefinitionParameters;

final class ApplicationFormViewModelFactory extends Lambda<TechnicianApplicationFormViewModel> implements Function2<Scope, DefinitionParameters, TechnicianApplicationFormViewModel> {

    public static final ApplicationFormViewModelFactory INSTANCE = new ApplicationFormViewModelFactory();

    ApplicationFormViewModelFactory() {
        super(2);
    }

    @Override
    public final TechnicianApplicationFormViewModel invoke(Scope $this$viewModel, DefinitionParameters parameters) {
        String checkSeriesNum = (String) parameters.a();
        return new TechnicianApplicationFormViewModel((TechnicianApplicationFormRepository) $this$viewModel.g(Reflection.b(TechnicianApplicationFormRepository.class), null, null), checkSeriesNum);
    }

}
