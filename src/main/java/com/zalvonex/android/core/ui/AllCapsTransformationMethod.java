/*
 * TransformationMethod that shows text uppercased with the locale of the configuration in force
 * when it was built.
 */
package com.zalvonex.android.core.ui;

import android.content.Context;
import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import com.zalvonex.android.core.Check;

import java.util.Locale;

class AllCapsTransformationMethod implements TransformationMethod {
	private final Locale locale;

	public AllCapsTransformationMethod(Context context) {
		Check.notNull(context);
		// Read once, so a later locale change does not affect this instance.
		this.locale = context.getResources().getConfiguration().locale;
	}

	@Override
	public CharSequence getTransformation(CharSequence source, View view) {
		if (source == null) {
			// A null source passes through as null.
			return null;
		}

		return source.toString().toUpperCase(locale);
	}

	@Override
	public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
	}
}
