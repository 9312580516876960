package com.neusoft.android.pacsmobile.pages.twodimensional.widget.pacsImageView;

public enum Side {
    TOP(),
    BOTTOM(),
    LEFT(),
    RIGHT()
}
