/*
 * Builds whichever activity the launcher intent names, through Robolectric's full setup. It then
 * prints the title and how many grid items the adapter reports against how many are laid out. It
 * asserts nothing, so it passes unless launching throws.
 */
package com.mivorio.dev623845.app703658;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host here, Robolectric, as a launcher does, and prints what the first
 * screen shows. Not a test: run it with `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class name comes from the manifest, so this follows a change of launcher activity
        // without edits.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler);
        System.out.println("Title: " + activity.getTitle());
        System.out.println("Thumbnails: " + grid.getAdapter().getItemCount() + " (" + grid.getChildCount() + " shown)");
    }
}
