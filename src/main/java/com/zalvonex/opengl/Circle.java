/*
 * Builds a unit disc in the z = 0 plane from a centre vertex and slices rim points, with an index
 * list ordered as a fan around the centre and one normal per vertex. With reverse orientation, x
 * is mirrored and the normals point along -z instead of +z. All the arrays are filled in the
 * constructor and wrapped in buffers that the getters expose.
 */
package com.zalvonex.opengl;

import com.zalvonex.android.core.Buffers;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Circle/disc uses vertex array (V3:Position), normal array and index array.
 *
 */
public class Circle {

    public final ShortBuffer indexBuffer;

    public final int indexCount;

    public final FloatBuffer normalBuffer;

    public final FloatBuffer vertexBuffer;

    public Circle(int slices, boolean reverseOrientation) {

        // One centre and slices rim vertices of three floats each; four slices give 15 floats.
        float[] vertexArray = new float[(slices + 1) * 3];
        int i = 0;
        vertexArray[i++] = 0.0f;
        vertexArray[i++] = 0.0f;
        vertexArray[i++] = 0.0f;

        float xSign = reverseOrientation ? -1.0f : 1.0f;
        for (int s = 0; s < slices; s++) {
            // Four slices put rim points at 0, 90, 180 and 270 degrees; negating x mirrors the
            // rim, which turns the winding order around.
            double angle = 2.0 * Math.PI * s / slices;
            vertexArray[i++] = (float) Math.cos(angle) * xSign;
            vertexArray[i++] = (float) Math.sin(angle);
            vertexArray[i++] = 0.0f;
        }

        // Four slices give the indices 0, 1, 2, 3, 4, 1; the trailing 1 closes the rim.
        short[] indexArray = new short[slices + 2];
        for (int k = 0; k <= slices; k++) {
            // Index values are cast to short, so slices must stay at 32767 or below.
            indexArray[k] = (short) k;
        }
        indexArray[slices + 1] = 1;

        float[] normalArray = new float[vertexArray.length];
        i = 0;
        float normalZ = reverseOrientation ? -1.0f : 1.0f;
        for (int k = 0; k < slices + 1; k++) {
            normalArray[i++] = 0.0f;
            normalArray[i++] = 0.0f;
            normalArray[i++] = normalZ;
        }

        // Fill the buffers

        indexCount = indexArray.length;

        vertexBuffer = Buffers.create(vertexArray);
        indexBuffer = Buffers.create(indexArray);
        normalBuffer = Buffers.create(normalArray);
    }

    public ShortBuffer getIndexBuffer() {
        return indexBuffer;
    }

    public int getIndexCount() {
        return indexCount;
    }

    public FloatBuffer getNormalBuffer() {
        return normalBuffer;
    }

    public FloatBuffer getVertexBuffer() {
        return vertexBuffer;
    }
}
