/*
 * Builds one viewer page entirely from its argument Bundle. newInstance packs the Bundle, and
 * onCreateView reads it to load the photo with Glide and fill in the texts. setCaptionVisible
 * writes the latest choice back into the same Bundle, so a rebuilt view shows it. captionArea is
 * non-null only between onCreateView and onDestroyView.
 */
package com.mivorio.dev623845.app703658;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/** One page of the viewer: the photo, its title and its caption. */
public class PhotoViewerFragment extends Fragment {
    /**
     * Keys of the argument Bundle. newInstance, onCreateView and setCaptionVisible must all use
     * the same keys.
     */
    private static final String ASSET_PATH = "assetPath";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTIONS_VISIBLE = "captionsVisible";

    /**
     * Null whenever the fragment has no view; setCaptionVisible relies on this to skip the view
     * work.
     */
    private View captionArea;

    /** A page takes no setting yet: settings is accepted as the screen hands it on. */
    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption, boolean captionsVisible, SettingsHelper settings) {
        // The values travel as arguments rather than fields, so the framework restores them when
        // it recreates the fragment.
        Bundle args = new Bundle();
        args.putString(ASSET_PATH, assetPath);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTIONS_VISIBLE, captionsVisible);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
        ImageView photo = view.findViewById(R.id.photo);
        Glide.with(this).load("file:///android_asset/" + args.getString(ASSET_PATH)).into(photo);
        // A long press on the photo opens the screen's menu: Set as wallpaper and Share
        registerForContextMenu(photo);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString(CAPTION));
        captionArea = view.findViewById(R.id.captionArea);
        // No animation on the first build, so a hidden caption simply starts out hidden.
        setCaptionVisible(args.getBoolean(CAPTIONS_VISIBLE), false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so a fragment without a view holds no stale view; later calls then only update
        // the arguments.
        captionArea = null;
    }

    /** Shows or hides the caption area, with a fade when animate is set; a page not yet shown keeps the choice. */
    public void setCaptionVisible(boolean visible, boolean animate) {
        getArguments().putBoolean(CAPTIONS_VISIBLE, visible);
        if (captionArea == null) {
            return;
        }
        if (animate) {
            AlphaAnimation fade = visible ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
            fade.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
            captionArea.startAnimation(fade);
        }
        // Visibility is set whether or not a fade runs, so the final state never depends on the
        // animation.
        captionArea.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
