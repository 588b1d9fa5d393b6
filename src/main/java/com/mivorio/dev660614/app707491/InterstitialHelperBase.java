/*
 * Base for interstitial helpers: subclasses report ad state, and show() stores a caller action
 * that runs at most once, either immediately or later from onFailed or onDismissed. Each of these
 * paths also calls AdBanner.release(). Static fields hold shared audio state that the nested
 * receiver updates.
 */
package com.mivorio.dev660614.app707491;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {

	protected abstract boolean isLoaded();
	protected abstract int getState();
	protected abstract boolean isReady();
	protected abstract boolean canShow(Activity activity);

	static AudioItem lastItem = null;
	static boolean wasPaused = false;
	static Context appContext = null;
	static AudioServiceReceiver receiver = null;

	boolean enabled = true;

	private Runnable pendingAction;

	/**
	 * Runs the action right away when the state is STATE_NONE, when isLoaded() is false or when
	 * the state is STATE_LOADED. Otherwise it waits for onFailed or onDismissed. The return value
	 * is isLoaded().
	 */
	public final boolean show(final Runnable runnable) {

		pendingAction = runnable;

		if (getState() == AdState.STATE_NONE) {
			runPending();
			AdBanner.release();
		}

		boolean succeeded = isLoaded();
		if (!succeeded || getState() == AdState.STATE_LOADED) {
			runPending();
			AdBanner.release();
		}

		return succeeded;
	}

	@SuppressWarnings({"NullableProblems", "UnusedParameters"})
	protected void onActivityReady(Activity activity) {
	}

	/**
	 * Clearing after the run keeps the action from running twice, e.g. when show() reaches both of
	 * its immediate branches.
	 */
	private void runPending() {
		if (pendingAction != null) {
			pendingAction.run();
			pendingAction = null;
		}
	}

	protected final void onFailed() {
		if (getState() == AdState.STATE_FAILED) {
			runPending();
		}

		AdBanner.release();
	}

	protected final void onDismissed() {
		// Runs the stored action only for STATE_SHOWN or STATE_FAILED, but releases the banner in
		// every case.
		if (getState() == AdState.STATE_SHOWN || getState() == AdState.STATE_FAILED) {
			runPending();
		}

		AdBanner.release();
	}

	public static class AudioServiceReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ( intent != null && "".equals(intent.getAction()) ) {

				AudioStatus.AudioAction action = null;
				String actionString = intent.getStringExtra("");
				// Converts the string extra to an AudioAction; on Paused while wasPaused is set,
				// it stores the item extra as lastItem and clears the flag.
				action = AudioStatus.AudioAction.valueOf(actionString);

				switch (action) {
				case Paused:
					if (wasPaused) {
						lastItem = intent.getParcelableExtra("");
						wasPaused = false;
					}
					break;

				default:
					break;
				}
			}
		}
	}
}
