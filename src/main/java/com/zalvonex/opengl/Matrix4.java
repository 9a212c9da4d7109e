package com.zalvonex.opengl;

import android.opengl.Matrix;

/**
 * OpenGL-ES 4x4 matrix utility.
 *
 */
public class Matrix4 {

    /**
     * Holds a column-major 4x4 as used by android.opengl.Matrix. getArray returns this live array,
     * and multiply replaces it, so a reference taken before a multiply stops tracking the matrix.
     */
    public float[] array;

    public Matrix4() {
        this.array = new float[16]; // 4x4

        // Make us identity.
        this.setIdentity();
    }

    /**
     * Copy consructor.
     *
     * @param source The source matrix.
     */
    public Matrix4(float[] source) {
        // source needs at least 16 floats. Only the first 16 are copied, so later changes to
        // source don't reach this matrix.
        array = new float[16];

        // Copy the contents.
        System.arraycopy(source, 0, array, 0, 16);
    }

    /**
     * The factory method create a Matrix4 using lookAt(eye, center, up).
     *
     * @see Matrix4#lookAt(float, float, float, float, float, float, float, float, float)
     */
    public static Matrix4 createLookAt(float eyeX, float eyeY, float eyeZ,
                                       float centerX, float centerY, float centerZ,
                                       float upX, float upY, float upZ) {

        Matrix4 matrix4 = new Matrix4();
        matrix4.lookAt(eyeX, eyeY, eyeZ, centerX, centerY, centerZ, upX, upY, upZ);

        return matrix4;
    }

    /**
     * The factory method create a Matrix4 using ortho().
     *
     * @see Matrix4#ortho(float, float, float, float, float, float)
     */
    public static Matrix4 createOrtho(float left, float right,
                                      float bottom, float top,
                                      float near, float far) {
        Matrix4 matrix4 = new Matrix4();
        matrix4.ortho(left, right, bottom, top, near, far);

        return matrix4;
    }


    /**
     * The factory method create a Matrix4 using perspective().
     *
     * @see Matrix4#perspective(float, float, float, float)
     */
    public static Matrix4 createPerspective(float vertFOV, float aspect,
                                            float near, float far) {

        Matrix4 matrix4 = new Matrix4();
        matrix4.perspective(vertFOV, aspect, near, far);

        return matrix4;
    }

    /**
     * The factory method create a Matrix4 using identity().
     *
     * @return A matrix4 with the identity transform.
     */
    public static Matrix4 identity() {
        return new Matrix4();
    }

    /**
     * @return A duplicate of this Matrix4
     */
    public Matrix4 copy() {
        return new Matrix4(array);
    }

    /**
     * @return The underlying data.
     */
    public float[] getArray() {
        return array;
    }

    /**
     * Overwrites the whole matrix with a view matrix rather than combining it with the current
     * value.
     */
    public void lookAt(
            float eyeX, float eyeY, float eyeZ,
            float centerX, float centerY, float centerZ,
            float upX, float upY, float upZ) {

        Matrix.setLookAtM(array, 0,
                eyeX, eyeY, eyeZ,
                centerX, centerY, centerZ,
                upX, upY, upZ);
    }

    /**
     * Multiplies this matrix with the one specified
     */
    public void multiply(Matrix4 other) {
        // multiplyMM gives undefined results when the result overlaps an input, so the product
        // goes into a fresh array. The result is this × other, so other's transform applies to
        // vectors first.
        float[] resultArray = new float[16];

        Matrix.multiplyMM(resultArray, 0, this.array, 0, other.array, 0);
        this.array = resultArray;
    }

    /**
     * Overwrites the whole matrix rather than combining it with the current value.
     */
    public void ortho(float left, float right,
                      float bottom, float top,
                      float near, float far) {
        Matrix.orthoM(array, 0, left, right, bottom, top, near, far);
    }

    /**
     * Overwrites the whole matrix; vertFOV is in degrees.
     */
    public void perspective(float vertFOV, float aspect, float near, float far) {
        Matrix.perspectiveM(array, 0, vertFOV, aspect, near, far);
    }

    /**
     * Applies rotation to this matrix.
     */
    public void rotate(float degrees, float x, float y, float z) {
        // Post-multiplies, so the rotation applies to vectors before the existing transform; scale
        // and translate do the same.
        Matrix.rotateM(array, 0, degrees, x, y, z);
    }

    /**
     * Applies scale to this matrix.
     */
    public void scale(float sx, float sy, float sz) {
        Matrix.scaleM(array, 0, sx, sy, sz);
    }


    public void setIdentity() {
        Matrix.setIdentityM(array, 0);
    }

    /**
     * Applies translation to this matrix.
     */
    public void translate(float x, float y, float z) {
        Matrix.translateM(array, 0, x, y, z);
    }
}
