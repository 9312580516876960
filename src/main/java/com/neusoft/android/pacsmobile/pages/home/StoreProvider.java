/*
 * A zero-argument function that gives ViewModelLazy the activity's ViewModelStore. A view model it
 * creates is therefore kept in that store and found again on later lookups through the same
 * activity.
 */
package com.neusoft.android.pacsmobile.pages.home;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {

    final ComponentActivity activity;

    public StoreProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final ViewModelStore invoke() {
        return activity.getViewModelStore();
    }
}
