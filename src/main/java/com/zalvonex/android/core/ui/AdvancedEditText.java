package com.zalvonex.android.core.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;

import resources.R;

/**
 * An EditText with advanced characteristics that are by default, not built in: font family.
 */
public class AdvancedEditText extends EditText {
	/**
	 * Without attributes no font is applied.
	 */
	public AdvancedEditText(Context context) {
		super(context);
	}

	public AdvancedEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context, attrs);
	}

	public AdvancedEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context, attrs);
	}

	private void initialize(Context context, AttributeSet attrs) {
		TypedArray a = null;
		try {
			// This reads the TextEditView styleable, not one named after this class.
			a = context.obtainStyledAttributes(attrs, R.styleable.TextEditView);
			if (a == null) {
				throw new RuntimeException("Cannot obtain the attributes");
			}

			AdvancedViews.setFont(this, a, R.styleable.TextEditView_typeface);
		} finally {
			if (a != null) {
				a.recycle();
			}
		}
	}
}
