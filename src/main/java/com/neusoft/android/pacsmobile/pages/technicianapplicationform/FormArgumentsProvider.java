/*
 * Supplies a fragment's argument Bundle to the NavArgsLazy in TechnicianApplicationFormFragment.
 * It is called when the arguments are first read and throws IllegalStateException if the fragment
 * has no arguments, rather than passing null on to the argument parser.
 */
package com.neusoft.android.pacsmobile.pages.technicianapplicationform;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FormArgumentsProvider extends Lambda<Bundle> implements Function0<Bundle> {
    final Fragment fragment;

    public FormArgumentsProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Bundle invoke() {
        Bundle result = fragment.getArguments();
        if (result == null) {
            throw new IllegalStateException("Fragment " + String.valueOf(fragment) + " has null arguments");
        }

        return result;
    }
}
