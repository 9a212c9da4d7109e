/*
 * One flat face of the coin: a 30-segment disk from Circle, with its own texture coordinates,
 * texture and z offset. On its first call, draw uploads vertex, texture coordinate, normal and
 * index data into four buffer objects. Every call then sets the matrices, binds the texture on
 * unit 0 and draws a triangle fan. The buffer ids are public so Coin.cleanup can delete and zero
 * them.
 */
package com.zalvonex.cointoss.model;

import android.opengl.GLES20;

import com.zalvonex.android.core.Buffers;
import com.zalvonex.opengl.Circle;
import com.zalvonex.opengl.Matrix4;
import com.zalvonex.opengl.ShaderProgram;

import java.nio.FloatBuffer;

class CoinCircle {
    public final Circle circle;
    public final FloatBuffer texCoordBuffer;
    public final int textureId;
    /**
     * Used in draw as a translation of minus zOffset along z.
     */
    public final float zOffset;
    /**
     * Zero means the buffers do not exist yet; both draw and Coin.cleanup test this field.
     */
    public int vertexVbo;
    public int texCoordVbo;
    public int normalVbo;
    public int indexVbo;

    public CoinCircle(final float newZOffset, final boolean reverseOrientation, final int newTextureId) {
        circle = new Circle(30, reverseOrientation);

        // Center point followed by one point per segment on the rim
        final float[] texCoordData = new float[62];
        // The center maps to the middle of the texture.
        texCoordData[0] = 0.5F;
        texCoordData[1] = 0.5F;
        int index = 2;
        for (int i = 0; i < 30; i++) {
            final double angle = 2 * Math.PI * i / 30;
            // Rim point i at angle 2πi/30 lands on a circle of radius 0.5 around the texture
            // center, with u mirrored by the negated cosine. For example, i = 0 gives (0.0, 0.5)
            // and i = 15, at angle π, gives (1.0, about 0.5).
            texCoordData[index++] = 0.5F + (float) -Math.cos(angle) / 2.0F;
            texCoordData[index++] = 0.5F + (float) Math.sin(angle) / 2.0F;
        }
        texCoordBuffer = Buffers.create(texCoordData);

        textureId = newTextureId;
        zOffset = newZOffset;
        // Starting at zero makes the first draw create and fill the buffers.
        vertexVbo = 0;
    }

    public final void draw(final ShaderProgram shaderProgram,
                           final Matrix4 viewMatrix,
                           final Matrix4 modelMatrix,
                           final Matrix4 normalMatrix) {
        if (vertexVbo == 0) {
            final int[] vbos = new int[4];
            GLES20.glGenBuffers(4, vbos, 0);
            vertexVbo = vbos[0];
            texCoordVbo = vbos[1];
            normalVbo = vbos[2];
            indexVbo = vbos[3];
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexVbo);
            // The buffer size is given in bytes: the float count times Float.BYTES.
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, circle.getVertexBuffer().capacity() * Float.BYTES, circle.getVertexBuffer(), GLES20.GL_STATIC_DRAW);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, texCoordVbo);
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, texCoordBuffer.capacity() * Float.BYTES, texCoordBuffer, GLES20.GL_STATIC_DRAW);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, normalVbo);
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, circle.getNormalBuffer().capacity() * Float.BYTES, circle.getNormalBuffer(), GLES20.GL_STATIC_DRAW);
            GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, indexVbo);
            GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, circle.getIndexBuffer().capacity() * Short.BYTES, circle.getIndexBuffer(), GLES20.GL_STATIC_DRAW);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
            GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
        }

        final int positionHandle = shaderProgram.getAttributeLocation("aPosition");
        final int texCoordHandle = shaderProgram.getAttributeLocation("aTexCoord");
        final int normalHandle = shaderProgram.getAttributeLocation("aNormal");
        // If any attribute is missing, the method returns before setting uniforms or drawing
        // anything.
        if (positionHandle == -1 || texCoordHandle == -1 || normalHandle == -1) return;

        final int mvpHandle = shaderProgram.getUniformLocation("uMVPMatrix");
        final int modelHandle = shaderProgram.getUniformLocation("uModelMatrix");
        final int normalMatrixHandle = shaderProgram.getUniformLocation("uNormalMatrix");
        final int textureHandle = shaderProgram.getUniformLocation("uTexture");

        // Copying leaves the caller's model matrix untouched; the copy is then shifted by minus
        // zOffset, for example -0.075 for the front face.
        final Matrix4 translatedMatrix = modelMatrix.copy();
        translatedMatrix.translate(0.0f, 0.0f, -zOffset);
        final Matrix4 modelViewMatrix = viewMatrix.copy();
        modelViewMatrix.multiply(translatedMatrix);
        // The product of the view matrix and the shifted model matrix goes to uMVPMatrix, and the
        // shifted model matrix alone goes to uModelMatrix.
        GLES20.glUniformMatrix4fv(mvpHandle, 1, false, modelViewMatrix.getArray(), 0);
        GLES20.glUniformMatrix4fv(modelHandle, 1, false, translatedMatrix.getArray(), 0);
        // The normal matrix is passed unchanged because a translation does not change normals.
        GLES20.glUniformMatrix4fv(normalMatrixHandle, 1, false, normalMatrix.getArray(), 0);
        GLES20.glUniform1i(textureHandle, 0);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexVbo);
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 0, 0);

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, texCoordVbo);
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, 0);

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, normalVbo);
        GLES20.glEnableVertexAttribArray(normalHandle);
        GLES20.glVertexAttribPointer(normalHandle, 3, GLES20.GL_FLOAT, false, 0, 0);

        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, indexVbo);
        // The fan is drawn around the center vertex, and Circle supplies the index count.
        GLES20.glDrawElements(GLES20.GL_TRIANGLE_FAN, circle.getIndexCount(), GLES20.GL_UNSIGNED_SHORT, 0);
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(texCoordHandle);
        GLES20.glDisableVertexAttribArray(normalHandle);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
    }
}
