/*
 * Shared helpers for the Robolectric tests: starting and tracking viewers, polling for main-thread
 * results, unwrapping chooser intents and reading asset bytes. viewers is static and lasts across
 * tests, so every class that calls startViewer must call closeViewers in an @After, as the viewer
 * tests do.
 */
package com.mivorio.dev623845.app703658;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

final class TestSupport {
    /** The folder of the gallery's photos and thumbnails in the assets. */
    static final String FOLDER = "Gallery113822/gallery_703658_623845_113822/";

    /**
     * The viewers that a test started. Glide outlives a test: closing them cancels their loads, so
     * that no later test waits on a load whose result went with this test's main looper.
     */
    private static final List<ActivityController<Gallery113822_Content>> viewers = new ArrayList<>();

    /** Starts the viewer at the given page, or as the index would without one (-1). */
    static ActivityController<Gallery113822_Content> startViewer(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery113822_Content.class);
        // -1 leaves the extra out entirely, which is not the same as passing 0.
        if (position != -1) {
            intent.putExtra("index_position", position);
        }
        // setup drives the activity through create, start and resume and makes it visible, so its
        // first pages are built when this returns.
        ActivityController<Gallery113822_Content> viewer = Robolectric.buildActivity(Gallery113822_Content.class, intent).setup();
        viewers.add(viewer);
        return viewer;
    }

    static void closeViewers() {
        for (ActivityController<Gallery113822_Content> viewer : viewers) {
            viewer.destroy();
        }
        // Cleared so a later test does not destroy the same controllers again.
        viewers.clear();
    }

    /** Waits for work that ends on the main thread, as image loads off it do. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds with a 10 ms sleep each, about five seconds, before the test fails.
        for (int i = 0; i < 500; i++) {
            // Idling runs any posted results before each check; the sleep gives background threads
            // time to progress.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /** The intent that the chooser last started wraps, after checking both actions. */
    static Intent chosenIntent(Activity activity, String action) {
        // Takes the next started activity off the queue, so each call checks a newer start.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent intent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(action, intent.getAction());
        return intent;
    }

    /** The bytes of one of the gallery's photos or thumbnails in the assets. */
    static byte[] asset(Context context, String name) throws IOException {
        // name is relative to FOLDER; for example "blue.jpg" reads FOLDER followed by blue.jpg.
        return read(context.getAssets().open(FOLDER + name));
    }

    static byte[] read(InputStream input) throws IOException {
        // The stream is closed even when reading fails, so callers hand over ownership.
        try (InputStream in = input) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, and only the bytes filled in each round
            // are written.
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        }
    }
}
