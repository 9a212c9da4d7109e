package com.zalvonex.android.core.ui;

import android.app.Activity;
import android.widget.Toast;

import com.zalvonex.android.core.Check;

public final class Toasts {
	private Toasts() {
	}

	/**
	 * Shows a long toast on the UI thread of the activity; failures to show it are ignored.
	 *
	 * @param activity Activity to show the toast in
	 * @param resId    Resource id of a message string to show
	 */
	public static void showLong(Activity activity, int resId) {
		Check.notNull(activity);
		// Work is posted to the UI thread so callers on any thread can use this.
		activity.runOnUiThread(() -> {
			try {
				// This also covers failures such as Resources.NotFoundException for an unknown
				// resId.
				Toast.makeText(activity, resId, Toast.LENGTH_LONG).show();
			} catch (Exception ignore) { // Do nothing (if the toast can't show just swallow the error)
			}
		});
	}

	/**
	 * Shows a short toast on the UI thread of the activity; failures to show it are ignored.
	 *
	 * @param activity Activity to show the toast in
	 * @param resId    Resource id of a message string to show
	 */
	public static void showShort(Activity activity, int resId) {
		Check.notNull(activity);
		// Behaves as showLong except for the duration.
		activity.runOnUiThread(() -> {
			try {
				Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
			} catch (Exception ignore) { // Do nothing (if the toast can't show just swallow the error)
			}
		});
	}
}
