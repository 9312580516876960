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
        int maxSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);

        this.memoryCache = new MemoryLruCache(maxSize);
    }

    public static Bitmap getBitmap$default(BitmapCache bitmapCache, String str, String str2, int mask, Object obj) {
        return bitmapCache.getBitmap((mask & 1) != 0 ? bitmapCache.imageCacheDir : str, str2);
    }

    private final Bitmap readDiskBitmap(String str, String str2) {
        File file = new File(App.Companion.getInstance().getExternalCacheDir(), str + File.separator + str2);
        if (file.exists()) {
            return BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        return null;
    }

    private final Bitmap readMemoryBitmap(String str) {
        return this.memoryCache.get(str);
    }

    public static void putBitmap$default(BitmapCache bitmapCache, String str, String str2, Bitmap bitmap, int mask, Object obj) throws FileNotFoundException {
        if ((mask & 1) != 0) {
            str = bitmapCache.imageCacheDir;
        }
        bitmapCache.putBitmap(str, str2, bitmap);
    }

    private final void writeDiskBitmap(String str, String str2, Bitmap bitmap) throws FileNotFoundException {
        File file = new File(App.Companion.getInstance().getExternalCacheDir(), str);
        if (!file.exists()) {
            file.mkdirs();
        }
        FileOutputStream fileOutputStream = new FileOutputStream(new File(file, str2));
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                CloseableKt.closeFinally(fileOutputStream, th);
            }
        }
        CloseableKt.closeFinally(fileOutputStream, null);
    }

    private final void putMemoryBitmap(String str, Bitmap bitmap) {
        this.memoryCache.put(str, bitmap);
    }

    public final void clearMemory() {
        this.memoryCache.evictAll();
    }

    public final Bitmap getBitmap(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "diskCacheDir");
        Intrinsics.checkNotNullParameter(str2, "cacheKey");
        Bitmap bitmap = readMemoryBitmap(str2);
        if (bitmap != null) {
            return bitmap;
        }
        Bitmap it = readDiskBitmap(str, str2);
        if (it != null) {
            putMemoryBitmap(str2, it);
        }
        return it;
    }

    public final void putBitmap(String str, String str2, Bitmap bitmap) throws FileNotFoundException {
        Intrinsics.checkNotNullParameter(str, "diskCacheDir");
        Intrinsics.checkNotNullParameter(str2, "cacheKey");
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        if (readMemoryBitmap(str2) == null) {
            putMemoryBitmap(str2, bitmap);
        }
        if (readDiskBitmap(str, str2) == null) {
            writeDiskBitmap(str, str2, bitmap);
        }
    }
}
