package com.zalvonex.android.core;

import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Convenience methods that help deal with common View concerns, especially in
 * an Android environment.
 */
public final class Views {
	
	private Views() {}
	
	/**
	 * If the View's background is a BitmapDrawable, sets it to repeat in both
	 * directions.
	 * 
	 * This method may be called with a null view, in which case it simply
	 * returns.
	 */
	public static void fixBackgroundRepeat(final View v) {
		if (v == null) {
			return;
		}
		
		final Drawable d = v.getBackground();
		
		if (d != null && d instanceof BitmapDrawable) {
			final BitmapDrawable bmp = (BitmapDrawable)d;
			// mutate() first so the tile mode change does not affect other views sharing the same
			// drawable state.
			bmp.mutate();
			bmp.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		}
	}
	
	/**
	 * If the text is null or empty, sets v to GONE, else sets v to VISIBLE.
	 */
	public static void goneIfEmpty(final View v, final String text) {
		Check.notNull(v);
		// GONE also removes the view from layout, unlike INVISIBLE.
		v.setVisibility(Strings.isEmpty(text) ? View.GONE : View.VISIBLE);
	}
	
	/**
	 * Convenience method, simply checks to make sure the passed in View is not
	 * null, and if it isn't, it calls View.invalidate().  If the passed in View
	 * is null, this method simply returns and nothing else happens.
	 */
	public static void safeInvalidate(final View v) {
		if (v != null) {
			// View.invalidate() must be called on the UI thread. From other threads,
			// postInvalidate() is the usual call.
			v.invalidate();
		}
	}
}
