/*
 * Shares the ImageCache singleton with every other load, so a decode also serves later binds of
 * the same path after the view has moved on.
 */
package com.mivorio.dev623845.app703658;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an asset off the main thread into the ImageCache, and sets it on the view only while the
 * view's tag still names that asset: a recycled view waiting for another path is left alone.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {
    private final ImageView view;
    private final String path;

    public ImageLoadTask(ImageView view, String path) {
        this.view = view;
        this.path = path;
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        Context context = view.getContext();
        try (InputStream input = context.getAssets().open(path)) {
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            // decodeStream gives null for data it cannot decode; in that case nothing is cached
            // and the view is left as it is.
            if (bitmap == null) {
                return null;
            }
            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
            // Caching here, before onPostExecute checks the tag, keeps the result even when the
            // view has since been recycled for another path.
            ImageCache.getInstance(context).put(path, drawable);
            return drawable;
        } catch (IOException e) {
            // A missing or unreadable asset is logged and yields null, so onPostExecute does
            // nothing.
            Log.w("ImageLoadTask", "Cannot read " + path, e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        if (drawable != null && path.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            // Clearing the tag marks the view as served: path.equals(null) is false, so no later
            // task for this path will overwrite it.
            view.setTag(null);
        }
    }
}
