package com.neusoft.android.pacsmobile.utils

import android.content.Context

object DensityUtils {
    /** [dp] density-independent pixels in pixels of this screen. */
    @JvmStatic
    fun dp2px(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
