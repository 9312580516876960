/*
 * Four interaction modes for the image view; the enum holds no data beyond its constants.
 */
package com.neusoft.android.pacsmobile.pages.twodimensional.widget.pacsImageView;

public enum InteractionMode {
    BROWSE,
    ADJUST_WINDOW,
    MOVE, POINT_MEASUREMENT
}
