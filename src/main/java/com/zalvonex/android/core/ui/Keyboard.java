package com.zalvonex.android.core.ui;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zalvonex.android.core.Check;

public final class Keyboard {
	private Keyboard() {
	}

	/**
	 * Hide the soft keyboard.
	 *
	 * @param activity Any activity
	 */
	public static void hide(Activity activity) {
		Check.notNull(activity);

		try {
			final View focusedView = activity.getCurrentFocus();
			final InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

			// if there is a view and it's focused, hide the keyboard
			if (focusedView != null) {
				// The focused view supplies the window token that hideSoftInputFromWindow needs.
				keyboard.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
			} else {// else hide it from the window
				// Without a focused view the window's decor view supplies the token.
				keyboard.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
			}
		} catch (Exception e) {
			// Failing to hide the keyboard is only logged
			Log.e("Keyboard", "Could not hide the soft keyboard", e);
		}
	}
}
