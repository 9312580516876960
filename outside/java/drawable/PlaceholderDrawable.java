/*
 * Draws nothing and ignores alpha and color filter changes, filling a slot that requires a
 * Drawable while leaving it empty.
 */
package drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import graphics.DrawableContract;

public class PlaceholderDrawable extends Drawable implements DrawableContract {

    // Draws nothing.
    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        // Translucent, so nothing behind it is treated as covered.
        return PixelFormat.TRANSLUCENT;
    }
}
