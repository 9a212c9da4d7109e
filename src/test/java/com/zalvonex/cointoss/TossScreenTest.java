/*
 * Robolectric tests of the toss screen. start() registers media info for the two landing sounds
 * and builds CoinActivity. It then calls the CoinSurface GL callbacks by hand, since no GL thread
 * runs. Tosses are made with tap() touch events or with accelerometer events sent through the
 * shadow SensorManager. land() steps frames until surface.state.flipping clears. The assertions
 * read the shared state on coinPhysics and surface.state, the shadow media players and vibrator,
 * and the coin storage.
 */
package com.zalvonex.cointoss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.zalvonex.cointoss.model.Options;
import com.zalvonex.cointoss.ui.CoinActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

/** The toss screen: start, toss by tapping and toss by shaking (drawing: model/CoinRendererTest). */
@RunWith(RobolectricTestRunner.class)
public class TossScreenTest {
    /**
     * The same application context the activity uses, so preferences and files written here are
     * what the activity finds when it starts.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** Starts the toss screen as Android does, with the landing sounds loadable, and the GL surface created. */
    private ActivityController<CoinActivity> start() {
        // Robolectric's MediaPlayer shadow needs media info for each data source before the app
        // can set it; each sound gets a 200 ms duration and no preparation delay.
        for (int sound : new int[] {R.raw.coinflip, R.raw.coinfall}) {
            // The URI built here must match the one the app passes to MediaPlayer, or the info is
            // not found.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + sound),
                    new ShadowMediaPlayer.MediaInfo(200, 0));
        }
        ActivityController<CoinActivity> controller = Robolectric.buildActivity(CoinActivity.class).setup();
        CoinSurface surface = controller.get().coinSurface;
        surface.onSurfaceCreated(null, null);
        // Gives the renderer a 480 x 800 viewport before any frame is drawn.
        surface.onSurfaceChanged(null, 480, 800);
        return controller;
    }

    /** Frames as the GL thread draws them, until the coin lies still. */
    private static void land(CoinSurface surface) {
        // Capped at 100 frames, so a coin that never lands fails the assertion instead of looping
        // forever.
        for (int i = 0; i < 100 && surface.state.flipping; i++) {
            surface.onDrawFrame(null);
        }
        assertFalse(surface.state.flipping);
    }

    private static void tap(View view) {
        // A down and an up at the same point and time, which the surface takes as a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    private void installFiles(String code, String... variants) throws Exception {
        for (String variant : variants) {
            // Images are stored in the files folder as code plus variant with no extension (for
            // example eurh), copied from the stub server's textures.
            Files.copy(Paths.get("stubs/coin-server/data/textures/" + code + variant + ".png"), new File(app.getFilesDir(), code + variant).toPath());
        }
    }

    @Test
    public void startMigratesLegacySettingsShowsTheScreenAndCleansUpCoins() throws Exception {
        // Legacy settings; going by the assertions below, sound 2 becomes Sound.NEVER and vibrate
        // 0 becomes Vibrate.ALWAYS.
        app.getSharedPreferences("CoinActivity", Context.MODE_PRIVATE).edit().putInt("cheating", 0).putInt("size", 80).putInt("sound", 2).putInt("vibrate", 0).commit();
        app.getSharedPreferences("zalvonex-headsortails", Context.MODE_PRIVATE).edit().putString("coinCode", "eur").commit();
        // Lists eur and gbp, but images are installed only for eur below.
        Files.write(new File(app.getFilesDir(), "headsortails.storage").toPath(), "eur;2;Euro\ngbp;1;Pound\n".getBytes());
        installFiles("eur", "h", "t", "s");
        // An image file for jpy, a code the storage file does not list.
        File orphan = new File(app.getFilesDir(), "jpyh");
        Files.write(orphan.toPath(), new byte[] {1});

        CoinActivity activity = start().get();

        assertEquals(0, activity.coinPhysics.cheatingRate);
        assertEquals(80, activity.coinPhysics.coinSize);
        assertEquals(Options.Sound.NEVER, activity.coinPhysics.soundMode);
        assertEquals(Options.Vibrate.ALWAYS, activity.coinPhysics.vibrateMode);
        // Migration leaves both legacy preference files empty.
        assertTrue(app.getSharedPreferences("CoinActivity", Context.MODE_PRIVATE).getAll().isEmpty());
        assertTrue(app.getSharedPreferences("zalvonex-headsortails", Context.MODE_PRIVATE).getAll().isEmpty());
        assertEquals("eur", activity.coinSurface.getCoinCode());
        for (int id : new int[] {R.id.heart_button, R.id.choose_coin_button, R.id.settings_button}) {
            assertTrue(activity.findViewById(id).isShown());
        }
        assertTrue(((ViewGroup) activity.findViewById(R.id.ads)).getChildAt(0) instanceof AdView);
        // On resume: gbp has no images and is dropped, jpy's image has no coin and is deleted.
        assertFalse(orphan.exists());
        assertTrue(new File(app.getFilesDir(), "eurh").exists());
        // gbp, which has no images, is gone; usd heads the list although the storage file never
        // named it.
        assertEquals("[usd, eur]", codes());
        // Set once the landing sounds are ready, and required for shake tosses (see the shake
        // test).
        assertTrue(activity.coinPhysics.effectsReady);
    }

    private String codes() {
        StringBuilder codes = new StringBuilder();
        for (com.zalvonex.cointoss.storage.Coin coin : HeadsOrTailsApplication.getDependencies().getCoinStorage().load()) {
            codes.append(codes.length() == 0 ? "" : ", ").append(coin.getCode());
        }
        return "[" + codes + "]";
    }

    @Test
    public void tapTossesTheCoinAndTheCheatingRateDecidesTheSide() {
        // Saved before start so the activity loads it; the fields are in the order the migration
        // test reads: cheating rate, size, sound, vibrate.
        HeadsOrTailsApplication.getDependencies().getOptionStorage().save(new Options(0, 50, Options.Sound.ALWAYS, Options.Vibrate.NEVER));
        CoinActivity activity = start().get();
        CoinSurface surface = activity.coinSurface;

        tap(surface);
        assertTrue(surface.state.flipping);
        // The flip sound starts as the toss begins, before landing.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(activity.coinPhysics.effects.flipSound).getState());
        land(surface);
        // Rate 0 always gives heads, shown as rotation 180; rate 100 never does.
        for (int rate : new int[] {0, 100}) {
            // Set on the live state, bypassing the saved options.
            surface.state.cheatingRate = rate;
            // Twenty tosses per rate, so a side chosen at random would pass by chance only once in
            // 2^20 runs.
            for (int i = 0; i < 20; i++) {
                tap(surface);
                land(surface);
                assertEquals(rate == 0, surface.state.heads);
                assertEquals(rate == 0 ? 180 : 0, surface.state.rotation);
            }
        }
    }

    @Test
    public void landingEffectsFollowTheOptionsAndTheRingerMode() {
        CoinActivity activity = start().get();
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        MediaPlayer flip = activity.coinPhysics.effects.flipSound;
        MediaPlayer fall = activity.coinPhysics.effects.fallSound;
        // Example rows: ringer on vibrate with IF_NOT_SILENT and IF_VIBRATION_MODE gives no sound
        // but a vibration; silent with ALWAYS for both plays the flip sound only.
        Object[][] cases = {
            // ringer, sound, vibrate, flip sound, fall sound, vibration
            {AudioManager.RINGER_MODE_NORMAL, Options.Sound.ALWAYS, Options.Vibrate.ALWAYS, true, true, true},
            {AudioManager.RINGER_MODE_NORMAL, Options.Sound.IF_NOT_SILENT, Options.Vibrate.IF_VIBRATION_MODE, true, true, false},
            {AudioManager.RINGER_MODE_NORMAL, Options.Sound.NEVER, Options.Vibrate.NEVER, false, false, false},
            {AudioManager.RINGER_MODE_VIBRATE, Options.Sound.IF_NOT_SILENT, Options.Vibrate.IF_VIBRATION_MODE, false, false, true},
            {AudioManager.RINGER_MODE_VIBRATE, Options.Sound.ALWAYS, Options.Vibrate.NEVER, true, false, false},
            {AudioManager.RINGER_MODE_SILENT, Options.Sound.ALWAYS, Options.Vibrate.ALWAYS, true, false, false},
        };
        for (Object[] c : cases) {
            for (MediaPlayer player : new MediaPlayer[] {flip, fall}) {
                // Stops sounds left over from the previous case, so isPlaying reflects only this
                // toss.
                if (player.isPlaying()) {
                    player.pause();
                }
            }
            // Likewise clears any vibration from the previous case.
            vibrator.cancel();
            audio.setRingerMode((Integer) c[0]);
            activity.coinPhysics.soundMode = (Options.Sound) c[1];
            activity.coinPhysics.vibrateMode = (Options.Vibrate) c[2];
            // Resets the last sound time, so each case starts from the same value whatever the
            // previous case played.
            activity.coinPhysics.lastSoundTime = -1000;

            tap(activity.coinSurface);
            land(activity.coinSurface);

            // Labels a failing assertion with its case.
            String name = c[0] + " " + c[1] + " " + c[2];
            assertEquals(name, c[3], flip.isPlaying());
            assertEquals(name, c[4], fall.isPlaying());
            assertEquals(name, c[5], shadowOf(vibrator).isVibrating());
        }
    }

    @Test
    public void verticalShakeTossesUnlessLockedOrNotReady() {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Added before start so the activity has an accelerometer to register its listener on.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        ActivityController<CoinActivity> controller = start();
        CoinSurface surface = controller.get().coinSurface;
        // The shake listener is registered while the activity is resumed.
        assertTrue(shadowOf(sensors).hasListener(surface.shakeListener, accelerometer));
        // Sensor timestamps are in nanoseconds; a one-element array lets the lambda advance it.
        long[] time = {1_000_000_000L};
        // A jolt of 2 m/s2 over gravity within 20 ms is a vertical shake; at most one counts per second.
        Runnable shake = () -> {
            for (float z : new float[] {9.81f, 9.81f, 11.81f}) {
                // Worked timing: the two gravity readings (9.81) each come 1.1 s after the last
                // event, so any earlier shake is over a second old; the 11.81 reading comes 20 ms
                // later and counts as the shake.
                time[0] += z > 10 ? 20_000_000L : 1_100_000_000L;
                shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                        .setSensor(accelerometer).setValues(new float[] {0, 0, z}).setTimestamp(time[0]).build());
            }
        };

        // With the effects not ready, a shake does not toss.
        surface.state.effectsReady = false;
        shake.run();
        assertFalse(surface.state.flipping);

        surface.state.effectsReady = true;
        // Restricted input mode, as on a locked screen, also blocks the shake.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
        shake.run();
        assertFalse(surface.state.flipping);

        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(false);
        shake.run();
        assertTrue(surface.state.flipping);

        // Pausing unregisters the shake listener.
        controller.pause();
        assertFalse(shadowOf(sensors).hasListener(surface.shakeListener));
    }
}
