/*
 * Builds a unit disc in the z=0 plane as matching vertex, normal and index arrays, and wraps each
 * array in a buffer. All three static builders take the same slice count, giving slices+1 vertices
 * and normals and slices+2 indices. The front flag mirrors x and negates the normal together.
 */
package com.zalvonex.android.core.opengl;

import com.zalvonex.android.core.Buffers;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class Circle
{

    public final FloatBuffer vertexBuffer;

    public final FloatBuffer normalBuffer;

    public final ShortBuffer indexBuffer;

    /**
     * The order is centre 0, then rim 1..slices, then 1 again to close the loop; slices=4 gives
     * 0,1,2,3,4,1.
     */
    public static short[] createCircleIndices(int slices)
    {
        int count = slices + 2;
        short[] indices = new short[count];
        for (int i = 0; i <= slices; i++)
            indices[i] = (short) i;
        // One extra index to complete a loop
        indices[slices + 1] = 1;
        return indices;
    }

    public static float[] createCircleNormals(int slices, boolean front)
    {
        int count = slices + 1;
        float[] normals = new float[3 * count];
        float n = (front ? -1 : 1);

        var i = 0;

        for (int j = 0; j < count; j++)
        {
            normals[i++] = 0;
            normals[i++] = 0;
            normals[i++] = n;
        }
        return normals;
    }

    public static float[] createCircleVertices(int slices, boolean front)
    {
        int count = slices + 1;
        float[] vertices = new float[3 * count];

        vertices[0] = 0;
        vertices[1] = 0;
        vertices[2] = 0;

        var ix = 3;
        // Negating x reverses the rim's winding so it matches the flipped normal.
        float xFlip = front ? -1 : 1;
        for (int i = 0; i < slices; i++)
        {
            // For slices=4 the angles are 0, π/2, π and 3π/2; 2π is not repeated because the
            // closing index supplies it.
            double angle = i * 2 * Math.PI / slices;

            vertices[ix++] = (float) Math.cos(angle) * xFlip;
            vertices[ix++] = (float) Math.sin(angle);
            vertices[ix++] = 0;
        }

        return vertices;
    }

    public Circle(int numSegments, boolean front)
    {
        vertices = createCircleVertices(numSegments, front);
        indices = createCircleIndices(numSegments);
        normals = createCircleNormals(numSegments, front);

        // These buffers are built from the arrays assigned just above, so those assignments must
        // come first.
        this.vertexBuffer = Buffers.create(vertices);
        this.indexBuffer = Buffers.create(indices);
        this.normalBuffer = Buffers.create(normals);
    }

    public final float[] vertices;
    public final short[] indices;
    public final float[] normals;
}
