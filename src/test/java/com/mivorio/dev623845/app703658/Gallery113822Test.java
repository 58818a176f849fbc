/*
 * Robolectric tests of the index screen: launching, thumbnail loading through ImageCache and
 * ImageLoadTask, the stale-view check, the up arrow and the lock check. Thumbnails decode on the
 * AsyncTask pool, so the tests poll with TestSupport.waitFor, which idles the main looper until
 * drawables appear. ImageCache is a process-wide singleton, and the later asserts rely on entries
 * cached by earlier loads.
 */
package com.mivorio.dev623845.app703658;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Gallery113822Test {

    /**
     * Child index equals adapter position only while every item is laid out, as the four-child
     * assert below confirms.
     */
    private static ImageView thumbnailAt(RecyclerView grid, int position) {
        return grid.getChildAt(position).findViewById(R.id.thumbnail);
    }

    @Test
    public void launcherShowsGridOfLoadedThumbnailsAndTapOpensViewer() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.mivorio.dev623845.app703658");
        Gallery113822 activity = Robolectric.buildActivity(Gallery113822.class, launch).setup().get();
        assertEquals("Gallery", activity.getTitle().toString());
        // 703658 is the digit run of the package's last segment.
        assertEquals(703658, activity.appId);
        RecyclerView grid = activity.findViewById(R.id.recycler);
        assertEquals(4, grid.getChildCount());
        for (int i = 0; i < 4; i++) {
            ImageView thumbnail = thumbnailAt(grid, i);
            // Each poll idles the main looper so that onPostExecute can set the drawable.
            TestSupport.waitFor(() -> thumbnail.getDrawable() != null);
        }

        grid.getChildAt(2).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery113822_Content.class.getName(), started.getComponent().getClassName());
        // Tapping the third cell passes position 2 in the index_position extra, with CLEAR_TOP
        // set.
        assertEquals(2, started.getIntExtra("index_position", -1));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void cachedThumbnailIsSetAtOnceOnTheNextBind() throws Exception {
        Gallery113822 activity = Robolectric.buildActivity(Gallery113822.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler);
        TestSupport.waitFor(() -> thumbnailAt(grid, 1).getDrawable() != null);

        // A fresh holder bound to position 1 after its load finished should hit the cache.
        RecyclerView.ViewHolder holder = activity.adapter.onCreateViewHolder(grid, 0);
        activity.adapter.onBindViewHolder(holder, 1);
        ImageView thumbnail = holder.itemView.findViewById(R.id.thumbnail);
        // assertSame proves the cached object is reused rather than decoded again. The null tag
        // shows that no load is waiting for this view.
        assertSame(thumbnailAt(grid, 1).getDrawable(), thumbnail.getDrawable());
        assertNull(thumbnail.getTag());
    }

    @Test
    public void loadedThumbnailSkipsAViewNowWaitingForAnotherPath() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        view.setTag(TestSupport.FOLDER + "blue_thumb.jpg");
        // Runnable::run makes doInBackground run on this thread, but the result is still posted to
        // the main looper, hence the idle.
        new ImageLoadTask(view, TestSupport.FOLDER + "orange_thumb.png").executeOnExecutor(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(view.getDrawable());
        // The decode was cached even though the view was skipped. Passing a null task works only
        // because a cache hit never touches it.
        assertNotNull(ImageCache.getInstance(view.getContext()).loadDrawable(TestSupport.FOLDER + "orange_thumb.png", null));
    }

    @Test
    public void upArrowFinishesTheScreen() {
        Gallery113822 activity = Robolectric.buildActivity(Gallery113822.class).setup().get();
        // The arrow is shown, which under MivorioActivity's rule requires Gallery113822 to answer
        // not-root or detail.
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlyTheLockNoneIsOpen() {
        MivorioActivity.ActivityHelper helper = new MivorioActivity.ActivityHelper();
        assertTrue(helper.isEnabled(RuntimeEnvironment.getApplication(), "none"));
        // Any lock other than exactly "none" stays closed, whatever its name.
        assertFalse(helper.isEnabled(RuntimeEnvironment.getApplication(), "premium"));
    }
}
