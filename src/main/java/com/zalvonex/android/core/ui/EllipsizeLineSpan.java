/*
 * Wraps each line of a text in a span that draws it on one row and, when it would pass the right
 * edge, cuts it and appends an ellipsis. drawBackground stores the canvas clip bounds in
 * layoutLeft and layoutRight; getSize reports their difference as the span width and draw uses
 * layoutRight as its limit.
 */
package com.zalvonex.android.core.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.LineBackgroundSpan;
import android.text.style.ReplacementSpan;

import com.zalvonex.android.core.Strings;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows a ellipsize sign if the text does not fit in the line
 */
@SuppressWarnings("UnusedDeclaration")
public class EllipsizeLineSpan extends ReplacementSpan implements LineBackgroundSpan {
	private static final String HORIZONTAL_ELLIPSIS = "\u2026";

	/**
	 * Both stay 0 until drawBackground runs, so getSize reports a width of 0 before that.
	 */
	private int layoutRight;
	private int layoutLeft;

	public static SpannableStringBuilder toSpannable(String text) {
		if (Strings.isEmpty(text)) {
			return null;
		}

		final SpannableStringBuilder spannable = new SpannableStringBuilder(text);
		// Each match covers a line and its trailing newline; "a\nb" starts with matches "a\n" and
		// "b".
		final Matcher matcher = Pattern.compile(".*(?:$|\\n)", Pattern.CASE_INSENSITIVE).matcher(spannable);
		while (matcher.find()) {
			spannable.setSpan(new EllipsizeLineSpan(), //
				matcher.start(), //
				matcher.end(), //
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE //
			);
		}
		return spannable;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
			Paint paint) {
		// The whole line fits: draw it as it is
		if ((int) Math.ceil(paint.measureText(text, start, end)) + x < layoutRight) {
			canvas.drawText(text, start, end, x, y, paint);
			return;
		}

		// Otherwise draw as much as fits next to the ellipsis sign, followed by the sign
		final float ellipsizeSignWidth = paint.measureText(HORIZONTAL_ELLIPSIS);
		// breakText counts the characters from start that fit in the room left of the sign; e.g.
		// layoutRight 300, x 0 and a 12 px sign leave 288 px.
		final int visibleEnd = start + paint.breakText(text, start, end, true, layoutRight - x - ellipsizeSignWidth, null);
		final float baseline = y;
		canvas.drawText(text, start, visibleEnd, x, baseline, paint);
		// The sign is placed where the drawn prefix ends, measured from x.
		canvas.drawText(HORIZONTAL_ELLIPSIS, paint.measureText(text, start, visibleEnd) + x, baseline, paint);
	}

	@Override
	public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline, int bottom,
			CharSequence text, int start, int end, int lineNumber) {
		final Rect clipBounds = new Rect();
		canvas.getClipBounds(clipBounds);
		// The clip bounds of the background pass serve as the horizontal extent that draw and
		// getSize rely on.
		layoutLeft = clipBounds.left;
		layoutRight = clipBounds.right;
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		// The span claims the whole recorded width, whatever the length of its text.
		return layoutRight - layoutLeft;
	}
}
