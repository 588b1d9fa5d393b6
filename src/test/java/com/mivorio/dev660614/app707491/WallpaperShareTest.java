/*
 * Robolectric tests of sharing a photo and setting it as wallpaper from the index and viewer
 * context menus and from the viewer's action items. They check the share chooser's provider Uri,
 * the provider's bytes and type, and the export to Pictures with its MediaStore row and
 * ATTACH_DATA chooser. They also check the storage permission request and rationale, setting the
 * wallpaper directly when no activity resolves, and the audio receiver's Paused handling.
 */
package com.mivorio.dev660614.app707491;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperShareTest {

	private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
	/**
	 * Asset folder of the three sample photos. Provider Uris and exported files are compared
	 * against the files under it.
	 */
	private static final String ASSETS = "Gallery114934/gallery_707491_660614_114934/";

	private static Gallery114934 index() throws InterruptedException {
		final Gallery114934 activity = Robolectric.buildActivity(Gallery114934.class).setup().get();
		// Waiting for thumbnails ensures the grid's children exist before a test long-presses
		// them.
		LaunchGallery.awaitThumbnails(activity);
		return activity;
	}

	private static View thumbnail(Gallery114934 activity, int position) {
		return ((GridView)activity.findViewById(R.id.recycler)).getChildAt(position);
	}

	private static Gallery114934_Content viewer(int index) {
		return PhotoPagerTest.openAt(index).get();
	}

	private static View photo(Gallery114934_Content activity) {
		return PhotoPagerTest.page(activity, activity.pager.getCurrentItem()).findViewById(R.id.photo);
	}

	/** Long-presses view and chooses the entry at position of the context menu that opens. */
	private static void chooseFromContextMenu(View view, int position) {
		// In these tests entry 0 sets the wallpaper and entry 1 shares. Idling after the click
		// runs any work the choice posted to the main looper.
		assertTrue(view.performLongClick());
		final AlertDialog menu = (AlertDialog)ShadowDialog.getLatestDialog();
		assertEquals("Photo", shadowOf(menu).getTitle().toString());
		assertEquals(2, menu.getListView().getCount());
		shadowOf(menu.getListView()).performItemClick(position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Intent chosen(Activity activity, String action) {
		// Each action is wrapped in an ACTION_CHOOSER with the real intent in EXTRA_INTENT.
		// getNextStartedActivity consumes what it returns, so successive calls check successive
		// launches.
		final Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		final Intent intent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(action, intent.getAction());
		return intent;
	}

	private static void assertShares(Activity activity, String file) {
		final Intent send = chosen(activity, Intent.ACTION_SEND);
		assertEquals("image/jpeg", send.getType());
		// The Uri is the provider authority followed by the asset path. FileAssetProvider opens
		// that path after dropping the leading slash.
		assertEquals("content://com.mivorio.dev660614.app707491.provider.FileAssetProvider/" + ASSETS + file,
				send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
	}

	private static File exported(String name) {
		// Exports are written to a fixed subfolder of the public Pictures directory, named as the
		// app saves them.
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Anime Chibi/" + name);
	}

	/**
	 * Robolectric's fake MediaStore refuses _data on insert, as Android 10 did; from Android 11
	 * the platform takes it for a file under Pictures. The resolver's own recording stands in.
	 */
	@Before
	public void mediaStoreTakesFilePaths() {
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
	}

	@Test
	public void shareFromBothContextMenusAndThePagerActionItem() throws Exception {
		final Gallery114934 index = index();
		// Thumbnail 1 is the green photo and entry 1 is share.
		chooseFromContextMenu(thumbnail(index, 1), 1);
		assertShares(index, "green.jpg");
		// The viewer opened at 2 shows the blue photo, so its context menu and its share action
		// item must both name blue.jpg.
		final Gallery114934_Content viewer = viewer(2);
		chooseFromContextMenu(photo(viewer), 1);
		assertShares(viewer, "blue.jpg");
		shadowOf(viewer).clickMenuItem(R.id.share);
		assertShares(viewer, "blue.jpg");
	}

	@Test
	public void providerServesTheSharedAssetAndNamesItsType() throws Exception {
		final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		final Uri uri = Uri.parse("content://com.mivorio.dev660614.app707491.provider.FileAssetProvider/" + ASSETS + "red.jpg");
		try (InputStream in = resolver.openInputStream(uri)) {
			// The stream's bytes must equal the asset file on disk, read relative to the project
			// directory the tests run in.
			assertArrayEquals(Files.readAllBytes(new File("src/main/assets/" + ASSETS + "red.jpg").toPath()), in.readAllBytes());
		}
		assertEquals("image/jpeg", resolver.getType(uri));
	}

	@Test
	public void wallpaperWithPermissionExportsThePhotoAndOffersTheAttachChooser() throws Exception {
		// Granting storage up front skips the permission flow, so entry 0 exports at once.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		final Gallery114934 index = index();
		chooseFromContextMenu(thumbnail(index, 0), 0);
		// The first export is named wallpaper.jpg and matches the red asset byte for byte.
		assertArrayEquals(Files.readAllBytes(new File("src/main/assets/" + ASSETS + "red.jpg").toPath()),
				Files.readAllBytes(exported("wallpaper.jpg").toPath()));
		final Intent attach = chosen(index, Intent.ACTION_ATTACH_DATA);
		// The attached data is a MediaStore images row, so its Uri starts with the external images
		// content Uri.
		assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
		assertEquals("image/*", attach.getType());

		// The next export is numbered; a MediaStore row already there for it is reused.
		final Gallery114934_Content viewer = viewer(1);
		// The cursor reports a row whose every int column is 42, since any column name maps to
		// index 0. The export must therefore reuse id 42 in the Uri it attaches.
		shadowOf(viewer.getContentResolver()).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new BaseCursor() {
			@Override
			public boolean moveToFirst() {
				return true;
			}

			@Override
			public int getColumnIndex(String column) {
				return 0;
			}

			@Override
			public int getInt(int column) {
				return 42;
			}

			@Override
			public void close() {
			}
		});
		shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
		// wallpaper.jpg already exists, so this export takes the number 1.
		assertTrue(exported("wallpaper1.jpg").exists());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/42", chosen(viewer, Intent.ACTION_ATTACH_DATA).getData().toString());
		chooseFromContextMenu(photo(viewer), 0);
		// The third export, from the viewer's context menu, takes the number 2.
		assertTrue(exported("wallpaper2.jpg").exists());
	}

	@Test
	public void withoutPermissionTheRequestOrRationaleComesFirstAndOnlyAGrantSetsTheWallpaper() throws Exception {
		final Gallery114934 index = index();
		chooseFromContextMenu(thumbnail(index, 0), 0);
		// Without a grant, entry 0 requests the permission with request code 2 instead of
		// exporting.
		assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);
		shadowOf(index).clearNextStartedActivities();
		// Empty result arrays and a denial must start nothing; only the grant that follows goes on
		// to the attach chooser.
		index.onRequestPermissionsResult(2, new String[0], new int[0]);
		index.onRequestPermissionsResult(2, new String[] {STORAGE}, new int[] {PackageManager.PERMISSION_DENIED});
		assertNull(shadowOf(index).getNextStartedActivity());
		index.onRequestPermissionsResult(2, new String[] {STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
		chosen(index, Intent.ACTION_ATTACH_DATA);

		// With the rationale flagged, the viewer's wallpaper action shows a dialog with the
		// file_save_permission_request message before asking.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
		final Gallery114934_Content viewer = viewer(0);
		shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
		final AlertDialog rationale = (AlertDialog)ShadowDialog.getLatestDialog();
		assertEquals(viewer.getString(R.string.file_save_permission_request), shadowOf(rationale).getMessage().toString());
		// The negative button dismisses the dialog without a request. The positive button, on a
		// second try, requests with code 2.
		rationale.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(viewer).getLastRequestedPermission());
		shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
		((AlertDialog)ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
	}

	@Test
	public void withoutAChooserTheWallpaperIsSetDirectlyAndToastedOnceItChanges() throws Exception {
		final Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(STORAGE);
		// checkActivities(true) makes starting an intent that no activity resolves fail. The
		// chooser then cannot run, and the photo is set through WallpaperManager.
		shadowOf(app).checkActivities(true);
		final Gallery114934 index = index();
		chooseFromContextMenu(thumbnail(index, 2), 0);
		// The system wallpaper's pixel must match the blue photo at thumbnail 2, compared under
		// the same nibble mask.
		assertEquals(0xFF1976D2 & 0xF0F0F0,
				shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(4, 4) & 0xF0F0F0);
		// No toast appears until the platform reports the wallpaper change.
		assertEquals(0, ShadowToast.shownToastCount());
		app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		// Two change broadcasts must yield exactly one toast.
		app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void audioReceiverRecordsWhatAPausedBroadcastCarriesOnlyWhilePaused() {
		final Application app = RuntimeEnvironment.getApplication();
		// The action and extra names are the receiver's own; the item shares the action's extra
		// name, so a Paused broadcast carries no item.
		final Intent paused = new Intent("").setClass(app, InterstitialHelperBase.AudioServiceReceiver.class).putExtra("", "Paused");
		// A non-null item is preset so that clearing it shows.
		InterstitialHelperBase.lastItem = new AudioItem();
		app.sendBroadcast(paused);
		shadowOf(Looper.getMainLooper()).idle();
		// While wasPaused is false, a Paused broadcast leaves the recorded item alone.
		assertNotNull(InterstitialHelperBase.lastItem);

		InterstitialHelperBase.wasPaused = true;
		app.sendBroadcast(paused);
		shadowOf(Looper.getMainLooper()).idle();
		// Once wasPaused is set, the broadcast records its missing item as null and clears
		// wasPaused.
		assertNull(InterstitialHelperBase.lastItem);
		assertTrue(!InterstitialHelperBase.wasPaused);
	}
}
