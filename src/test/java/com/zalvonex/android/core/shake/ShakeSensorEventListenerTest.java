package com.zalvonex.android.core.shake;

import static org.junit.Assert.assertEquals;

import android.hardware.Sensor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** A vertical shake is an upward change of Z above 0.07 (m/s² per ms), reported at most once per second. */
@RunWith(RobolectricTestRunner.class)
public class ShakeSensorEventListenerTest {

    private static final long MS = 1_000_000L;
    private static final long T0 = 5_000 * MS;

    private int shakes;
    private final Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    private final ShakeSensorEventListener listener = new ShakeSensorEventListener() {
        @Override
        public void onVerticalShake() {
            shakes++;
        }
    };

    private void event(long timestamp, float z) {
        listener.onSensorChanged(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setValues(new float[]{0f, 0f, z}).setTimestamp(timestamp).build());
    }

    @Test
    public void strongUpwardChangeIsOneShake() {
        event(T0, 9.81f);
        event(T0 + 1100 * MS, 9.81f);
        // 2 m/s² above gravity within 20 ms gives 0.1.
        event(T0 + 1120 * MS, 11.81f);
        assertEquals(1, shakes);
    }

    @Test
    public void changesAtOrBelowThresholdOrDownwardAreIgnored() {
        event(T0, 9.81f);
        event(T0 + 1100 * MS, 9.81f);
        event(T0 + 1120 * MS, 11.11f); // 1.3 m/s² over 20 ms gives 0.065
        event(T0 + 1140 * MS, 0f);
        event(T0 + 2000 * MS, 30f); // 20.19 m/s² over 860 ms gives 0.023
        assertEquals(0, shakes);
        event(T0 + 2020 * MS, 11.31f); // 1.5 m/s² over 20 ms gives 0.075
        assertEquals(1, shakes);
    }

    @Test
    public void atMostOneShakePerSecond() {
        event(T0, 9.81f);
        event(T0 + 480 * MS, 9.81f);
        event(T0 + 500 * MS, 30f); // strong, but within a second of the first event
        assertEquals(0, shakes);
        event(T0 + 1100 * MS, 9.81f);
        event(T0 + 1120 * MS, 30f);
        assertEquals(1, shakes);
        event(T0 + 2100 * MS, 9.81f);
        event(T0 + 2120 * MS, 30f); // exactly one second after the last shake
        assertEquals(1, shakes);
        event(T0 + 2121 * MS, 30f);
        assertEquals(2, shakes);
    }

    @Test
    public void repeatedOrEarlierTimestampsAreSkipped() {
        event(T0, 9.81f);
        event(T0 + 1100 * MS, 9.81f);
        event(T0 + 1100 * MS, 30f);
        event(T0, 30f);
        assertEquals(0, shakes);
        // Measured from the last accepted event, not the skipped ones.
        event(T0 + 1120 * MS, 11.81f);
        assertEquals(1, shakes);
    }
}
