package com.zalvonex.android.core.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import resources.R;

/** Font and all-caps text views from XML attributes, Typefaces, enum spinners, keyboard and web view client. */
@RunWith(RobolectricTestRunner.class)
public class AdvancedViewsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void textViewAppliesAllCapsAndNegativeLineSpacingFromXml() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.allCaps, "true")
                .addAttribute(R.attr.negativeLineSpacing, "4px")
                .build();
        AdvancedTextView view = new AdvancedTextView(context, attrs);
        view.setText("heads");
        assertEquals("HEADS", view.getTransformationMethod().getTransformation(view.getText(), view).toString());
        assertEquals(-4f, view.getLineSpacingExtra(), 0f);
        assertEquals(1f, view.getLineSpacingMultiplier(), 0f);
    }

    @Test
    public void absentAttributesLeaveTheTextViewAsIs() {
        AdvancedTextView view = new AdvancedTextView(context, Robolectric.buildAttributeSet().build());
        assertFalse(view.getTransformationMethod() instanceof AllCapsTransformationMethod);
        assertEquals(0f, view.getLineSpacingExtra(), 0f);
    }

    @Test
    public void aNegativeLineSpacingValueIsRejected() {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.negativeLineSpacing, "-4px").build();
        assertThrows(IllegalArgumentException.class, () -> new AdvancedTextView(context, attrs));
    }

    @Test
    public void buttonReadsAllCapsFromItsOwnStyleableAndPressesOnTouchDown() {
        AdvancedButton button = new AdvancedButton(context, Robolectric.buildAttributeSet().addAttribute(R.attr.allCaps, "true").build());
        assertEquals("TAILS", button.getTransformationMethod().getTransformation("tails", button).toString());
        assertNull(new AllCapsTransformationMethod(context).getTransformation(null, button));

        // In a scrolling container View delays the pressed state; the button takes it at once.
        new ScrollView(context).addView(button);
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0);
        button.onTouchEvent(down);
        assertTrue(button.isPressed());
    }

    @Test
    public void typefacesIgnoreNullAndEmptyNames() {
        TextView view = new TextView(context);
        view.setTypeface(Typeface.MONOSPACE);
        Typefaces.set(view, null);
        Typefaces.set(view, "");
        assertSame(Typeface.MONOSPACE, view.getTypeface());
    }

    @Test
    public void enumAdapterShowsItsNullRowBlank() {
        EnumAdapter<TimeUnit> adapter = new EnumAdapter<>(context, TimeUnit.class, true);
        FrameLayout parent = new FrameLayout(context);
        assertEquals("", ((TextView) adapter.getView(0, null, parent)).getText().toString());
        assertEquals("NANOSECONDS", ((TextView) adapter.getDropDownView(1, null, parent)).getText().toString());
    }

    @Test
    public void hidingTheKeyboardWithNoFocusedViewLeavesItHidden() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Keyboard.hide(activity);
        assertFalse(shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
    }

    @Test
    public void singlePageClientKeepsItsHostAndSurvivesALinkNoAppOpens() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).checkActivities(true);
        SinglePageWebViewClient client = new SinglePageWebViewClient(activity, "www.example.com");
        WebView view = new WebView(activity);
        assertFalse(client.shouldOverrideUrlLoading(view, "https://www.example.com/privacy"));
        assertTrue(client.shouldOverrideUrlLoading(view, "nothing-opens-this:page"));
    }
}
