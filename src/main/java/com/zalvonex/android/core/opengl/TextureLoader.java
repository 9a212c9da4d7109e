package com.zalvonex.android.core.opengl;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLUtils;

import com.zalvonex.android.core.Bitmaps;
import com.zalvonex.android.core.Check;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

/**
 * Helper class to load a texture from various sources.
 */
public class TextureLoader
{

    /**
     * Static helpers only.
     */
    private TextureLoader()
    {
    }

    /**
     * Loads a bitmap read from an Android resource identifier and configures the specified texture id to use the bitmap.
     * 
     * @param gl
     *            the OpenGL context to load the bitmap into
     * @param context
     *            the application context
     * @param resId
     *            the identifier of the bitmap
     * @param texture
     *            the reference to the texture
     */
    public static void loadBitmap(GL10 gl, Context context, int resId, int texture)
    {
        // The crop starts at the bottom row and has a negative height, so it reads the bitmap
        // upside down. For a 64x32 bitmap: {0, 32, 64, -32}.
        int[] cropRect = new int[4];
        cropRect[0] /* CROP_RECT_X */= 0;
        Bitmap bitmap = Bitmaps.get(context, resId);
        // The dimensions are read before the bitmap is recycled below.
        cropRect[1] /* CROP_RECT_Y */= bitmap.getHeight();
        cropRect[2] /* CROP_RECT_WIDTH */= bitmap.getWidth();
        cropRect[3] /* CROP_RECT_HEIGHT */= -bitmap.getHeight();
        // This call binds texture, so the crop parameter set afterwards applies to it. The cast
        // below throws ClassCastException when gl is not a GL11.
        loadBitmap(gl, bitmap, texture);
        Bitmaps.safeRecycle(bitmap);
        // Only a hint to the runtime to reclaim the recycled bitmap's memory.
        System.gc();

        // Set the crop rectangle to the whole bitmap, flipped vertically
        ((GL11) gl).glTexParameteriv(GL10.GL_TEXTURE_2D, GL11Ext.GL_TEXTURE_CROP_RECT_OES, cropRect, 0);
    }

    /**
     * Loads a bitmap read from a raw asset and configures the specified texture id to use the bitmap.
     * 
     * @param gl
     *            the OpenGL context to load the bitmap into
     * @param context
     *            the application context
     * @param name
     *            the name of the asset that contains the bitmap
     * @param texture
     *            the reference to the texture
     */
    public static void loadRaw(GL10 gl, Context context, String name, int texture)
    {
        Bitmap bitmap = Bitmaps.getRaw(context, name);
        loadBitmap(gl, bitmap, texture);
        Bitmaps.safeRecycle(bitmap);
        System.gc();
    }

    /**
     * Loads a bitmap read from a raw resource byte array and configures the specified texture id to use the bitmap.
     * 
     * @param gl
     *            the OpenGL context to load the bitmap into
     * @param context
     *            the application context
     * @param data
     *            the byte array that contains the bitmap
     * @param texture
     *            the reference to the texture
     */
    public static void loadBitmap(GL10 gl, Context context, byte[] data, int texture)
    {
        Bitmap bitmap = Bitmaps.get(data);
        loadBitmap(gl, bitmap, texture);
        Bitmaps.safeRecycle(bitmap);
        System.gc();
    }

    /**
     * Loads an Android {@link Bitmap} and configures the specified texture id to use the bitmap.
     * 
     * @param gl
     *            the OpenGL context to load the bitmap into
     * @param bitmap
     *            the bitmap to use as the texture
     * @param texture
     *            the reference to the texture
     */
    public static void loadBitmap(GL10 gl, Bitmap bitmap, int texture)
    {
        // The bitmap is not recycled here, so the caller keeps ownership. Only mipmap level 0 is
        // uploaded, so the min filter must not use mipmaps or the texture is incomplete. The
        // texture stays bound on return.
        Check.notNull(gl);
        Check.notNull(bitmap);

        // Bind the texture to use
        gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);

        // Use the nearest texel when minifying
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);

        // Use linear interpolation when magnifying
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

        // Clamp the S-axis coordinate (equivalent to the X-axis) to the edge
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);

        // Clamp the T-axis coordinate (equivalent to the Y-axis) to the edge
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);

        // The texture color replaces the fragment color
        gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_REPLACE);

        // Upload the bitmap as the texture image
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
    }
}
