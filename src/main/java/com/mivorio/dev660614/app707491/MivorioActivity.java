package com.mivorio.dev660614.app707491;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

/**
 * Base of the gallery's activities. It applies the theme before the window is made, and
 * initLayout sets the layout and title and shows Up when isHomeEnabled. Up from an activity that
 * is not the root returns to the first of getActivityClasses.
 */
public abstract class MivorioActivity extends FragmentActivity {

	public abstract String[] getActivityClasses();

	protected abstract String getActivityTitle();

	protected abstract boolean shouldShowAds();

	protected abstract void setContentLayout();

	protected boolean isRootActivity() {
		return false;
	}

	protected boolean isHomeEnabled() {
		return false;
	}

	protected int getThemeResource() {
		return R.style.DetailOverrides_UnpinnedNoImage;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This comes before super.onCreate, so the window and views made from here on take this
		// theme.
		setTheme(getThemeResource());
		super.onCreate(savedInstanceState);
	}

	protected void initLayout() {
		setContentLayout();
		setTitle(getActivityTitle());
		final ActionBar actionBar = getActionBar();
		// This is null under a theme without an action bar.
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(isHomeEnabled());
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home && !isRootActivity()) {
			try {
				// Entry 0 must be a fully qualified class name. An empty array throws here, and
				// that is not caught.
				final Intent up = new Intent(this, Class.forName(getActivityClasses()[0]));
				// CLEAR_TOP returns to an existing instance of that class and finishes those above
				// it, rather than stacking a new copy.
				up.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(up);
				finish();
				return true;
			} catch (ClassNotFoundException e) {
				// An unknown class name leaves Up to the platform.
			}
		}
		return super.onOptionsItemSelected(item);
	}
}
