package com.neusoft.android.pacsmobile.pages.twodimensional.widget.pacsImageView;

import java.util.ArrayList;

import s7.v_2;

final class MaEntryAdder extends e8.l_2 implements d8.l_2 {
	final ArrayList<String> entries;
	MaEntryAdder(ArrayList<String> list) {
		super(1);
		entries = list;
	}
	@Override
	public Object l(Object object) {
		appendEntry((String) object);
		return v_2.a;
	}
	public final void appendEntry(String it) {
		entries.add("mA:" + it);
  }
}
