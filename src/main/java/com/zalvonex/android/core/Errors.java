package com.zalvonex.android.core;

import android.util.Log;

import javax.microedition.khronos.opengles.GL10;

/**
 * Utilities around android errors.
 */
@SuppressWarnings("unused")
public final class Errors {

    private static final String TAG = "Errors";

    private Errors() {
    }

    /**
     * Logs the current OpenGL error, or that there is none.
     *
     * @param gl       OpenGL context to check the error from.
     * @param location Description of where the check happens, added to the message.
     */
    public static void logError(GL10 gl, String location) {
        int error = gl.glGetError();
        if (error != GL10.GL_NO_ERROR) {
            final String msg;
            switch (error) {
                case GL10.GL_INVALID_ENUM:
                    msg = "Invalid enum";
                    break;
                case GL10.GL_INVALID_OPERATION:
                    msg = "Invalid operation";
                    break;
                case GL10.GL_INVALID_VALUE:
                    msg = "Invalid value";
                    break;
                case GL10.GL_STACK_OVERFLOW:
                    msg = "Stack overflow";
                    break;
                case GL10.GL_STACK_UNDERFLOW:
                    msg = "Stack underflow";
                    break;
                case GL10.GL_OUT_OF_MEMORY:
                    msg = "Out of memory";
                    break;
                default:
                    Log.i(TAG, "Unknown error: " + error);
                    return;
            }

            Log.i(TAG, msg + " (" + location + ")");
            return;
        }
        Log.i(TAG, "No error (" + location + ")");
    }
}
