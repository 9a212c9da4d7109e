/*
 * Checks DeviceInfo's one-line description of the screen size and density bucket, dp to px
 * conversion, and two view helpers. info sets Robolectric's resource qualifiers before it builds
 * an activity, so each description reflects those qualifiers. Pixel conversion scales by the
 * density factor and rejects a negative dp or a null context. goneIfEmpty hides a view for null or
 * empty text. fixBackgroundRepeat sets repeat tiling on bitmap backgrounds and ignores other
 * drawables and null.
 */
package com.zalvonex.android.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Device description, dp/px conversion and view helpers. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    /**
     * The qualifiers are set first so that the new activity is built under them.
     */
    private static String info(String qualifiers) {
        RuntimeEnvironment.setQualifiers(qualifiers);
        return DeviceInfo.get(Robolectric.buildActivity(Activity.class).setup().get());
    }

    @Test
    public void describesScreenSizeAndDensity() {
        assertEquals("size=normal density=hdpi", info("normal-hdpi"));
    }

    @Test
    public void namesEachSizeAndDensityBucket() {
        assertEquals("size=small density=ldpi", info("small-ldpi"));
        assertEquals("size=large density=mdpi", info("large-mdpi"));
        // tvdpi is reported as "tv", not "tvdpi".
        assertEquals("size=xlarge density=tv", info("xlarge-tvdpi"));
        assertEquals("size=normal density=xhdpi", info("normal-xhdpi"));
        assertEquals("size=normal density=xxhdpi", info("normal-xxhdpi"));
        assertEquals("size=normal density=xxxhdpi", info("normal-xxxhdpi"));
        // 420dpi has no named bucket and reads as unknown.
        assertEquals("size=normal density=unknown", info("normal-420dpi"));
        // A null activity gives a placeholder text instead of throwing.
        assertEquals("(empty activity)", DeviceInfo.get(null));
    }

    @Test
    public void pixelsFollowTheDensity() {
        RuntimeEnvironment.setQualifiers("xxhdpi");
        Context context = RuntimeEnvironment.getApplication();
        // xxhdpi scales by 3, so 10 dp is 30 px; under hdpi the factor is 1.5, so 10 dp is 15 px.
        assertEquals(30f, Pixels.convertDpToPixel(10f, context), 0f);
        assertEquals(10f, Pixels.convertPixelsToDp(30f, context), 0f);
        // The test relies on the same application context picking up the new density for the next
        // conversion.
        RuntimeEnvironment.setQualifiers("hdpi");
        assertEquals(15f, Pixels.convertDpToPixel(10f, context), 0f);
        assertEquals(10f, Pixels.convertPixelsToDp(15f, context), 0f);
        assertThrows(IllegalArgumentException.class, () -> Pixels.convertDpToPixel(-1f, context));
        assertThrows(IllegalArgumentException.class, () -> Pixels.convertPixelsToDp(1f, null));
    }

    @Test
    public void viewsHideEmptyTextAndRepeatBitmapBackgrounds() {
        Context context = RuntimeEnvironment.getApplication();
        View view = new View(context);
        Views.goneIfEmpty(view, "");
        assertEquals(View.GONE, view.getVisibility());
        Views.goneIfEmpty(view, "heads");
        assertEquals(View.VISIBLE, view.getVisibility());
        Views.goneIfEmpty(view, null);
        assertEquals(View.GONE, view.getVisibility());
        assertThrows(IllegalArgumentException.class, () -> Views.goneIfEmpty(null, "x"));

        BitmapDrawable tile = new BitmapDrawable(context.getResources(), Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
        view.setBackground(tile);
        // The drawable itself is changed, so the test reads the tile modes directly from it.
        Views.fixBackgroundRepeat(view);
        assertEquals(Shader.TileMode.REPEAT, tile.getTileModeX());
        assertEquals(Shader.TileMode.REPEAT, tile.getTileModeY());
        view.setBackground(new ColorDrawable(0));
        // A non-bitmap background and a null view are left alone without throwing, and
        // safeInvalidate also accepts null.
        Views.fixBackgroundRepeat(view);
        Views.fixBackgroundRepeat(null);
        Views.safeInvalidate(null);
    }
}
