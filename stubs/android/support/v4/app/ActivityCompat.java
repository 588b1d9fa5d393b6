/*
 * Stand-in for ActivityCompat of later support libraries; it takes the place of r7's, which lacks
 * the runtime permission calls. Hands on to the platform.
 */
package android.support.v4.app;

import android.app.Activity;
import android.support.v4.content.ContextCompat;

/**
 * Unlike ActivityCompat, no API 23 checks.
 */
public class ActivityCompat extends ContextCompat {
	public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
		return activity.shouldShowRequestPermissionRationale(permission);
	}

	public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
		activity.requestPermissions(permissions, requestCode);
	}
}
