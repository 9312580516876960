/*
 * Resolves a TechnicianApplicationFormViewModel from Koin for the given ViewModelStoreOwner when
 * invoked. The fragment wraps it in a Lazy, so the lookup runs on first use. The parameters
 * function is handed to Koin, which evaluates it to build the view model; the fragment passes in
 * its check series number. The owner's ViewModelStore holds the instance, and the qualifier
 * chooses among Koin definitions, with null meaning the default one.
 */
package com.neusoft.android.pacsmobile.pages.technicianapplicationform;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;

import app.technician.TechnicianApplicationFormViewModel;
import org.koin.androidx.viewmodel.ext.android.ViewModelStoreOwnerExtKt;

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
        return ViewModelStoreOwnerExtKt.getViewModel(owner, qualifier, null, Reflection.getOrCreateKotlinClass(TechnicianApplicationFormViewModel.class), parameters);
    }
}
