/*
 * Shows the gallery's photos one per page in a ViewPager. Each page is a PhotoViewerFragment built
 * from three parallel string-array resources (files, titles, captions). Caption visibility lives
 * in one captionState flag: it is applied to pages as they scroll, saved across recreation and
 * toggled from the options menu. Sharing wraps an ACTION_SEND intent around a content URI for the
 * asset. Setting a wallpaper goes through checkStoragePermission, then setAsWallpaper either
 * streams the asset into WallpaperManager or exports it, registers it with MediaStore and offers
 * an ATTACH_DATA chooser; a receiver registered in onCreate and unregistered in onDestroy turns
 * the wallpaperPending flag into a success toast.
 */
package com.mivorio.dev660614.app707491;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore.Images;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("deprecation")
public class Gallery114934_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

	/**
	 * Static, so every instance of this activity asks the same policy object, always with the key
	 * "none".
	 */
	private static DefaultAdPolicy adPolicy = new DefaultAdPolicy();

	PhotoPagerAdapter adapter;
	PhotoViewPager pager;

	int viewMode = -1;

	/**
	 * When true, onCreate opens the page given by the "index_position" intent extra instead of
	 * page 0.
	 */
	private boolean useIntentIndex = true;

	/**
	 * Fixed at construction: off whenever ad support is active. It gates the wallpaper menu
	 * entries and every path in setAsWallpaper.
	 */
	private boolean wallpaperEnabled = !AdSupport.isActive();
	private boolean shareEnabled = true;
	/**
	 * Initial caption state when there is no saved state; it also decides whether the captions
	 * item stays in the options menu.
	 */
	private boolean captionsDefault = false;

	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
	/**
	 * Set just before a direct WallpaperManager.setStream call and cleared on IOException or once
	 * the receiver shows its toast.
	 */
	private boolean wallpaperPending = false;

	/**
	 * Current caption visibility pushed to each page; saved and restored under the "CaptionState"
	 * key.
	 */
	private boolean captionState = captionsDefault;
	private AdController adController = null;


	@Override
	public final void onPageScrollStateChanged(int state) {
		// No-op
	}

	@Override
	public final void onPageScrolled(int index, float positionOffset, int positionOffsetPixels) {
		// During a swipe both the current page and the one to its right can be on screen, so both
		// get the caption state; an index past the last page is ignored by setCaptionState.
		setCaptionState(index, captionState, false);
		setCaptionState(index + 1, captionState, false);
	}

	@Override
	protected final boolean isHomeEnabled() {
		return true;
	}

	@Override
	public final void onPageSelected(int index) {
		this.pager.onPageOpenClosedListener = null;
		setCaptionState(index, captionState, false);
	}

	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Gallery114934_activity_title);
	}

	@Override
	protected final boolean shouldShowAds() {
		return adPolicy.shouldShowAds(this, "none");
	}

	@Override
	protected final void setContentLayout() {
		setContentView(R.layout.photo_main);
	}

	@Override
	protected final int getThemeResource() {
		// Swaps each unpinned detail theme for its pinned counterpart; any other theme id passes
		// through unchanged.
		int theme = super.getThemeResource();
		if (theme == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			theme = R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if (theme == R.style.DetailOverrides_UnpinnedNoImage) {
			theme = R.style.DetailOverrides_PinnedNoImage;
		}
		return theme;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean handled = false;

		int index = pager.getCurrentItem();
		if (index != -1) {
			// Group ids match those added in onCreateContextMenu: 1 is wallpaper and 3 is share;
			// group 2 is consumed without any action.
			switch(item.getGroupId()) {
				case 1:
					if (wallpaperEnabled) {
						checkStoragePermission();
					}
					handled = true;
					break;

				case 2:
					handled = true;
					break;

				case 3:
					if (shareEnabled) {
						Intent shareIntent = createShareIntent(index);
						if (shareIntent != null) {
							startActivity(shareIntent);
						}
					}
					handled = true;
					break;

				default:
					handled = super.onContextItemSelected(item);
					break;
			}
		} else {
			handled = super.onContextItemSelected(item);
		}
		return handled;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initLayout();

		if (savedInstanceState != null) {
			// A saved bundle without the key restores captions as visible (true), unlike the false
			// default used on a fresh start.
			captionState = savedInstanceState.getBoolean("CaptionState", true);
		} else {
			captionState = captionsDefault;
		}

		// Created before the adapter because getItem hands this controller to every fragment it
		// builds.
		adController = AdController.create(this);

		final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Paired with unregisterReceiver in onDestroy; a second registration without that call
		// would leak the receiver.
		registerReceiver(wallpaperReceiver, filter);

		adapter = new PhotoPagerAdapter(getSupportFragmentManager());

		pager = findViewById(R.id.pager);
		// Converts 16dp to pixels for the gap between pages, e.g. 32px at a density of 2.0.
		pager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(this);

		if (useIntentIndex) {
			int index = -1;
			final Bundle extras = getIntent().getExtras();
			if (extras != null) {
				// A missing bundle or key leaves -1, so the pager stays on its first page; false
				// jumps without a scroll animation.
				index = extras.getInt("index_position", index);
			}
			if (index != -1) {
				pager.setCurrentItem(index, false);
			}
		}

		AdBanner.showAdBanner(this, findViewById(R.id.contentAdLayout),
				AdConfig.BannerPlacement.BANNER_PLACEMENT_BOTTOM);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		if (wallpaperEnabled) {
			// Same group ids that onContextItemSelected switches on.
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}
		if (shareEnabled) {
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		final MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.photo_viewer_options_menu, menu);
		if (menu != null) {
			// The captions toggle is offered only when captions start on; the wallpaper item is
			// dropped whenever wallpaper is disabled.
			if (!captionsDefault) {
				menu.removeItem(R.id.captions);
			}
			if (!wallpaperEnabled) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}

		if (shareEnabled) {
			// Added at runtime with the id R.id.share so onOptionsItemSelected routes it to
			// createShareIntent.
			MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
			if (shareItem != null) {
				shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				shareItem.setIcon(R.drawable.ic_share_black_24dp);
			}
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;

		switch (item.getItemId()) {
			case R.id.captions:
				// The current page animates its change; other live pages switch without animation.
				captionState = !captionState;
				final int currentPage = pager.getCurrentItem();
				setCaptionState(currentPage, captionState, true);

				for (int i = 0; i < adapter.getCount(); i++) {
					// Entries are weak and may be missing or cleared for destroyed pages; those
					// are skipped and pick up captionState from getItem when rebuilt.
					final WeakReference<Fragment> fragmentRef = adapter.fragmentRefs.get(i);
					final PhotoViewerFragment frag = (PhotoViewerFragment)(fragmentRef != null ? fragmentRef.get() : null);
					if ((i != currentPage) && (frag != null)) {
						frag.setCaptionVisible(captionState, false);
					}
				}

				handled = true;
				break;

			case R.id.set_as_wallpaper:
				checkStoragePermission();
				handled = true;
				break;

			case R.id.share:
				// createShareIntent returns null when the asset path is empty.
				final Intent shareIntent = createShareIntent(pager.getCurrentItem());
				if (shareIntent != null) {
					startActivity(shareIntent);
				}
				handled = true;
				break;

			default:
				handled = super.onOptionsItemSelected(item);
				break;
		}

		return handled;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private int pendingRequestCode;

	private void checkStoragePermission() {
		// Must match the case in onRequestPermissionsResult that continues to setAsWallpaper.
		pendingRequestCode = 2;

		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {

			// The rationale dialog runs when the user has already declined once; only OK requests
			// the permission, Cancel falls through the switch and does nothing.
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

				final DialogInterface.OnClickListener onPermissionDialog = new DialogInterface.OnClickListener() {
					@Override
					public final void onClick(DialogInterface dialog, int which) {
						switch (which) {
							case DialogInterface.BUTTON_POSITIVE:
								ActivityCompat.requestPermissions(Gallery114934_Content.this,
										new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
										pendingRequestCode);
								break;
						}
					}
				};

				final String message = getString(R.string.file_save_permission_request);
				final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
				alertBuilder.setMessage(message);
				alertBuilder.setPositiveButton(android.R.string.ok, onPermissionDialog);
				alertBuilder.setNegativeButton(android.R.string.cancel, onPermissionDialog);
				alertBuilder.create().show();

			} else {
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
						pendingRequestCode);
			}

		} else {
			// Permission already held, so the wallpaper is set at once for the visible page.
			setAsWallpaper(pager.getCurrentItem());
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 2:
				// An empty result array (interrupted request) counts as denial and nothing
				// happens.
				if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
					setAsWallpaper(pager.getCurrentItem());
				}
				break;

			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// Read again here as well as in onCreate, with the same true default for a missing
			// key.
			captionState = savedInstanceState.getBoolean("CaptionState", true);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			savedInstanceState.putBoolean("CaptionState", captionState);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private Uri exportPhoto(int index, boolean forWallpaper) {
		Uri resultUri = null;

		final String path = getAssetPath(index);
		if (path != "") {
			final Uri sourceUri = Uri.parse(path);
			if (sourceUri != null) {

				final String filename = sourceUri.getLastPathSegment();

				String name = filename;
				String suffix = filename.substring(filename.lastIndexOf("."));

				if (!forWallpaper) {
					if ((filename != null) && !"".equals(filename)) {
						name = filename;
						suffix = filename.substring(filename.lastIndexOf("."));
					} else {
						name = "image";
						suffix = ".jpg";
					}
				} else {
					if ((filename != null) && !"".equals(filename)) {
						// For wallpapers the base name is fixed and only the source extension is
						// kept, e.g. "cat.png" becomes "wallpaper.png".
						name = "wallpaper";
						suffix = filename.substring(filename.lastIndexOf("."));
					} else {
						name = "wallpaper";
						suffix = ".jpg";
					}
				}

				final File picturesFolder;
				// Below API 8 the Pictures folder is built by hand under the external storage
				// root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					//noinspection StringConcatenationMissingWhitespace
					picturesFolder = new File(Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
							File.separator + "Anime Chibi");
				} else {
					picturesFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures"
							+ File.separator + "Anime Chibi");
				}
				if (!picturesFolder.exists()) {
					picturesFolder.mkdirs();
				}
				String dirname = picturesFolder.getAbsolutePath();

				// Picks a name that does not exist yet, so earlier exports are never overwritten.
				final String targetPath = uniqueFileUri(dirname, name, suffix);

				File targetFile = null;
				if (targetPath != null) {
					resultUri = Uri.parse(targetPath);
					if (resultUri != null) {
						targetFile = new File(resultUri.getPath());
					}
				}

				if (targetFile != null) {
					AssetFileDescriptor afd;
					try {
						// On an IOException the stack trace is printed and the URI computed above
						// is still returned.
						afd = getResources().getAssets().openFd(path);
						copyAsset(afd, targetFile);

						// Ask the media scanner to index the copied file.
						final Intent scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, resultUri);
						sendBroadcast(scan);

					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return resultUri;
	}

	private static String uniqueFileUri(String dirName, String base, String suffix) {
		int i = 0;
		String name = base + suffix;

		File file = new File(dirName, name);
		while (file.exists()) {
			i++;
			name = base + String.valueOf(i) + suffix;
			file = new File(dirName, name);
		}

		return "file://" + dirName + File.separator + name;
	}

	/**
	 * Out-of-range indices are ignored; instantiateItem returns the existing fragment for the
	 * position or creates one.
	 */
	private void setCaptionState(int index, boolean captionState, boolean animate) {
		if ((index >= 0) && (index < adapter.getCount())) {
			final PhotoViewerFragment fragment = (PhotoViewerFragment)adapter.instantiateItem(pager, index);
			if (fragment != null) {
				fragment.setCaptionVisible(captionState, animate);
			}
		}
	}

	/**
	 * Returns a chooser around an ACTION_SEND image/jpeg intent whose stream is the
	 * FileAssetProvider content URI followed by the asset path, or null when sharing is off.
	 */
	private Intent createShareIntent(int index) {
		Intent chooser = null;
		if (shareEnabled) {
			Intent shareIntent = null;
			if (shareEnabled) {
				shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/jpeg");

				final String path = getAssetPath(index);
				if (path != "") {
					//noinspection StringConcatenationMissingWhitespace
					shareIntent.putExtra(Intent.EXTRA_STREAM,
							Uri.parse("content://com.mivorio.dev660614.app707491.provider.FileAssetProvider" + "/"
									+ path));
				} else {
					shareIntent = null;
				}
			}
			if (shareIntent != null) {
				chooser = Intent.createChooser(shareIntent, getString(R.string.share_using));
			}
		}
		return chooser;
	}

	@SuppressWarnings("ThrowInsideCatchBlockWhichIgnoresCaughtException")
	private static void copyAsset(AssetFileDescriptor afd, File targetFile) throws IOException {

		InputStream in = null;
		OutputStream out = null;
		try {
			final byte[] buffer = new byte[8192];
			int read;

			in = new BufferedInputStream(
					afd.createInputStream());
			out = new BufferedOutputStream(
					new FileOutputStream(targetFile));

			while (-1 != (read = in.read(buffer))) {
				out.write(buffer, 0, read);
			}

		} catch (IOException e) {
			e.printStackTrace();
			throw e;

		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				// Rethrow to the caller.
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Builds "Gallery114934/gallery_707491_660614_114934/<entry>" from the files array, e.g. index
	 * 0 with entry "a.jpg" gives ".../a.jpg". It returns "" for an out-of-range index or a blank
	 * entry.
	 */
	private String getAssetPath(int index) {
		final Resources res = getResources();
		final String[] files = res.getStringArray(R.array.Gallery114934_photo_files);
		String path = "";
		if ((index >= 0) && (index < files.length)) {
			if (!"".equals(files[index])) {
				//noinspection StringConcatenationMissingWhitespace
				path = "Gallery114934" + "/" + "gallery_707491_660614_114934" + "/" + files[index];
			}
		}
		return path;
	}

	/**
	 * Below API 9, and only when no chooser is preferred, the asset is streamed straight into
	 * WallpaperManager. Otherwise the photo is exported and offered through an ATTACH_DATA
	 * chooser, with the fallback or a direct set used if no activity can handle it.
	 */
	private void setAsWallpaper(int index) {
		if (wallpaperEnabled) {
			Uri mediaUri = null;
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.prefersChooser()) {
				String path = getAssetPath(index);
				if (path != "") {
					try {
						// Raised before setStream so the wallpaper-changed broadcast that follows
						// produces the success toast.
						wallpaperPending = true;
						final InputStream is = getResources().getAssets().open(path);
						try {
							WallpaperManager.getInstance(this).setStream(is);
						} finally {
							is.close();
						}
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this,
								R.string.failed_to_set_wallpaper,
								Toast.LENGTH_LONG)
								.show();
					}
				}
			} else if (wallpaperEnabled) {
				final String path = getAssetPath(index);
				if (path != "") {
					// wallpaperEnabled is true here, so the export is named "wallpaper" plus the
					// source extension.
					Uri uri = exportPhoto(index, wallpaperEnabled);
					File exportedFile = new File(uri.getPath());

					final String data = exportedFile.getAbsolutePath();
					final ContentResolver resolver = getContentResolver();
					// Looks for a MediaStore row whose DATA column equals the exported path. It
					// reuses that row's id, or inserts a new row when the file exists, so the
					// chooser gets a content URI.
					Cursor cursor = resolver.query(Images.Media.EXTERNAL_CONTENT_URI,
							new String[]{Images.Media._ID},
							Images.Media.DATA + "=? ",
							new String[]{data},
							null);
					if (cursor != null && cursor.moveToFirst()) {
						final int indexId = cursor.getColumnIndex(Images.Media._ID);
						final int id = cursor.getInt(indexId);
						mediaUri = Uri.withAppendedPath(Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
					} else {
						if (exportedFile.exists()) {
							final ContentValues values = new ContentValues();
							values.put(Images.Media.DATA, data);
							mediaUri = resolver.insert(Images.Media.EXTERNAL_CONTENT_URI, values);
						}
					}
					if (cursor != null) {
						cursor.close();
					}

					if (mediaUri != null) {
						Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
						intent.setDataAndType(mediaUri, "image/*");
						intent.putExtra("mimeType", "image/*");

						Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
						// The chooser opens in a new task.
						chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

						try {
							startActivity(chooser);
						} catch (ActivityNotFoundException ex) {
							// No activity accepts ATTACH_DATA: the WallpaperSupport fallback is
							// tried first, then a direct set from the asset stream.
							if (WallpaperSupport.hasFallbackHandler()) {
								WallpaperSupport.launchFallback(this);
							} else {
								try {
									if (path != "") {
										try {
											wallpaperPending = true;
											final InputStream is = getResources().getAssets().open(path);
											try {
												WallpaperManager.getInstance(this).setStream(is);
											} finally {
												is.close();
											}
										} catch (IOException e) {
											wallpaperPending = false;
											Toast.makeText(this,
													R.string.failed_to_set_wallpaper,
													Toast.LENGTH_LONG)
													.show();
										}
									}
								} catch (NullPointerException ex2) {
									// Ignored.
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Builds one PhotoViewerFragment per entry in the files array and keeps weak references by
	 * position, so the activity can reach live pages without keeping them alive.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		/**
		 * Written in instantiateItem and cleared (not removed) in destroyItem.
		 */
		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			final WeakReference<Fragment> ref = fragmentRefs.get(position);
			if (ref != null) {
				ref.clear();
			}
		}

		@Override
		public final int getCount() {
			// The files array length sets the page count; the titles and captions arrays must be
			// at least that long for getItem.
			return getResources().getStringArray(R.array.Gallery114934_photo_files).length;
		}

		@Override
		public final Fragment getItem(int position) {
			PhotoViewerFragment frag = null;

			final Resources res = getResources();
			if (res != null) {
				final String[] files = res.getStringArray(R.array.Gallery114934_photo_files);
				final String[] titles = res.getStringArray(R.array.Gallery114934_photo_titles);
				final String[] captions = res.getStringArray(R.array.Gallery114934_photo_captions);
				if ((files != null) && (titles != null) && (captions != null)) {
					// Passing captionState makes a rebuilt page match the current toggle.
					frag = PhotoViewerFragment.newInstance("Gallery114934" + "/" + "gallery_707491_660614_114934" + "/"
							+ files[position],
							titles[position],
							captions[position],
							captionState,
							adController);
				}
			}

			return frag;
		}

		@Override
		public final Object instantiateItem(ViewGroup container, int position) {
			final Object frag = super.instantiateItem(container, position);
			if (frag != null) {
				final PhotoViewerFragment viewer = (PhotoViewerFragment)frag;
				// Clears any older reference for this position before storing the new one.
				final WeakReference<Fragment> ref = fragmentRefs.get(position);
				if (ref != null) {
					ref.clear();
				}
				fragmentRefs.put(position, new WeakReference<Fragment>(viewer));
			}
			return frag;
		}
	}

	private final class WallpaperSetReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			// Only a change made while wallpaperPending is set shows the toast; the flag is then
			// cleared so one set gives one toast.
			if (wallpaperPending) {
				Toast.makeText(context,
						R.string.wallpaper_set_successfully,
						Toast.LENGTH_LONG)
						.show();
				wallpaperPending = false;
			}
		}
	}
}
