/*
 * Robolectric tests of the photo viewer. They cover the starting page from the index_position
 * extra, the page texts, the captions item toggling every built page, and hidden captions
 * surviving recreation. Viewers come from TestSupport.startViewer and are destroyed after each
 * test, so Glide loads do not outlive it.
 */
package com.mivorio.dev623845.app703658;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class Gallery113822_ContentTest {
    @After
    public void closeViewers() {
        TestSupport.closeViewers();
    }

    private static View page(Gallery113822_Content activity, int position) {
        // Reads a page the adapter has already created; positions the pager has not built cannot
        // be read this way.
        return activity.pagerAdapter.pageFragments.get(position).get().getView();
    }

    private static int captionVisibility(Gallery113822_Content activity, int position) {
        return page(activity, position).findViewById(R.id.captionArea).getVisibility();
    }

    @Test
    public void showsGivenPhotoWithTitleAndCaptionAndTogglesCaptions() throws Exception {
        Gallery113822_Content activity = TestSupport.startViewer(2).get();
        assertEquals(2, activity.viewPager.getCurrentItem());
        View page = page(activity, 2);
        assertEquals("Blue", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("A blue placeholder photo", ((TextView) page.findViewById(R.id.caption)).getText().toString());
        ImageView photo = page.findViewById(R.id.photo);
        TestSupport.waitFor(() -> photo.getDrawable() != null);

        shadowOf(activity).clickMenuItem(R.id.captions);
        // Pages 1 to 3 are page 2 and its neighbours, the ones a ViewPager keeps built with its
        // default offscreen limit of one.
        for (int position = 1; position <= 3; position++) {
            assertEquals(View.GONE, captionVisibility(activity, position));
        }
        // A second tap turns the captions back on for every built page.
        shadowOf(activity).clickMenuItem(R.id.captions);
        for (int position = 1; position <= 3; position++) {
            assertEquals(View.VISIBLE, captionVisibility(activity, position));
        }
    }

    @Test
    public void hiddenCaptionsStayHiddenAfterRecreate() {
        ActivityController<Gallery113822_Content> controller = TestSupport.startViewer(2);
        shadowOf(controller.get()).clickMenuItem(R.id.captions);
        // recreate rebuilds the activity and its fragments from saved state, so the hidden choice
        // must come back from there.
        controller.recreate();
        Gallery113822_Content activity = controller.get();
        assertEquals(2, activity.viewPager.getCurrentItem());
        assertEquals(View.GONE, captionVisibility(activity, 2));
        // Page 3 is not the current page, yet it is hidden too, so the choice applies to every
        // rebuilt page.
        assertEquals(View.GONE, captionVisibility(activity, 3));
    }

    @Test
    public void startsOnFirstPageWithoutPosition() {
        // Passing -1 leaves the extra out, and the viewer falls back to page 0.
        Gallery113822_Content activity = TestSupport.startViewer(-1).get();
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertEquals("Red", ((TextView) page(activity, 0).findViewById(R.id.title)).getText().toString());
    }
}
