package com.mivorio.dev623845.app703658;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Gallery113822Test {

    @Test
    public void launcherShowsTitleAndGridOfLoadedThumbnails() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.mivorio.dev623845.app703658");
        Gallery113822 activity = Robolectric.buildActivity(Gallery113822.class, launch).setup().get();
        assertEquals("Gallery", activity.getTitle().toString());
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
        assertEquals(4, grid.getChildCount());
        for (int i = 0; i < 4; i++) {
            ImageView thumbnail = (ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail);
            TestSupport.waitFor(() -> thumbnail.getDrawable() != null);
        }

        grid.getChildAt(2).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery113822_Content.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("index_position", -1));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
