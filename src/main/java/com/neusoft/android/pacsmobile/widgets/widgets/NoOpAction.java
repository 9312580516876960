/*
 * Shared zero-argument callback that does nothing and returns Unit; PacsToolBar uses it as the
 * default back-button listener.
 */
package com.neusoft.android.pacsmobile.widgets.widgets;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

/**
 * 不做任何操作的默认触发器
 *
 */
final class NoOpAction extends Lambda implements Function0 {
  public static final NoOpAction INSTANCE = new NoOpAction();

  public final void doNothing() {
  }

  public Object invoke() {
    this.doNothing();
    return Unit.INSTANCE;
  }

  NoOpAction() {
    super(0);
  }
}
