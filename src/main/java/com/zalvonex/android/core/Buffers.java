package com.zalvonex.android.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Builds direct, native-order NIO buffers for OpenGL.
 */
public final class Buffers {

    private Buffers() {
    }

    /**
     * A direct, native-order copy of the data, with capacity data.length and position 0.
     */
    public static FloatBuffer create(float[] data) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(data.length * Float.BYTES)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        buffer.put(data);
        buffer.position(0);
        return buffer;
    }

    /**
     * A direct, native-order copy of the data, with capacity data.length and position 0.
     */
    public static ShortBuffer create(short[] data) {
        ShortBuffer buffer = ByteBuffer.allocateDirect(data.length * Short.BYTES)
                .order(ByteOrder.nativeOrder())
                .asShortBuffer();
        buffer.put(data);
        buffer.position(0);
        return buffer;
    }
}
