/*
 * Draws a coin from three meshes with OpenGL ES 2.0: a front disk, a back disk and the edge band.
 * initialize must run before draw, and draw and cleanup need a current GL context on the calling
 * thread. draw renders both faces through CoinCircle.draw and then the edge, and each mesh uploads
 * its data to four buffer objects on first use. cleanup deletes those buffers and zeroes their
 * ids, so a later draw uploads them again.
 */
package com.zalvonex.cointoss.model;

import android.opengl.GLES20;

import com.zalvonex.opengl.Matrix4;
import com.zalvonex.opengl.ShaderProgram;

public class Coin {
    /**
     * The three parts stay null until initialize runs; draw dereferences them without checks.
     */
    public CoinSide edge;
    public CoinCircle frontCircle;
    public CoinCircle backCircle;

    public void cleanup() {
        // A vertexVbo of zero marks a mesh whose buffers were never created, so it is skipped
        // instead of deleting ids that do not exist.
        if (frontCircle != null && frontCircle.vertexVbo != 0) {
            // All four ids go in one call, in the same order glGenBuffers filled them. They are
            // zeroed afterwards so the next draw regenerates them.
            GLES20.glDeleteBuffers(4, new int[]{frontCircle.vertexVbo, frontCircle.texCoordVbo, frontCircle.normalVbo, frontCircle.indexVbo}, 0);
            frontCircle.indexVbo = 0;
            frontCircle.normalVbo = 0;
            frontCircle.texCoordVbo = 0;
            frontCircle.vertexVbo = 0;
        }
        if (backCircle != null && backCircle.vertexVbo != 0) {
            GLES20.glDeleteBuffers(4, new int[]{backCircle.vertexVbo, backCircle.texCoordVbo, backCircle.normalVbo, backCircle.indexVbo}, 0);
            backCircle.indexVbo = 0;
            backCircle.normalVbo = 0;
            backCircle.texCoordVbo = 0;
            backCircle.vertexVbo = 0;
        }
        if (edge != null && edge.vertexVbo != 0) {
            GLES20.glDeleteBuffers(4, new int[]{edge.vertexVbo, edge.texCoordVbo, edge.normalVbo, edge.indexVbo}, 0);
            edge.indexVbo = 0;
            edge.normalVbo = 0;
            edge.texCoordVbo = 0;
            edge.vertexVbo = 0;
        }
    }

    public void draw(final ShaderProgram shaderProgram,
                     final Matrix4 viewMatrix,
                     final Matrix4 modelMatrix,
                     final Matrix4 normalMatrix) {
        // The two faces are drawn before the edge, and each one sets its own uniforms and binds
        // its own texture.
        frontCircle.draw(shaderProgram, viewMatrix, modelMatrix, normalMatrix);
        backCircle.draw(shaderProgram, viewMatrix, modelMatrix, normalMatrix);

        // Upload the edge geometry lazily on first draw
        if (edge.vertexVbo == 0) {
            // glGenBuffers fills the four ids in the order vertex, texture coordinate, normal,
            // index. cleanup deletes them in that same order.
            final int[] vbos = new int[4];
            GLES20.glGenBuffers(4, vbos, 0);
            edge.vertexVbo = vbos[0];
            edge.texCoordVbo = vbos[1];
            edge.normalVbo = vbos[2];
            edge.indexVbo = vbos[3];
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, edge.vertexVbo);
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, edge.vertexBuffer.capacity() * Float.BYTES, edge.vertexBuffer, GLES20.GL_STATIC_DRAW);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, edge.texCoordVbo);
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, edge.texCoordBuffer.capacity() * Float.BYTES, edge.texCoordBuffer, GLES20.GL_STATIC_DRAW);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, edge.normalVbo);
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, edge.normalBuffer.capacity() * Float.BYTES, edge.normalBuffer, GLES20.GL_STATIC_DRAW);
            GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, edge.indexVbo);
            // Indices are shorts, so the byte size is the count times Short.BYTES; for example, 62
            // indices take 124 bytes.
            GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, edge.indexBuffer.capacity() * Short.BYTES, edge.indexBuffer, GLES20.GL_STATIC_DRAW);
            // Unbinding both targets keeps the upload from affecting buffer state in later GL
            // calls.
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
            GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
        }

        final int positionHandle = shaderProgram.getAttributeLocation("aPosition");
        final int texCoordHandle = shaderProgram.getAttributeLocation("aTexCoord");
        final int normalHandle = shaderProgram.getAttributeLocation("aNormal");
        // A location of -1 means the shader has no such attribute, and the edge is then not drawn.
        if (positionHandle == -1 || texCoordHandle == -1 || normalHandle == -1) return;

        final int mvpHandle = shaderProgram.getUniformLocation("uMVPMatrix");
        final int modelHandle = shaderProgram.getUniformLocation("uModelMatrix");
        final int normalMatrixHandle = shaderProgram.getUniformLocation("uNormalMatrix");
        final int textureHandle = shaderProgram.getUniformLocation("uTexture");

        // Copying keeps the caller's view matrix unchanged by multiply. The edge uses the model
        // matrix without a z shift because its own vertices already lie at z plus and minus 0.075.
        final Matrix4 mvpMatrix = viewMatrix.copy();
        mvpMatrix.multiply(modelMatrix);
        GLES20.glUniformMatrix4fv(mvpHandle, 1, false, mvpMatrix.getArray(), 0);
        GLES20.glUniformMatrix4fv(modelHandle, 1, false, modelMatrix.getArray(), 0);
        GLES20.glUniformMatrix4fv(normalMatrixHandle, 1, false, normalMatrix.getArray(), 0);
        // The sampler reads texture unit 0, which is the unit activated just below.
        GLES20.glUniform1i(textureHandle, 0);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, edge.textureId);

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, edge.vertexVbo);
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 0, 0);

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, edge.texCoordVbo);
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, 0);

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, edge.normalVbo);
        GLES20.glEnableVertexAttribArray(normalHandle);
        GLES20.glVertexAttribPointer(normalHandle, 3, GLES20.GL_FLOAT, false, 0, 0);

        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, edge.indexVbo);
        // A strip of 62 indices yields 60 triangles around the band.
        GLES20.glDrawElements(GLES20.GL_TRIANGLE_STRIP, edge.indexData.length, GLES20.GL_UNSIGNED_SHORT, 0);
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(texCoordHandle);
        GLES20.glDisableVertexAttribArray(normalHandle);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
    }

    /**
     * The faces get z offsets of plus and minus 0.075, matching the edge's half thickness, and
     * opposite reverseOrientation flags. CoinCircle applies each offset when it draws.
     */
    public void initialize(final int frontTextureId, final int backTextureId, final int edgeTextureId) {
        frontCircle = new CoinCircle(0.075F, true, frontTextureId);
        backCircle = new CoinCircle(-0.075F, false, backTextureId);
        edge = new CoinSide(edgeTextureId);
    }
}
