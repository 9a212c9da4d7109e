/*
 * Button that applies all caps and a typeface read from its layout attributes through
 * AdvancedViews, and marks itself pressed as soon as a finger touches it.
 */
package com.zalvonex.android.core.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import resources.R;

/**
 * A Button with advanced characteristics that are by default, not built in: font family, all caps.
 */
public class AdvancedButton extends Button {
	/**
	 * Built from code with no attribute set, so initialize is not called and neither all caps nor
	 * a typeface is applied.
	 */
	public AdvancedButton(Context context) {
		super(context);
	}

	public AdvancedButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context, attrs);
	}

	public AdvancedButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context, attrs);
	}

	private void initialize(Context context, AttributeSet attrs) {
		TypedArray a = null;
		try {
			// The TypedArray must be recycled after use, which the finally block does even when
			// applying an attribute throws.
			a = context.obtainStyledAttributes(attrs, R.styleable.AdvancedButton);
			if (a == null) {
				throw new RuntimeException("Cannot obtain the attributes");
			}

			AdvancedViews.setAllCaps(this, a, R.styleable.AdvancedButton_allCaps);
			AdvancedViews.setFont(this, a, R.styleable.AdvancedButton_typeface);
		} finally {
			if (a != null) {
				a.recycle();
			}
		}
	}

	/**
	 * Make the button get the pressed state immediately
	 */
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// The pressed state is set on ACTION_DOWN before the superclass sees the event, so the
			// pressed look does not wait on the superclass's own timing; super still receives
			// every event, so click handling is unchanged.
			setPressed(true);
		}

		return super.onTouchEvent(event);
	}
}
