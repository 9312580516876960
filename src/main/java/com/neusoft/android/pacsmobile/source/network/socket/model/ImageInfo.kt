package com.neusoft.android.pacsmobile.source.network.socket.model

import android.graphics.Bitmap
import android.graphics.Matrix

/**
 * One image header of a series (ws_load_series / ws_load_part: the image sits in part [phyPos] at [position]),
 * plus what the viewer keeps for it: the drawn bitmap, the window, the transform and the inversion.
 */
data class ImageInfo(
    val index: Int = 0,
    val position: Int = 0,
    val phyPos: Int = 0,
    val partSize: Int = 1,
    val sortOrder: Int = 0,
    val imageIndex: Int = 0,
    val frameNumber: Int = 0,
    val uid: String = "",
    val width: Int = 0,
    val height: Int = 0,
    val isResized: Boolean = false,
    val imageWidth: String = "",
    val imageHeight: String = "",
    val pixelSpacing: Double = 0.0,
    val windowWidth: Double = 0.0,
    val windowCenter: Double = 0.0,
    val widthRatio: Double = 1.0,
    val levelRatio: Double = 1.0,
    val seriesDescription: String = "",
    val seriesNumber: String = "",
    val seriesCount: String = "",
    val equipment: Equipment = Equipment(),
    val studyDate: String = "",
    val studyTime: String = "",
    val magneticFieldStrength: String = "",
    val kvp: String = "",
    val ma: String = "",
    val fov: String = "",
    val sliceThickness: String = "",
    val sliceLocation: String = "",
    val spacingBetweenSlices: String = "",
    val flipAngle: String = "",
    val repetitionTime: String = "",
    val echoTime: String = "",
    val imageOrientationPatient: List<Double>? = null
) {
    @Transient var bitmap: Bitmap? = null
    @Transient var cacheKey: String = ""
    /**
     * The window starts from the header, truncated to whole numbers, so a width of 400.7 becomes
     * 400.
     */
    @Transient var window: Window = Window(windowWidth.toInt(), windowCenter.toInt())
    @Transient var matrix: Matrix = Matrix()
    /** Whether the grey values are shown inverted. */
    @Transient var isInverted: Boolean = false
    @Transient var patientName: String = ""
    @Transient var patientAge: String = ""
    @Transient var patientSex: String = ""

    /**
     * Back to the header's window. A new Window replaces the old one, since Window's fields are
     * mutable.
     */
    fun resetWindow() {
        window = Window(windowWidth.toInt(), windowCenter.toInt())
    }

    /**
     * The patient directions (letters L/R, A/P, H/F, strongest first) at the left and at the top of the image as it is
     * shown now, from the image orientation and the rotations and mirrors in [matrix].
     */
    fun getOrientationLabels(): Pair<String, String> {
        // Fewer than six orientation values give no labels.
        val o = imageOrientationPatient?.takeIf { it.size >= 6 } ?: return Pair("", "")
        val m = FloatArray(9).also { matrix.getValues(it) }
        // Only the 2x2 part of the matrix is used, since translation changes no direction.
        val a = m[Matrix.MSCALE_X].toDouble(); val b = m[Matrix.MSKEW_X].toDouble()
        val c = m[Matrix.MSKEW_Y].toDouble(); val d = m[Matrix.MSCALE_Y].toDouble()
        val det = a * d - b * c
        // the screen's left and up directions in image axes (inverse matrix), then in patient axes
        val left = DoubleArray(3) { (c * o[it + 3] - d * o[it]) / det }
        val up = DoubleArray(3) { (b * o[it] - a * o[it + 3]) / det }
        return Pair(letters(left), letters(up))
    }

    /**
     * Positive x, y and z are L, P and H. Parts of size 0.0001 or less are dropped. For example,
     * (0.8, -0.6, 0) gives "LA".
     */
    private fun letters(v: DoubleArray): String =
        listOf(Pair(if (v[0] > 0) "L" else "R", Math.abs(v[0])), Pair(if (v[1] > 0) "P" else "A", Math.abs(v[1])),
            Pair(if (v[2] > 0) "H" else "F", Math.abs(v[2])))
            .filter { it.second > 0.0001 }
            .sortedWith(BySecondDescending())
            .joinToString("") { it.first }

    data class Window(var width: Int, var level: Int)

    data class Equipment(val modality: String = "", val modelName: String = "", val description: String = "")

    enum class CornerInformationPosition { TOP_LEFT, TOP, TOP_RIGHT, LEFT, BOTTOM_LEFT, BOTTOM_RIGHT }
}
