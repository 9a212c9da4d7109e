/*
 * TextView that applies all caps, a typeface and an optional negative line spacing read from
 * layout attributes. The spacing reaches setLineSpacing as a negative extra; the override records
 * any shrinking spacing in a flag, and onMeasure then adds the difference between the font's line
 * spacing and the line height back to the measured height.
 */
package com.zalvonex.android.core.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalvonex.android.core.Check;

import resources.R;

public class AdvancedTextView extends TextView {
	/**
	 * Set by setLineSpacing whenever spacing would shrink lines and read by onMeasure to correct
	 * the height.
	 */
	private boolean negativeLineSpacing = false;

	public AdvancedTextView(Context context) {
		super(context);
	}

	public AdvancedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context, attrs);
	}

	public AdvancedTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context, attrs);
	}

	private void initialize(Context context, AttributeSet attrs) {
		TypedArray a = null;
		try {
			a = context.obtainStyledAttributes(attrs, R.styleable.AdvancedTextView);
			if (a == null) {
				throw new RuntimeException("Cannot obtain the attributes");
			}

			AdvancedViews.setAllCaps(this, a, R.styleable.AdvancedTextView_allCaps);
			AdvancedViews.setFont(this, a, R.styleable.AdvancedTextView_typeface);
			setNegativeLineSpacing(a);
		} finally {
			if (a != null) {
				a.recycle();
			}
		}
	}

	private void setNegativeLineSpacing(TypedArray a) {
		Check.notNull(a);

		// The attribute is given as a positive size, e.g. 4px, and applied as -4 extra spacing; 0
		// or an absent attribute leaves spacing untouched.
		int spacing = a.getDimensionPixelSize(R.styleable.AdvancedTextView_negativeLineSpacing, 0);

		if (spacing == 0) {
			return;
		}

		if (spacing < 0) {
			// A negative attribute value is rejected rather than turned into positive extra
			// spacing.
			throw new IllegalArgumentException("Negative line spacing must have a positive value");
		}

		setLineSpacing(-spacing, 1.0f);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (negativeLineSpacing) {
			// Example: font line spacing 20 and line height 16 after -4 spacing give an offset of
			// 4, so the measured height grows by 4.
			int offset = getPaint().getFontMetricsInt(null) - getLineHeight();
			setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() + offset);
		}
	}

	@Override
	public void setLineSpacing(float add, float mult) {
		// An extra below 0 or a multiplier below 1 counts as negative, so callers outside this
		// class also turn on the height correction.
		negativeLineSpacing = add < 0.0f || mult < 1.0f;
		super.setLineSpacing(add, mult);
	}
}
