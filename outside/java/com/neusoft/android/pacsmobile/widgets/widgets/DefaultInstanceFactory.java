/*
 * Zero-argument function object whose shared INSTANCE returns a new CompositeDisposable on every
 * invoke, so callers never share one container.
 */
package com.neusoft.android.pacsmobile.widgets.widgets;

import androidx.annotation.NonNull;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import io.reactivex.disposables.CompositeDisposable;

final class DefaultInstanceFactory extends Lambda implements Function0 {
  public static final DefaultInstanceFactory INSTANCE = new DefaultInstanceFactory();

  DefaultInstanceFactory() {
    // An arity of 0 marks this as a function taking no arguments.
    super(0);
  }

  @NonNull
  public CompositeDisposable invoke() {
    return new CompositeDisposable();
  }
}
