/*
 * Two-level bitmap cache: lookups try an in-memory LRU keyed by cache key, then a PNG file under
 * the app's external cache directory, and a disk hit is copied into memory. Writes fill whichever
 * level lacks the key. The $default helpers substitute the built-in directory name when bit 1 of
 * the mask is set.
 */
package app.local;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.collection.LruCache;

import com.neusoft.android.pacsmobile.App;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

public final class BitmapCache {
    private final String imageCacheDir;
    private LruCache<String, Bitmap> memoryCache;

    public BitmapCache() {
        super();
        this.imageCacheDir = "2d_image_cache";
        // One eighth of the maximum heap in kilobytes, matching MemoryLruCache's size unit; a 256
        // MB heap gives 268435456 / 1024 / 8 = 32768 KB.
        int maxSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);

        this.memoryCache = new MemoryLruCache(maxSize);
    }

    public static Bitmap getBitmap$default(BitmapCache bitmapCache, String diskCacheDir, String cacheKey, int mask, Object obj) {
        return bitmapCache.getBitmap((mask & 1) != 0 ? bitmapCache.imageCacheDir : diskCacheDir, cacheKey);
    }

    private final Bitmap readDiskBitmap(String diskCacheDir, String cacheKey) {
        // The cache key is used directly as a file name inside the directory.
        File file = new File(App.Companion.getInstance().getExternalCacheDir(), diskCacheDir + File.separator + cacheKey);
        if (file.exists()) {
            // decodeFile can still return null for an undecodable file, which getBitmap treats as
            // a miss.
            return BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        return null;
    }

    private final Bitmap readMemoryBitmap(String cacheKey) {
        return this.memoryCache.get(cacheKey);
    }

    public static void putBitmap$default(BitmapCache bitmapCache, String diskCacheDir, String cacheKey, Bitmap bitmap, int mask, Object obj) throws FileNotFoundException {
        if ((mask & 1) != 0) {
            diskCacheDir = bitmapCache.imageCacheDir;
        }
        bitmapCache.putBitmap(diskCacheDir, cacheKey, bitmap);
    }

    private final void writeDiskBitmap(String diskCacheDir, String cacheKey, Bitmap bitmap) throws FileNotFoundException {
        File file = new File(App.Companion.getInstance().getExternalCacheDir(), diskCacheDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Throws FileNotFoundException if the file cannot be created.
        FileOutputStream fileOutputStream = new FileOutputStream(new File(file, cacheKey));
        try {
            // PNG is lossless, so the quality argument does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                // Closes the stream even when compress throws, attaching any close failure to the
                // original exception.
                CloseableKt.closeFinally(fileOutputStream, th);
            }
        }
        CloseableKt.closeFinally(fileOutputStream, null);
    }

    private final void putMemoryBitmap(String cacheKey, Bitmap bitmap) {
        this.memoryCache.put(cacheKey, bitmap);
    }

    public final void clearMemory() {
        // Disk files are kept, so later getBitmap calls reload them into memory.
        this.memoryCache.evictAll();
    }

    public final Bitmap getBitmap(String diskCacheDir, String cacheKey) {
        Intrinsics.checkNotNullParameter(diskCacheDir, "diskCacheDir");
        Intrinsics.checkNotNullParameter(cacheKey, "cacheKey");
        Bitmap bitmap = readMemoryBitmap(cacheKey);
        if (bitmap != null) {
            return bitmap;
        }
        Bitmap it = readDiskBitmap(diskCacheDir, cacheKey);
        if (it != null) {
            putMemoryBitmap(cacheKey, it);
        }
        return it;
    }

    public final void putBitmap(String diskCacheDir, String cacheKey, Bitmap bitmap) throws FileNotFoundException {
        Intrinsics.checkNotNullParameter(diskCacheDir, "diskCacheDir");
        Intrinsics.checkNotNullParameter(cacheKey, "cacheKey");
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        // An existing entry under the key is left in place at each level, so passing a different
        // bitmap for an already cached key changes neither copy.
        if (readMemoryBitmap(cacheKey) == null) {
            putMemoryBitmap(cacheKey, bitmap);
        }
        if (readDiskBitmap(diskCacheDir, cacheKey) == null) {
            writeDiskBitmap(diskCacheDir, cacheKey, bitmap);
        }
    }
}
