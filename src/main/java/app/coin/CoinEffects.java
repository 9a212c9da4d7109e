/*
 * Plays the sound and vibration feedback for a coin flip, filtered by the sound mode stored in the
 * shared CoinState. playStartEffects locks that state, plays the flip sound and then starts the
 * flip, so a stopped state or a flip already running gets neither sound nor a new flip.
 * CoinState.advance calls playSound and vibrate for the landing.
 */
package app.coin;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.zalvonex.android.core.Check;
import com.zalvonex.android.core.exception.UnhandledCaseException;
import com.zalvonex.cointoss.R;
import com.zalvonex.cointoss.ui.CoinActivity;

public final class CoinEffects {
    public final CoinState state;
    public final AudioManager audioManager;
    public final MediaPlayer flipSound;
    public final MediaPlayer fallSound;
    public final Vibrator vibrator;

    public CoinEffects(final CoinState state, final CoinActivity activity) {
        Check.notNull(state);
        Check.notNull(activity);
        this.state = state;
        flipSound = MediaPlayer.create(activity, R.raw.coinflip);
        fallSound = MediaPlayer.create(activity, R.raw.coinfall);
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void playStartEffects() {
        synchronized(state) {
            if (state.stopped) {
                return;
            }
            // Because this check runs under the lock, a second shake during a flip does not replay
            // the flip sound.
            if (!state.flipping) {
                playSound(flipSound);
                state.startFlip();
            }
        }
    }

    public void vibrate() {
        // A device without a vibrator service leaves this null, and then nothing vibrates.
        if (vibrator == null) {
            return;
        }
        // Both branches vibrate for 100 ms; API 26 and later take a VibrationEffect at the default
        // amplitude.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(100);
        }
    }

    public void playSound(final MediaPlayer mediaPlayer) {
        switch (state.soundMode) {
            case NEVER:
                break;

            case ALWAYS:
                mediaPlayer.start();
                break;

            // Sound plays only with the ringer in normal mode, so silent and vibrate modes stay
            // quiet.
            case IF_NOT_SILENT:
                if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                    mediaPlayer.start();
                }
                break;

            default:
                throw new UnhandledCaseException(state.soundMode);
        }
    }
}
