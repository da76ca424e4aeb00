/*
 * Builds one pager page from the arguments that newInstance() sets. The asset path is loaded
 * through BitmapLoader, and the title, caption and caption visibility fill the sliding panel.
 * Caption visibility lives in the arguments bundle, so setCaptionVisible() works whether or not
 * the view exists, and a rebuilt view starts in the last state.
 */
package com.mivorio.dev660614.app719913;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * One page of the photo pager: the photo, with its title and caption in a sliding panel.
 */
public class PhotoViewerFragment extends Fragment {

    private static final String ARG_PATH = "path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_SHOWN = "captionsShown";

    private BitmapLoader loader;
    private SlidingPanel panel;

    public static PhotoViewerFragment newInstance(String path, String title, String caption,
                                                  boolean captionsShown, BitmapLoader loader) {
        Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_SHOWN, captionsShown);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        // The loader is a plain field, not an argument, so a fragment that the framework recreates
        // has none, and onCreateView falls back to the shared loader.
        fragment.loader = loader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View page = inflater.inflate(R.layout.photo_viewer_page, container, false);
        if (loader == null) {
            loader = BitmapLoader.getInstance(getActivity());
        }

        String path = args.getString(ARG_PATH);
        PhotoView photo = page.findViewById(R.id.photo);
        // The tag holds the path while the drawable is pending and PhotoViewCallback gets the same
        // path; a cache hit sets the image at once and clears the tag.
        photo.setTag(path);
        BitmapDrawable image = loader.load(path, new PhotoViewCallback(photo, path));
        if (image != null) {
            photo.setImageDrawable(image);
            photo.setTag(null);
        }
        // A long press opens the activity's context menu for this photo.
        getActivity().registerForContextMenu(photo);

        ((TextView) page.findViewById(R.id.photo_title)).setText(args.getString(ARG_TITLE));
        ((TextView) page.findViewById(R.id.photo_caption)).setText(args.getString(ARG_CAPTION));
        panel = page.findViewById(R.id.caption_panel);
        panel.setBackgroundDrawable(PlaceholderDrawables.getPlaceholder());
        // No animation when the page is first built.
        panel.setPanelVisible(args.getBoolean(ARG_CAPTIONS_SHOWN), false);
        return page;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the panel dropped, later setCaptionVisible calls only record the state.
        panel = null;
    }

    public void setCaptionVisible(boolean visible, boolean animate) {
        // Written to the arguments first, so the next onCreateView applies it even when no panel
        // exists now.
        getArguments().putBoolean(ARG_CAPTIONS_SHOWN, visible);
        if (panel != null) {
            panel.setPanelVisible(visible, animate);
        }
    }
}
