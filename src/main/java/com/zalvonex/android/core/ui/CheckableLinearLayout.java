/*
 * Layout that adds the platform's checked state to its drawable state, so state-list drawables on
 * it can show a checked item.
 */
package com.zalvonex.android.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout with a checked drawable state, useful on an {@link android.widget.AdapterView} to mark an item as
 * checked.
 */
public class CheckableLinearLayout extends LinearLayout {
	private static final int[] CheckedStateSet = {android.R.attr.state_checked};

	private boolean checked = false;

	public CheckableLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean isChecked() {
		return checked;
	}

	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		// One extra slot is requested so the checked state fits when merged in.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);

		if (isChecked()) {
			mergeDrawableStates(drawableState, CheckedStateSet);
		}

		return drawableState;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
		// refreshDrawableState makes onCreateDrawableState run again so the new value shows;
		// toggle does the same.
		refreshDrawableState();
	}

	public void toggle() {
		checked = !checked;
		refreshDrawableState();
	}
}
