/*
 * Robolectric test that launches the gallery index and checks its title and column count. For each
 * thumbnail cell it checks the padding, the width and the colour, and it checks that the content
 * ad layout stays hidden.
 */
package com.mivorio.dev660614.app707491;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryIndexTest {

	@Test
	public void indexShowsOneThumbnailPerPhotoInItsColourInTheComputedColumns() throws Exception {
		final Gallery114934 activity = Robolectric.buildActivity(Gallery114934.class).setup().get();
		// Three sample photos mean three thumbnails must hold images once the main looper has run
		// the posted load results.
		assertEquals(3, LaunchGallery.awaitThumbnails(activity));
		assertEquals("Photo Gallery", activity.getTitle().toString());

		// 320 px wide: a third is 106 px, 320 / 106 rounds up to 4 columns of 80 px.
		final GridView grid = activity.findViewById(R.id.recycler);
		assertEquals(4, grid.getNumColumns());
		final int[] colours = {0xFFD32F2F, 0xFF388E3C, 0xFF1976D2};
		for (int i = 0; i < colours.length; i++) {
			final View entry = grid.getChildAt(i);
			assertEquals(2, entry.getPaddingLeft());
			final ImageView thumbnail = entry.findViewById(R.id.thumbnail);
			assertEquals(80, thumbnail.getLayoutParams().width);
			final int pixel = ((BitmapDrawable)thumbnail.getDrawable()).getBitmap().getPixel(40, 30);
			// Masking with 0xF0F0F0 drops the alpha and the low nibble of each channel, so small
			// JPEG decoding drift still matches: 0xD32F2F compares as 0xD02020.
			assertEquals(colours[i] & 0xF0F0F0, pixel & 0xF0F0F0);
		}
		assertEquals(View.GONE, activity.findViewById(R.id.contentAdLayout).getVisibility());
	}
}
