/*
 * A single process-wide cache created on first use; the size limit is computed once from the
 * memory class, and entries are weighed by their byte count.
 */
package nl.lansaro.fishapp.util.media;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Keeps downloaded bitmaps by URL, using an eighth of the memory the app may use.
 */
public class BitmapMemoryCache {

    private static BitmapMemoryCache instance;

    private LruCache<String, Bitmap> cache;

    private BitmapMemoryCache(Context context) {
        // The memory class is in megabytes.
        int memoryClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        // The limit is in bytes: a memory class of 64 gives 64 × 1024 × 1024 / 8 = 8,388,608
        // bytes.
        cache = new LruCache<String, Bitmap>(1024 * 1024 * memoryClass / 8) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Counts each bitmap by its bytes so entries compare against the byte limit; the
                // least recently used go first when it is passed.
                return bitmap.getByteCount();
            }
        };
    }

    /**
     * Synchronized so concurrent first calls build one instance; the context is used only on that
     * first call and ignored later.
     */
    public static synchronized BitmapMemoryCache getInstance(Context context) {
        if (instance == null) {
            instance = new BitmapMemoryCache(context);
        }
        return instance;
    }

    public Bitmap getBitmapFromCache(String key) {
        // Returns null when the key is absent or was evicted.
        return cache.get(key);
    }

    public void addBitmapToCache(String key, Bitmap bitmap) {
        // A put under an existing key replaces the older bitmap.
        cache.put(key, bitmap);
    }

}
