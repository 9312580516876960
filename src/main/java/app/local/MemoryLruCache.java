/*
 * Bitmap LRU cache whose capacity and entry sizes are both counted in kilobytes.
 */
package app.local;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

import kotlin.jvm.internal.Intrinsics;

public final class MemoryLruCache extends LruCache<String, Bitmap> {
    MemoryLruCache(int maxSize) {
        super(maxSize);
    }

    // Entries are measured in kilobytes.
    @Override
    protected int sizeOf(String str, Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(str, "key");
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        // A 1000x1000 ARGB_8888 bitmap is 4000000 bytes, giving 3906; integer division makes
        // bitmaps under 1024 bytes count as zero.
        return bitmap.getByteCount() / 1024;
    }
}
