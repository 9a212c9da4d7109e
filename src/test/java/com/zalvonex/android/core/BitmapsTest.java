/*
 * Exercises the bitmap helpers. A bounds-only decode gives the test image's real size. load then
 * decodes several images at one shared sample size, chosen so that their combined estimated bytes
 * fit a budget, and fills parallel bitmap and rectangle arrays. calculateSize estimates bytes from
 * width, height, config and sample size, and calculateSampleSize doubles the sample size from 1
 * until the total fits. get decodes raw bytes, and safeRecycle accepts null and already recycled
 * bitmaps. Native graphics mode lets PNG encoding and decoding produce real pixels.
 */
package com.zalvonex.android.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;

/** Decode bitmaps under a memory budget. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapsTest {

    /** A 32x32 PNG among the library resources packaged with the app. */
    private static final int IMAGE = com.zalvonex.cointoss.R.drawable.abc_btn_check_to_on_mtrl_000;

    @Test
    public void loadDecodesEveryImageWithOneSampleSizeThatFitsTheBudget() {
        Context context = RuntimeEnvironment.getApplication();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels, so the test
        // does not hard-code the image size.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), IMAGE, bounds);
        int w = bounds.outWidth;
        int h = bounds.outHeight;

        // Both entries use the same image, but with configs of 4 and 2 bytes per pixel, so one
        // sample size must serve a mixed total.
        BitmapInfo[] infos = {new BitmapInfo(IMAGE, w, h, Bitmap.Config.ARGB_8888), new BitmapInfo(IMAGE, w, h, Bitmap.Config.RGB_565)};
        Bitmap[] bitmaps = new Bitmap[2];
        Rect[] rectangles = new Rect[2];
        // Full size needs w*h*(4+2) bytes; a quarter of that fits at sample size 2.
        Bitmaps.load(context, infos, w * h * 6 / 4, bitmaps, rectangles);
        for (int i = 0; i < 2; i++) {
            // The shared sample size 2 halves both images' width, and each rectangle spans the
            // whole decoded bitmap from the origin.
            assertEquals(w / 2, bitmaps[i].getWidth());
            assertEquals(new Rect(0, 0, bitmaps[i].getWidth(), bitmaps[i].getHeight()), rectangles[i]);
        }

        Bitmaps.safeRecycle(bitmaps);
        // After recycling, safeRecycle leaves null in each array slot.
        assertArrayEquals(new Bitmap[2], bitmaps);
    }

    @Test
    public void sampleSizeDoublesUntilTheEstimateFits() {
        BitmapInfo argb = new BitmapInfo(0, 1000, 800, Bitmap.Config.ARGB_8888);
        BitmapInfo rgb = new BitmapInfo(0, 1000, 800, Bitmap.Config.RGB_565);
        // Worked numbers: ARGB_8888 at 1000x800 is 3,200,000 bytes at size 1, and sample size 2
        // cuts that to a quarter, 800,000. RGB_565 uses half as many bytes per pixel, and ALPHA_8
        // uses one byte per pixel.
        assertEquals(800000, Bitmaps.calculateSize(argb, 2));
        assertEquals(1600000, Bitmaps.calculateSize(rgb, 1));
        assertEquals(800000, Bitmaps.calculateSize(new BitmapInfo(0, 1000, 800, Bitmap.Config.ALPHA_8), 1));
        // The budget is inclusive: exactly 3,200,000 keeps sample size 1, and one byte less forces
        // 2.
        assertEquals(1, Bitmaps.calculateSampleSize(new BitmapInfo[] {argb}, 3200000));
        assertEquals(2, Bitmaps.calculateSampleSize(new BitmapInfo[] {argb}, 3199999));
        // Combined: 4.8 MB at 1, 1.2 MB at 2, 0.3 MB at 4.
        assertEquals(4, Bitmaps.calculateSampleSize(new BitmapInfo[] {argb, rgb}, 1000000));
        // With no images there is nothing to fit, so even a zero budget returns 1.
        assertEquals(1, Bitmaps.calculateSampleSize(new BitmapInfo[0], 0));
        // A config with no known byte count per pixel, such as RGBA_F16, throws instead of
        // estimating a size.
        assertThrows(RuntimeException.class, () -> Bitmaps.calculateSize(new BitmapInfo(0, 1, 1, Bitmap.Config.RGBA_F16), 1));
    }

    @Test
    public void loadRejectsArraysOfOtherLengths() {
        BitmapInfo[] infos = {new BitmapInfo(IMAGE, 1, 1, Bitmap.Config.ARGB_8888)};
        // The output arrays must have the same length as the info array; a wrong length is
        // rejected.
        assertThrows(IllegalArgumentException.class,
                () -> Bitmaps.load(RuntimeEnvironment.getApplication(), infos, 100, new Bitmap[2], new Rect[1]));
    }

    @Test
    public void getDecodesBytesAndSafeRecycleSkipsNullAndRecycled() {
        Bitmap source = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        source.compress(Bitmap.CompressFormat.PNG, 100, png);
        // A PNG round trip through get keeps the 3x2 size.
        Bitmap decoded = Bitmaps.get(png.toByteArray());
        assertEquals(3, decoded.getWidth());
        assertEquals(2, decoded.getHeight());

        Bitmaps.safeRecycle(decoded);
        assertTrue(decoded.isRecycled());
        // A second recycle and a null bitmap are both ignored without throwing.
        Bitmaps.safeRecycle(decoded);
        Bitmaps.safeRecycle((Bitmap) null);
        // Bytes that are not an image decode to null instead of throwing.
        assertNull(Bitmaps.get(new byte[] {1, 2, 3}));
    }
}
