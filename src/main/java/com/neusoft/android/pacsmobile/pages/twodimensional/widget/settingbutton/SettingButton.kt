package com.neusoft.android.pacsmobile.pages.twodimensional.widget.settingbutton

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A button of the image operating panel: its icon (drawableTop) over its label. */
class SettingButton(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs)
