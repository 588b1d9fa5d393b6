package com.mivorio.dev660614.app707491;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts an activity once the interstitial ad is done with, as the helper's deferred action.
 */
final class IntentLauncher {

	private IntentLauncher() {
	}

	static void launch(final Activity activity, final Intent intent) {
		// The intent starts only when the helper runs this action.
		new AdInterstitialHelper().show(new Runnable() {
			@Override
			public void run() {
				activity.startActivity(intent);
			}
		});
	}
}
