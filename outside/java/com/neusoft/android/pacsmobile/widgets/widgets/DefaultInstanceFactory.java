package com.neusoft.android.pacsmobile.widgets.widgets;

import androidx.annotation.NonNull;

import d8.Function0;

import e8.Lambda;

import w6.a_2;

final class DefaultInstanceFactory extends Lambda implements Function0<a_2> {
  public static final DefaultInstanceFactory INSTANCE = new DefaultInstanceFactory();

  DefaultInstanceFactory() {
    super(0);
  }

  @NonNull
  public a_2 invoke() {
    return new a_2();
  }
}
