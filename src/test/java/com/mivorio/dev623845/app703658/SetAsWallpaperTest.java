/*
 * Tests of Set as wallpaper from both screens. The index is driven by calling
 * onContextItemSelected with a RoboMenu item in group 1 whose id is the photo position; the viewer
 * is driven by its options menu. The checks cover the asset copied under Pictures/Galaxy Wallpaper
 * with a new name each time and offered through an ACTION_ATTACH_DATA chooser. They also cover the
 * storage permission request with code 2 and its rationale dialog, and the direct WallpaperManager
 * set with a confirmation toast when no chooser can start.
 */
package com.mivorio.dev623845.app703658;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v7.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class SetAsWallpaperTest {
    /**
     * Index positions: 0 holds red.jpg and 1 holds green.png, as the asserts below expect.
     */
    private static final int RED_JPG = 0;
    private static final int GREEN_PNG = 1;

    @After
    public void closeViewers() {
        TestSupport.closeViewers();
    }

    private static void grant(String permission) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
    }

    /** Checks the copy in Pictures/Galaxy Wallpaper and the "Set as" chooser started on it. */
    private static void assertSetAs(Activity activity, String copy, String asset) throws Exception {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Galaxy Wallpaper/" + copy);
        // The copy must match the asset byte for byte.
        assertArrayEquals(TestSupport.asset(activity, asset), TestSupport.read(new FileInputStream(file)));
        assertEquals("image/*", TestSupport.chosenIntent(activity, Intent.ACTION_ATTACH_DATA).getType());
    }

    private static void setFromIndex(Gallery113822 activity, int position) {
        // Group 1 selects set-as and the item id carries the photo position; the title is only a
        // label.
        activity.onContextItemSelected(new RoboMenu(activity).add(1, position, 0, "Set as wallpaper"));
    }

    @Test
    public void indexCopiesUnderNewNamesAndOffersSetAs() throws Exception {
        // Granting the permission up front skips the request, so the copy happens on the first
        // selection.
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery113822 activity = Robolectric.buildActivity(Gallery113822.class).setup().get();
        setFromIndex(activity, RED_JPG);
        // The first copy of a JPEG takes the plain name.
        assertSetAs(activity, "wallpaper.jpg", "red.jpg");
        setFromIndex(activity, RED_JPG);
        // wallpaper.jpg now exists, so the next free name is wallpaper1.jpg.
        assertSetAs(activity, "wallpaper1.jpg", "red.jpg");
        setFromIndex(activity, GREEN_PNG);
        // A different extension has its own sequence, so wallpaper.png is still free.
        assertSetAs(activity, "wallpaper.png", "green.png");
    }

    @Test
    public void viewerAsksForThePermissionThenSetsTheCurrentPhoto() throws Exception {
        Gallery113822_Content activity = TestSupport.startViewer(2).get();
        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
        // Without the grant, the viewer requests the permission with code 2 instead of copying.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Draining this start leaves the queue empty, so the next check sees only what the result
        // handler starts.
        shadowOf(activity).getNextStartedActivity(); // the platform's permission dialog

        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        // A denial starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Page 2 is blue.jpg, and that is the file copied and offered.
        assertSetAs(activity, "wallpaper.jpg", "blue.jpg");
    }

    @Test
    public void rationaleDialogRequestsThePermissionOnOkOnly() {
        // The rationale flag makes the index show an explanation dialog before asking.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        Gallery113822 activity = Robolectric.buildActivity(Gallery113822.class).setup().get();
        setFromIndex(activity, RED_JPG);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        // Cancelling the dialog leaves no permission request.
        assertNull(shadowOf(activity).getLastRequestedPermission());

        setFromIndex(activity, RED_JPG);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        // OK requests the permission with the same code 2 the viewer uses.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withoutAChooserTheScreenSetsTheWallpaperItself() throws Exception {
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        grant(Manifest.permission.SET_WALLPAPER);
        // checkActivities makes a start fail when nothing resolves the intent, so the chooser
        // cannot start and the screen sets the wallpaper itself.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Gallery113822 activity = Robolectric.buildActivity(Gallery113822.class).setup().get();
        setFromIndex(activity, RED_JPG);
        // The system wallpaper now holds a bitmap, set directly through WallpaperManager.
        assertNotNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        // The success toast follows the platform's wallpaper-changed broadcast, which is sent here
        // by hand.
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
    }
}
