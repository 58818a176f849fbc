/*
 * Holds one process-wide LruCache of decoded thumbnails, keyed by asset path. ImageLoadTask fills
 * it from a worker thread through put, and loadDrawable either answers from it or starts the
 * caller's task.
 */
package com.mivorio.dev623845.app703658;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;

/** The app's decoded thumbnails by asset path, within an eighth of the memory the app may use. */
public final class ImageCache {
    private static ImageCache instance;
    private final LruCache<String, BitmapDrawable> cache;

    private ImageCache() {
        // The limit is in bytes because sizeOf returns byte counts, so a 256 MB heap gives a 32 MB
        // cache. The min keeps the int cast from overflowing.
        cache = new LruCache<String, BitmapDrawable>((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
            @Override
            protected int sizeOf(String path, BitmapDrawable drawable) {
                return drawable.getBitmap().getByteCount();
            }
        };
    }

    /**
     * The context is unused. Synchronized ensures a single instance even when worker threads and
     * the main thread call this together.
     */
    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    /** Gives the cached drawable at once; else has the task load it and gives null. */
    public BitmapDrawable loadDrawable(String path, ImageLoadTask task) {
        BitmapDrawable drawable = cache.get(path);
        if (drawable == null) {
            // Misses run on the shared pool, so several thumbnails decode in parallel. An
            // AsyncTask object can run only once.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        return drawable;
    }

    void put(String path, BitmapDrawable drawable) {
        cache.put(path, drawable);
    }
}
