/*
 * Six fixed layout modes, plain constants without fields or behaviour.
 */
package com.neusoft.android.pacsmobile.pages.twodimensional.widget;

public enum SeriesLayoutMode {
    ONE_ONE,
    ONE_TWO,
    TWO_ONE,
    TWO_TWO,
    ONE_THREE,
    THREE_ONE;

}
