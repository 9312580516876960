package app.technician;

import ca.Scope;

import d8.Function2;

import e8.Lambda;

import z9.DefinitionParameters;

final class SimpleViewModelFactory extends Lambda<TechnicianApplicationFormRepository> implements Function2<Scope, DefinitionParameters, TechnicianApplicationFormRepository> {

    public static final SimpleViewModelFactory INSTANCE = new SimpleViewModelFactory();

    SimpleViewModelFactory() {
        super(2);
    }

    @Override
    public final TechnicianApplicationFormRepository invoke(Scope $this$factory, DefinitionParameters it) {
        return new TechnicianApplicationFormRepository();
    }

}
