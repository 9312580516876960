/*
 * Inflates the image operating toolbar into this constraint layout and exposes clicks on its
 * SettingButton children as one merged RxJava stream. observeClicks looks the buttons up on each
 * call, so it needs the inflation that both constructors perform. Every call builds a new stream.
 */
package com.neusoft.android.pacsmobile.pages.twodimensional.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.neusoft.android.pacsmobile.R;
import com.neusoft.android.pacsmobile.pages.twodimensional.widget.settingbutton.SettingButton;

import clicks.ViewClicks;

import io.reactivex.Observable;

public final class PacsImageOperatingView extends ConstraintLayout {

    public PacsImageOperatingView(Context context, AttributeSet attrs) {
        // Passes a default style attribute of 0, so both constructors inflate the same layout.
        this(context, attrs, 0);
    }

    public PacsImageOperatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as root attaches the layout's children directly to it.
        LayoutInflater.from(context).inflate(R.layout.layout_pacs_image_operating, this);
    }

    public Observable<SettingButton> observeClicks() {
        // Starts empty so the final mergeWith always has a source, even when the two layout
        // buttons are missing.
        Observable<SettingButton> nullable = Observable.empty();
        // The layout buttons may be absent, so they are only merged when both exist
        if (((SettingButton) findViewById(R.id.tv_sequence_layout)) != null && ((SettingButton) findViewById(R.id.tv_image_layout)) != null) {
            SettingButton sequenceLayout = (SettingButton) findViewById(R.id.tv_sequence_layout);
            SettingButton imageLayout = (SettingButton) findViewById(R.id.tv_image_layout);
            nullable = Observable.mergeArray(sequenceLayout == null ? null : ViewClicks.click(sequenceLayout), imageLayout != null ? ViewClicks.click(imageLayout) : null);
        }
        // Fourteen buttons are merged here. Sequence manipulation and information go through
        // clicksOrNull instead of click, and the optional layout buttons are appended last.
        return Observable.mergeArray(ViewClicks.click((SettingButton) findViewById(R.id.tv_window_setting)), ViewClicks.click((SettingButton) findViewById(R.id.tv_rightwards_rotate)), ViewClicks.click((SettingButton) findViewById(R.id.tv_horizontal_mirror)), ViewClicks.click((SettingButton) findViewById(R.id.tv_vertical_mirror)), ViewClicks.click((SettingButton) findViewById(R.id.tv_invert_color)), ViewClicks.click((SettingButton) findViewById(R.id.tv_reset)), ViewClicks.click((SettingButton) findViewById(R.id.tv_length)), ViewClicks.click((SettingButton) findViewById(R.id.tv_angle)), ViewClicks.click((SettingButton) findViewById(R.id.tv_round)), ViewClicks.click((SettingButton) findViewById(R.id.tv_rectangle)), ViewClicks.click((SettingButton) findViewById(R.id.tv_clear)), ViewClicks.clicksOrNull((SettingButton) findViewById(R.id.tv_sequence_manipulation)), ViewClicks.clicksOrNull((SettingButton) findViewById(R.id.tv_information)), ViewClicks.click((SettingButton) findViewById(R.id.tv_help))).mergeWith(nullable);
    }
}
