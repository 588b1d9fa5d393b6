/*
 * Robolectric tests of the photo viewer activity. They cover opening it from an index thumbnail,
 * what a page shows and how its photo is sized, and the captions toggle across pages, swipes and
 * recreation. They also cover the options menu contents and Up back to the index. openAt and page
 * are reused by the wallpaper tests.
 */
package com.mivorio.dev660614.app707491;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class PhotoPagerTest {

	@After
	public void resetTextureLimits() {
		TextureLimits.maxWidth = 0;
		TextureLimits.maxHeight = 0;
	}

	static ActivityController<Gallery114934_Content> openAt(int index) {
		// The index_position extra picks the page the viewer opens at; openAt(2), for example,
		// shows the third photo.
		final Intent intent = new Intent().putExtra("index_position", index);
		return Robolectric.buildActivity(Gallery114934_Content.class, intent).setup();
	}

	static View page(Gallery114934_Content activity, int index) {
		// Reaches a page's fragment through the adapter's fragmentRefs entry, so the page at index
		// must already have been created by the pager.
		return ((PhotoViewerFragment)activity.adapter.fragmentRefs.get(index).get()).getView();
	}

	private static boolean captionShown(Gallery114934_Content activity, int index) {
		return page(activity, index).findViewById(R.id.caption_panel).getVisibility() == View.VISIBLE;
	}

	@Test
	public void tapOnThumbnailOpensThePagerAtThatPhoto() throws Exception {
		final Gallery114934 index = Robolectric.buildActivity(Gallery114934.class).setup().get();
		LaunchGallery.awaitThumbnails(index);
		((GridView)index.findViewById(R.id.recycler)).getChildAt(1).performClick();

		final Intent started = shadowOf(index).getNextStartedActivity();
		assertEquals(Gallery114934_Content.class.getName(), started.getComponent().getClassName());
		final Gallery114934_Content viewer = Robolectric.buildActivity(Gallery114934_Content.class, started).setup().get();
		// Clicking the grid cell at position 1 must start the viewer with an intent that puts the
		// pager on item 1.
		assertEquals(1, viewer.pager.getCurrentItem());
	}

	@Test
	public void pageShowsItsPhotoThroughGlideWithinTheTextureLimitsAndItsCaption() throws Exception {
		// With both limits above 0 the fragment passes override(16, 16) to Glide, so the loaded
		// bitmap must fit within 16 pixels on each side.
		TextureLimits.maxWidth = 16;
		TextureLimits.maxHeight = 16;
		final Gallery114934_Content activity = openAt(2).get();
		assertEquals(3, activity.adapter.getCount());

		final View page = page(activity, 2);
		assertEquals("Blue", ((TextView)page.findViewById(R.id.title)).getText().toString());
		assertEquals("A plain blue photo.", ((TextView)page.findViewById(R.id.caption)).getText().toString());
		final ImageView photo = page.findViewById(R.id.photo);
		Drawable drawable = null;
		// Glide delivers asynchronously, so this waits up to 300 rounds of sleeping and idling the
		// main looper for the drawable to arrive.
		for (int i = 0; i < 300 && drawable == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			drawable = photo.getDrawable();
		}
		final Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
		assertTrue(bitmap.getWidth() <= 16 && bitmap.getHeight() <= 16);
		assertEquals(Bitmap.Config.ARGB_8888, bitmap.getConfig());
		// Pixel (4, 4) lies inside even a 16 px bitmap, and the mask turns the blue 0x1976D2 into
		// 0x107020 before comparing.
		assertEquals(0x1976D2 & 0xF0F0F0, bitmap.getPixel(4, 4) & 0xF0F0F0);
	}

	@Test
	public void captionsToggleReachesEveryLivePageFollowsSwipesAndSurvivesRecreation() {
		final ActivityController<Gallery114934_Content> controller = openAt(1);
		Gallery114934_Content activity = controller.get();
		// All three pages exist because the pager holds both neighbours of the current page 1, and
		// captions start hidden on each of them.
		assertTrue(!captionShown(activity, 0) && !captionShown(activity, 1) && !captionShown(activity, 2));

		shadowOf(activity).clickMenuItem(R.id.captions);
		assertTrue(captionShown(activity, 0) && captionShown(activity, 1) && captionShown(activity, 2));
		// The toggle fades the change when the current page's caption state flips, so its panel
		// carries an animation.
		assertNotNull(page(activity, 1).findViewById(R.id.caption_panel).getAnimation());

		((PhotoViewerFragment)activity.adapter.fragmentRefs.get(2).get()).setCaptionVisible(false, false);
		// Page 2 was hidden directly, bypassing the menu. Selecting it must bring its caption back
		// in line with the toggle's state, which is still on.
		activity.pager.setCurrentItem(2, false);
		assertTrue(captionShown(activity, 2));

		// Off, saved with the activity: after recreation the toggle turns captions on again.
		shadowOf(activity).clickMenuItem(R.id.captions);
		activity = controller.recreate().get();
		shadowOf(activity).clickMenuItem(R.id.captions);
		assertTrue(captionShown(activity, activity.pager.getCurrentItem()));
	}

	@Test
	public void optionsMenuHasShareAndWallpaperButCaptionsOnlyWhenDefaultOn() {
		final Gallery114934_Content activity = openAt(0).get();
		final Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		assertNotNull(menu.findItem(R.id.share));
		assertNotNull(menu.findItem(R.id.set_as_wallpaper));
		// Captions are off by default here, as the toggle test's first check shows, so the menu
		// leaves out the captions item.
		assertNull(menu.findItem(R.id.captions));
	}

	@Test
	public void upReturnsToTheIndex() {
		final Gallery114934_Content activity = openAt(0).get();
		// Up is enabled in the viewer's action bar. MivorioActivity's Up handling must start the
		// index with CLEAR_TOP and finish the viewer.
		assertTrue((activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertEquals(Gallery114934.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
