package com.mivorio.dev660614.app707491;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;

/**
 * One page of the Viewer: the photo, loaded through Glide no larger than the texture limits, and
 * its title and caption in a panel that can be shown or hidden. The photo opens the Viewer's
 * context menu.
 */
public class PhotoViewerFragment extends Fragment {

	/**
	 * The arguments Bundle holds the page's whole state, and the fragment manager keeps it across
	 * recreation.
	 */
	private static final String ASSET_PATH = "assetPath";
	private static final String TITLE = "title";
	private static final String CAPTION = "caption";
	private static final String CAPTION_VISIBLE = "captionVisible";

	private View captionPanel;

	/**
	 * The ad stand-in has no ad to place on a page, so adController is not kept.
	 */
	public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
			boolean captionVisible, AdController adController) {
		final Bundle args = new Bundle();
		args.putString(ASSET_PATH, assetPath);
		args.putString(TITLE, title);
		args.putString(CAPTION, caption);
		args.putBoolean(CAPTION_VISIBLE, captionVisible);
		final PhotoViewerFragment fragment = new PhotoViewerFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final Bundle args = getArguments();
		final View page = inflater.inflate(R.layout.photo_viewer_page, container, false);
		((TextView)page.findViewById(R.id.title)).setText(args.getString(TITLE));
		((TextView)page.findViewById(R.id.caption)).setText(args.getString(CAPTION));
		captionPanel = page.findViewById(R.id.caption_panel);
		// GONE rather than INVISIBLE, so a hidden panel takes no room.
		captionPanel.setVisibility(args.getBoolean(CAPTION_VISIBLE) ? View.VISIBLE : View.GONE);

		final ImageView photo = page.findViewById(R.id.photo);
		// Only the photo opens the context menu, not the rest of the page.
		registerForContextMenu(photo);
		// Without an override Glide fits the photo to the view.
		BitmapRequestBuilder<Uri, Bitmap> request = Glide.with(getActivity())
				.load(Uri.parse("file:///android_asset/" + args.getString(ASSET_PATH)))
				.asBitmap().atMost().dontTransform();
		// Both limits stay 0 until recorded, and either at 0 leaves the request without a size.
		if (TextureLimits.maxWidth > 0 && TextureLimits.maxHeight > 0) {
			// atMost with dontTransform decodes within these bounds, uncropped; 16 by 16 limits
			// give no side above 16.
			request = request.override(TextureLimits.maxWidth, TextureLimits.maxHeight);
		}
		request.into(photo);
		return page;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// After this, setCaptionVisible only updates the arguments.
		captionPanel = null;
	}

	/**
	 * Shows or hides the title and caption, fading them when animate is set. The state is kept in
	 * the arguments, so a page made again later shows it too.
	 */
	public void setCaptionVisible(boolean visible, boolean animate) {
		// This is written first, and even without a view, so the next onCreateView shows the new
		// state.
		getArguments().putBoolean(CAPTION_VISIBLE, visible);
		// It acts only when the shown state differs, so repeating the current state starts no
		// fade.
		if (captionPanel != null && (captionPanel.getVisibility() == View.VISIBLE) != visible) {
			if (animate) {
				final AlphaAnimation fade = visible ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
				fade.setDuration(300);
				captionPanel.startAnimation(fade);
			}
			captionPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
}
