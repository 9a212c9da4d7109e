package app.util2;

public abstract class OrdinalMaps {
    /**
     * Index 6 holds 3, indices 2 to 5 hold 4 to 7, and every other index holds its own index plus
     * one.
     */
    public static final int ordinalMap[];

    static {
        final int[] safeOrdinalMap = new int[9];
        // System.arraycopy throws if the source has fewer than nine entries.
        System.arraycopy(s.f_2.a, 0,
                safeOrdinalMap, 0, 9);
        final int[] values = new int[safeOrdinalMap.length];
        try {
            values[0] = 1;
        } catch (final NoSuchFieldError e) {
        }
        try {
            values[1] = 2;
        } catch (final NoSuchFieldError e) {
        }
        try {
            values[6] = 3;
        } catch (final NoSuchFieldError e) {
        }
        try {
            values[2] = 4;
        } catch (final NoSuchFieldError e) {
        }
        try {
            values[3] = 5;
        } catch (final NoSuchFieldError e) {
        }
        try {
            values[4] = 6;
        } catch (final NoSuchFieldError e) {
        }
        try {
            values[5] = 7;
        } catch (final NoSuchFieldError e) {
        }
        try {
            values[7] = 8;
        } catch (final NoSuchFieldError e) {
        }
        try {
            values[8] = 9;
        } catch (final NoSuchFieldError e) {
        }
        ordinalMap = values;
    }
}
