/*
 * Helpers the Advanced views share to apply all caps and a typeface from one TypedArray index.
 */
package com.zalvonex.android.core.ui;

import android.content.res.TypedArray;
import android.widget.TextView;

import com.zalvonex.android.core.Check;

final class AdvancedViews {
	private AdvancedViews() {
	}

	public static void setAllCaps(TextView textView, TypedArray a, final int index) {
		Check.notNull(textView);
		Check.notNull(a);
		boolean allCaps = a.getBoolean(index, false);
		// Caps are only ever turned on; false or absent leaves the current transformation method
		// in place.
		if (!allCaps) {
			return;
		}
		textView.setTransformationMethod(new AllCapsTransformationMethod(textView.getContext()));
	}

	public static void setFont(TextView textView, TypedArray a, final int index) {
		Check.notNull(textView);
		Check.notNull(a);
		String fontName = a.getString(index);
		// fontName is null when the attribute is absent and is passed on as is.
		Typefaces.set(textView, fontName);
	}
}
