/*
 * Base screen that subclasses complete through abstract hooks. onCreate applies getThemeStyle and
 * finishes at once when isActivityEnabled is false. initialize is never called here, so each
 * subclass must call it to get its content view, title and up arrow. The home item always finishes
 * the screen rather than opening a parent.
 */
package com.mivorio.dev623845.app703658;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * The base of the app's screens: theme, lock, content view, title and the action bar's up arrow.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that the window and any views inflated later
        // use it.
        setTheme(getThemeStyle());
        super.onCreate(savedInstanceState);
        if (!isActivityEnabled()) {
            // finish only schedules the close; the rest of a subclass's onCreate still runs
            // afterwards.
            finish();
        }
    }

    /** Sets the content view, the title and, on a screen that is not a root or is a detail, the up arrow. */
    protected void initialize() {
        setupContentView();
        setTitle(getActivityTitle());
        ActionBar actionBar = getSupportActionBar();
        // With the defaults (root and not detail) no arrow is shown. Overriding either answer
        // turns it on.
        if (actionBar != null && (!isRootActivity() || isDetailActivity())) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up finishes the screen, returning to whatever is below it on the back stack.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected int getThemeStyle() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    protected boolean isRootActivity() {
        return true;
    }

    protected boolean isDetailActivity() {
        return false;
    }

    public void refreshAds() {
    }

    protected abstract boolean isActivityEnabled();

    protected abstract void setupContentView();

    protected abstract String getActivityTitle();

    protected abstract String getActivityType();

    public abstract String[] getActivityClasses();

    /** Tells whether a screen behind the given lock may open: "none" is unlocked, any other lock stays locked. */
    public static class ActivityHelper {
        public boolean isEnabled(Context context, String lock) {
            // Putting the constant first makes a null lock give false instead of throwing.
            return "none".equals(lock);
        }
    }
}
