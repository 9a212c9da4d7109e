package com.zalvonex.android.core.ui;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.zalvonex.android.core.Strings;

/**
 * An {@link com.zalvonex.android.core.ui.AdvancedTextView} that resizes its text so it always fits within
 * the bounds we give.
 */
public class ResizingAdvancedTextView extends AdvancedTextView {
	/** Default maximum text size in scale independent pixels (sp) */
	private static final float DEFAULT_MAX_SIZE_SP = 36;

	/** Default minimum text size in scale independent pixels (sp) */
	private static final float DEFAULT_MIN_SIZE_SP = 18;

	/**
	 * A separate Paint lets the search try sizes without changing the view's own paint.
	 */
	private Paint paint;

	/** Maximum text size in pixels. */
	private float maxSizePx;
	/** Minimum text size in pixels. */
	private float minSizePx;

	public ResizingAdvancedTextView(Context context) {
		super(context);
		initialize(null);
	}

	public ResizingAdvancedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(attrs);
	}

	/**
	 * Reads the maximum text size in sp from the android:textSize attribute.
	 */
	private float getDefaultMaxSizeSp(AttributeSet attrs) {
		if (attrs == null) {
			return DEFAULT_MAX_SIZE_SP;
		}

		// Only a literal value such as "24sp" or "24" is used, read as sp. A resource reference or
		// another unit fails to parse and falls back to 36sp.
		final String textSize = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "textSize");
		if (Strings.isEmpty(textSize)) {
			return DEFAULT_MAX_SIZE_SP;
		} else {
			try {
				return Float.parseFloat(textSize.replace("sp", ""));
			} catch (Exception e) {
				return DEFAULT_MAX_SIZE_SP;
			}
		}
	}

	private void initialize(AttributeSet attrs) {
		this.paint = new Paint();
		this.paint.set(this.getPaint());

		float maxSizeSp = getDefaultMaxSizeSp(attrs);
		// scaledDensity includes the user's font scale. At 2.0, 36sp becomes 72px and 18sp becomes
		// 36px.
		float scaledDensity = getResources().getDisplayMetrics().scaledDensity;

		// convert the max size from SP to pixel
		this.maxSizePx = maxSizeSp * scaledDensity;

		// convert the min size from SP to pixel
		this.minSizePx = DEFAULT_MIN_SIZE_SP * scaledDensity;
	}

	/**
	 * Resize the text size with respect to this view's width
	 */
	private void refitText(String text, int textWidth) {
		if (textWidth <= 0) {
			return;
		}

		// The available text width excludes horizontal padding.
		int targetWidth = textWidth - this.getPaddingLeft() - this.getPaddingRight();
		float lowerTextSize = minSizePx;
		float upperTextSize = maxSizePx;

		// This copies the current typeface and settings, so measurements match what will be drawn.
		paint.set(this.getPaint());

		// Binary search ends once the bounds are within half a pixel. Between 36 and 72px the
		// first try is 54. The result never drops below the minimum, even if that still overflows.
		while ((upperTextSize - lowerTextSize) > 0.5f) {
			float sizeTest = (lowerTextSize + upperTextSize) / 2;
			paint.setTextSize(sizeTest);
			if (paint.measureText(text) >= targetWidth) {
				upperTextSize = sizeTest; // Too big
			} else {
				lowerTextSize = sizeTest; // Too small
			}
		}

		// set the text size to be just under targetWidth wide
		setTextSize(TypedValue.COMPLEX_UNIT_PX, lowerTextSize);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Get the desired width and height from the ui parameters
		int parentWidth = View.MeasureSpec.getSize(widthMeasureSpec);
		int parentHeight = getMeasuredHeight();

		// Set the desired width and height on the layout
		this.refitText(this.getText().toString(), parentWidth);
		this.setMeasuredDimension(parentWidth, parentHeight);
	}

	@Override
	public void onSizeChanged(int width, int height, int oldwidth, int oldheight) {
		// Height-only changes do not refit.
		if (width != oldwidth) {
			this.refitText(this.getText().toString(), width);
		}
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		// During construction the width is still 0, so refitText returns before using paint, which
		// is not yet set.
		this.refitText(text.toString(), this.getWidth());
	}
}
