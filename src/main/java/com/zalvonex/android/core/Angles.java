package com.zalvonex.android.core;

/**
 * Angle arithmetic in whole degrees.
 */
public final class Angles {

    private Angles() {
    }

    /**
     * Returns angle + delta wrapped into [0, 360), also for negative sums: (350, 25) gives 15 and
     * (5, -10) gives 355.
     */
    public static int addAngle(int angle, int delta) {
        int result = (angle + delta) % 360;
        if (result < 0) {
            result += 360;
        }
        return result;
    }
}
