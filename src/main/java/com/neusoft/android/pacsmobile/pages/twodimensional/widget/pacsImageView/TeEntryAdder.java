/*
 * Kotlin function object of arity 1 that appends "TE:" plus its argument to the list given at
 * construction. CornerInformationView uses it for the MR bottom-left lines.
 */
package com.neusoft.android.pacsmobile.pages.twodimensional.widget.pacsImageView;

import java.util.ArrayList;

import kotlin.Unit;

final class TeEntryAdder extends kotlin.jvm.internal.Lambda<Unit> implements kotlin.jvm.functions.Function1<String, Unit> {
	final ArrayList<String> entries;
	TeEntryAdder(ArrayList<String> list) {
		super(1);
		entries = list;
	}
	@Override
	public Unit invoke(String object) {
		appendEntry((String) object);
		return Unit.INSTANCE;
	}
	public final void appendEntry(String it) {
		entries.add("TE:" + it);
  }
}
