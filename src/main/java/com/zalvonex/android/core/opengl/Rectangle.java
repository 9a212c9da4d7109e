package com.zalvonex.android.core.opengl;

import com.zalvonex.android.core.Buffers;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Rectangle
{
    /**
     * When true, draw enables blending and disables it again before returning, so other draws are
     * not blended.
     */
    private final boolean blend;

    /**
     * Creates a blended rectangle using the specified texture.
     * 
     * @param texture
     *            the texture
     */
    public Rectangle(int texture)
    {
        this(texture, true);
    }

    /**
     * Draws the rectangle.
     */
    public void draw(GL10 gl)
    {
        gl.glEnable(GL10.GL_TEXTURE_2D);

        // Enable blending
        if (blend)
            gl.glEnable(GL10.GL_BLEND);

        // Point to our buffers
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);

        // Source colors are added unscaled, so texture colors are expected to be premultiplied by
        // alpha.
        if (blend)
            gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);

        gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);

        // Six indices: two counter-clockwise triangles covering the unit square.
        gl.glDrawElements(GL10.GL_TRIANGLES, INDICES.length, GL10.GL_UNSIGNED_SHORT, indicesBuffer);

        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

        // Disable the client state before leaving
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glDisable(GL10.GL_TEXTURE_2D);

        // Disable blending (other entities will not be blended)
        if (blend)
            gl.glDisable(GL10.GL_BLEND);
    }

    private final FloatBuffer vertexBuffer = Buffers.create(VERTICES);

    private final ShortBuffer indicesBuffer = Buffers.create(INDICES);

    private final FloatBuffer textureBuffer = Buffers.create(TEXTURE_COORDINATES);

    private final int texture;

    /**
     * Creates a rectangle using the specified texture.
     * 
     * @param texture
     *            the texture
     * @param blend
     *            whether blending is enabled while drawing
     */
    public Rectangle(int texture, boolean blend)
    {
        this.texture = texture;
        this.blend = blend;
    }

    /**
     * Unit square in the z=0 plane, with corners from (0,0) to (1,1).
     */
    private static final float[] VERTICES =
    {
        0, 0, 0,
        1, 0, 0,
        0, 1, 0,
        1, 1, 0
    };

    private final static short[] INDICES =
    {
        0, 1, 2,
        1, 3, 2
    };

    /**
     * t runs opposite to y, so the first uploaded bitmap row lands on the top edge (y=1).
     */
    private final static float[] TEXTURE_COORDINATES =
    {
        0, 1,
        1, 1,
        0, 0,
        1, 0
    };
}
