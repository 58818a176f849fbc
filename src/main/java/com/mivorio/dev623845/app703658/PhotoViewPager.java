/*
 * ViewPager subclass that only adds a public field for the page view being acted on. Paging
 * behaviour is unchanged.
 */
package com.mivorio.dev623845.app703658;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class PhotoViewPager extends ViewPager {
    /** The page's view that is being acted on; the screen clears it on each page change. */
    public View activeView;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
