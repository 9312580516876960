package com.neusoft.android.pacsmobile.pages.technicianapplicationform;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import qualifier.Qualifier;

import app.technician.TechnicianApplicationFormViewModel;
import viewmodel.ViewModelKt;

public final class FormViewModelLazy  extends Lambda implements Function0 {
   final ViewModelStoreOwner owner;
   final Qualifier qualifier;
   final Function0 parameters;

    public FormViewModelLazy(ViewModelStoreOwner owner, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.owner = owner;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final ViewModel invoke() {
        return ViewModelKt.getViewModel(owner, Reflection.getOrCreateKotlinClass(TechnicianApplicationFormViewModel.class), qualifier, parameters);
    }
}
