/*
 * Tests of sharing from both screens. The index, driven through onContextItemSelected with group
 * 3, shares the asset itself; the viewer shares a copy and grants read access. Each test reads the
 * shared URI back through the content resolver and compares the bytes with the asset.
 */
package com.mivorio.dev623845.app703658;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    @After
    public void closeViewers() {
        TestSupport.closeViewers();
    }

    private static byte[] streamOf(Activity activity, Intent intent) throws Exception {
        Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        // Reading through the content resolver goes through the provider just as a receiving app
        // would.
        return TestSupport.read(activity.getContentResolver().openInputStream(uri));
    }

    @Test
    public void indexSharesPhotosThroughTheAssetProvider() throws Exception {
        Gallery113822 activity = Robolectric.buildActivity(Gallery113822.class).setup().get();
        for (int position : new int[]{0, 1}) {
            // Group 3 selects share, and the item id carries the photo position.
            activity.onContextItemSelected(new RoboMenu(activity).add(3, position, 0, "Share"));
            Intent intent = TestSupport.chosenIntent(activity, Intent.ACTION_SEND);
            // The type is image/jpeg even for position 1, which SetAsWallpaperTest shows is
            // green.png.
            assertEquals("image/jpeg", intent.getType());
            // The expected file name comes from the Gallery113822_photo_files resource array.
            String photo = activity.getResources().getStringArray(R.array.Gallery113822_photo_files)[position];
            assertArrayEquals(TestSupport.asset(activity, photo), streamOf(activity, intent));
        }
    }

    @Test
    public void viewerSharesACopyOfTheCurrentPhoto() throws Exception {
        Gallery113822_Content activity = TestSupport.startViewer(2).get();
        shadowOf(activity).clickMenuItem(R.id.share);
        Intent intent = TestSupport.chosenIntent(activity, Intent.ACTION_SEND);
        // Read permission must be granted on the intent so the receiver can open the URI.
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertArrayEquals(TestSupport.asset(activity, "blue.jpg"), streamOf(activity, intent));
    }

    @Test
    public void viewerShareStartsNothingWhenTheCopyFails() throws Exception {
        Gallery113822_Content activity = TestSupport.startViewer(2).get();
        File files = activity.getFilesDir();
        // A plain file where the folder was, so the copy can't be written.
        assertTrue(files.delete() && files.createNewFile());
        shadowOf(activity).clickMenuItem(R.id.share);
        // A failed copy means no chooser is started at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
