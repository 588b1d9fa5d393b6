/*
 * Robolectric runner with native graphics. It starts the gallery index, waits for its thumbnails,
 * draws the whole window into a PNG under target and prints the title with the thumbnail count.
 * Its wait helper is also used by the index, pager and wallpaper tests.
 */
package com.mivorio.dev660614.app707491;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Starts the gallery as Android would, writes the screen to target/gallery.png and prints it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchGallery {

	/** Idles the main looper until every thumbnail of the index has its image; returns how many. */
	static int awaitThumbnails(Gallery114934 activity) throws InterruptedException {
		final ViewGroup grid = activity.findViewById(R.id.recycler);
		int shown = 0;
		// Keeps waiting while nothing is shown or fewer cells than the grid's children have a
		// drawable. It gives up after 200 rounds and then returns the partial count instead of
		// failing.
		for (int i = 0; i < 200 && (shown == 0 || shown < grid.getChildCount()); i++) {
			// The sleep gives background image loading time to post its results before idling runs
			// them on the main looper.
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			shown = 0;
			for (int c = 0; c < grid.getChildCount(); c++) {
				if (((ImageView)grid.getChildAt(c).findViewById(R.id.thumbnail)).getDrawable() != null) {
					shown++;
				}
			}
		}
		return shown;
	}

	@Test
	public void launch() throws Exception {
		final Gallery114934 activity = Robolectric.buildActivity(Gallery114934.class).setup().get();
		final int shown = awaitThumbnails(activity);
		final View screen = activity.getWindow().getDecorView();
		final Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/gallery.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(activity.getTitle() + ": " + shown + " thumbnails shown");
	}
}
