package com.zalvonex.android.core.shake;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import java.util.concurrent.TimeUnit;

/**
 * Helper base class to detect vertical shakes using the accelerometer sensor. The movements of the device are detected by looking at the acceleration along the
 * Z-axis. At most one shake is reported per {@link #SHAKE_INTERVAL}.
 */
public abstract class ShakeSensorEventListener implements SensorEventListener
{
    /**
     * Gravity in m/s², subtracted from the Z reading.
     */
    private static final float G = 9.81f;

    /**
     * Minimum rate of change of the vertical acceleration (above gravity) to consider a shake.
     */
    private static final float THRESHOLD = 0.07f;

    private static final long SHAKE_INTERVAL = TimeUnit.SECONDS.toNanos(1);

    private long lastUpdate;

    private long lastShake;

    /**
     * Called when the accuracy of the sensor changed.
     *
     * @param sensor   the sensor source of this event
     * @param accuracy the new sensor accuracy
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {
    }

    /**
     * Called when the sensor values have changed.
     */
    @Override
    public void onSensorChanged(SensorEvent event)
    {
        long curTime = event.timestamp;
        float acceleration = event.values[2];

        // The first event only seeds both timestamps, so no shake is reported within
        // SHAKE_INTERVAL of it.
        if (lastUpdate == 0)
            lastShake = lastUpdate = curTime;
        else
        {
            long dt = curTime - lastUpdate;
            // Events with a repeated or earlier timestamp are skipped without touching lastUpdate,
            // which also avoids division by zero.
            if (dt > 0)
            {
                // dt is in nanoseconds, hence the 1000*1000 factor
                float rate = 1000000f * (acceleration - G) / dt;

                // Only an upward excess counts. Example: 11.81 m/s² after 20 ms (2e7 ns) gives
                // 1e6*2/2e7 = 0.1, above 0.07.
                if (rate > THRESHOLD)
                {
                    if (curTime - lastShake > SHAKE_INTERVAL)
                    {
                        onVerticalShake();
                        lastShake = curTime;
                    }
                }

                lastUpdate = curTime;
            }
        }
    }

    /**
     * Called whenever a vertical shake is detected.
     */
    public abstract void onVerticalShake();

}
