/*
 * Builds the coin's edge band in memory: two rings of 30 rim points at z plus and minus 0.075,
 * radial normals, a triangle strip index list and texture coordinates, each wrapped in a buffer.
 * Coin uploads this data to buffer objects on first draw and keeps their ids in the public vbo
 * fields. Coin.cleanup deletes those buffers and zeroes the fields.
 */
package com.zalvonex.cointoss.model;

import com.zalvonex.android.core.Buffers;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

class CoinSide {
    public final float[] vertexData;
    public final short[] indexData;
    public final FloatBuffer vertexBuffer;
    public final FloatBuffer texCoordBuffer;
    public final FloatBuffer normalBuffer;
    public final ShortBuffer indexBuffer;
    public final int textureId;
    public int vertexVbo;
    public int texCoordVbo;
    public int normalVbo;
    public int indexVbo;

    public CoinSide(final int newTextureId) {
        // 186 floats are 2 rings times 30 points times 3 floats. Vertices 0 to 29 form the ring at
        // z 0.075, and vertices 30 to 59 the ring at z -0.075.
        vertexData = new float[186];
        int index = 0;
        for (int i = 0; i < 30; i++) {
            final double angle = 2 * Math.PI * i / 30;
            vertexData[index++] = (float) Math.cos(angle);
            vertexData[index++] = (float) Math.sin(angle);
            vertexData[index++] = 0.075F;
        }
        for (int i = 0; i < 30; i++) {
            final double angle = 2 * Math.PI * i / 30;
            vertexData[index++] = (float) Math.cos(angle);
            vertexData[index++] = (float) Math.sin(angle);
            vertexData[index++] = -0.075F;
        }

        // Triangle strip alternating between the front rim and the back rim
        indexData = new short[62];
        // 62 indices are the opening pair, 29 loop pairs and a closing pair. The strip starts at 0
        // and 30, the loop adds pairs such as 1 and 31 for i = 0, and the strip ends back at 0 and
        // 30 to close the band.
        indexData[0] = 0;
        indexData[1] = 30;
        int indexPos = 2;
        for (int i = 0; i < 29; i++) {
            indexData[indexPos++] = (short) (i + 1);
            indexData[indexPos++] = (short) (30 + i + 1);
        }
        indexData[indexPos++] = 0;
        indexData[indexPos] = 30;

        // Both rings share normals that point straight out from the axis with z set to 0, so the
        // band is lit like a smooth cylinder.
        final float[] normalData = new float[186];
        index = 0;
        for (int i = 0; i < 30; i++) {
            final double angle = 2 * Math.PI * i / 30;
            normalData[index++] = (float) Math.cos(angle);
            normalData[index++] = (float) Math.sin(angle);
            normalData[index++] = 0;
        }
        for (int i = 0; i < 30; i++) {
            final double angle = 2 * Math.PI * i / 30;
            normalData[index++] = (float) Math.cos(angle);
            normalData[index++] = (float) Math.sin(angle);
            normalData[index++] = 0;
        }

        // 31 passes of 4 floats fill 124 slots, alternating the pairs (0, 0) and (1, 1), so vertex
        // 0 gets (0, 0), vertex 1 gets (1, 1), and so on.
        final float[] texCoordData = new float[124];
        index = 0;
        for (int i = 0; i <= 30; i++) {
            texCoordData[index++] = 0;
            texCoordData[index++] = 0;
            texCoordData[index++] = 1;
            texCoordData[index++] = 1;
        }

        vertexBuffer = Buffers.create(vertexData);
        indexBuffer = Buffers.create(indexData);
        normalBuffer = Buffers.create(normalData);
        texCoordBuffer = Buffers.create(texCoordData);
        textureId = newTextureId;
        // Zero marks the edge as not yet uploaded, and Coin.draw tests this to upload it on first
        // use.
        vertexVbo = 0;
    }
}
