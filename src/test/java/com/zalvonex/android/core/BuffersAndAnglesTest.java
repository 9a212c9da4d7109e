/*
 * Checks that Buffers.create returns direct, native-order buffers that copy their input array,
 * with position 0 and limit equal to capacity. Also checks that Angles.addAngle wraps sums into
 * the range 0 to 359.
 */
package com.zalvonex.android.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.nio.Buffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/** Direct buffers for OpenGL and angle arithmetic. */
public class BuffersAndAnglesTest {

    @Test
    public void buffersAreDirectNativeOrderCopiesReadyToRead() {
        float[] vertices = {0f, 1.5f, -2f};
        FloatBuffer floats = Buffers.create(vertices);
        // Changing the source array after create does not reach the buffer, so the buffer holds a
        // copy.
        vertices[0] = 9f;
        assertReady(floats, 3);
        assertEquals(floats.order(), ByteOrder.nativeOrder());
        // Position 0 means the first relative get reads element 0 with no flip needed.
        assertEquals(0f, floats.get(), 0f);
        assertEquals(-2f, floats.get(2), 0f);

        ShortBuffer shorts = Buffers.create(new short[] {0, 1, 2, 0, 2, 3});
        assertReady(shorts, 6);
        assertEquals(shorts.order(), ByteOrder.nativeOrder());
        assertEquals(3, shorts.get(5));
    }

    private static void assertReady(Buffer buffer, int capacity) {
        assertTrue(buffer.isDirect());
        assertEquals(capacity, buffer.capacity());
        assertEquals(capacity, buffer.limit());
        assertEquals(0, buffer.position());
    }

    @Test
    public void addAngleWrapsIntoZeroTo360() {
        // 350+25=375 wraps to 15, and 5-10=-5 wraps to 355.
        assertEquals(15, Angles.addAngle(350, 25));
        assertEquals(355, Angles.addAngle(5, -10));
        // A sum of exactly 0 stays 0, not 360.
        assertEquals(0, Angles.addAngle(90, -90));
    }
}
