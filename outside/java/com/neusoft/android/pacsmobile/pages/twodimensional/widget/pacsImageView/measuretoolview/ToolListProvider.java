/*
 * Returns a new empty ArrayList of MeasureGraphic on each call to d(), so each caller owns its own
 * list; the INSTANCE provider holds no state.
 */
package com.neusoft.android.pacsmobile.pages.twodimensional.widget.pacsImageView.measuretoolview;

import app.measure.MeasureGraphic;

import d8.a_2;
import e8.l_2;

import java.util.ArrayList;

final class ToolListProvider extends l_2<ArrayList<MeasureGraphic>> implements a_2<ArrayList<MeasureGraphic>> {

    public static final ToolListProvider INSTANCE = new ToolListProvider();

    ToolListProvider() {
        super(0);
    }

    @Override
    public ArrayList<MeasureGraphic> d() {
        return new ArrayList<MeasureGraphic>();
    }
}
