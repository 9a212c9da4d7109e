/*
 * Holds the mutable state of one coin and steps its flip animation one frame at a time. startFlip
 * picks the next face, frame count, spin and target offset. advance is then called once per frame
 * with the current time in ms, moving position, height, rotation and spin until the frame count
 * runs out, and firing landing sound or vibration through effects near the end. The effects field
 * must be set before a flip reaches its last frames, and landing effects lock the same CoinState
 * object that CoinEffects.playStartEffects locks.
 */
package app.coin;

import android.media.AudioManager;

import com.zalvonex.android.core.Angles;
import com.zalvonex.android.core.exception.UnhandledCaseException;
import com.zalvonex.cointoss.HeadsOrTailsApplication;
import com.zalvonex.cointoss.model.Options;

import java.util.Random;

public final class CoinState {
    public boolean stopped = false;
    public long elapsed; // steps since flipping started
    public boolean flipping;
    public long lastSoundTime; // time of the last landing effects

    public float startX, startY; // for lerping
    public float currentX, currentY;

    public int rotation; // 0 or 180 when at rest
    public int spinAngle; // current spin angle

    public float targetX, targetY; // displacement for lerping
    public long totalFrames; // length of the current flip in steps
    public int spinSpeed; // added to spinAngle on each step
    public float velocityX, velocityY;
    public boolean heads = true;
    public float height = 11.0f;

    public int cheatingRate = Options.DEFAULT_CHEATING_RATE;
    public final Random random = new Random();
    public int coinSize = Options.DEFAULT_COIN_SIZE;
    public Options.Sound soundMode = Options.DEFAULT_SOUND;
    public Options.Vibrate vibrateMode = Options.DEFAULT_VIBRATE;
    public CoinEffects effects;
    public boolean effectsReady;

    public CoinState() {
    }

    /**
     * Copies the four stored user options into the fields read by startFlip and the effect code;
     * options changed later need another call.
     */
    public void loadOptions() {
        final Options options = HeadsOrTailsApplication
                .getDependencies()
                .getOptionStorage()
                .load();
        cheatingRate = options.getCheatingRate();
        coinSize = options.getCoinSize();
        soundMode = options.getSound();
        vibrateMode = options.getVibrate();
    }

    public void startFlip() {
        if (flipping) {
            return;
        }
        flipping = true;
        elapsed = 0;
        // targeted displacement for lerping
        targetX = (random.nextFloat() * 2.0f) - 1.0f;
        targetY = (random.nextFloat() * 2.0f) - 1.0f;

        // the cheating rate is the chance of landing tails
        final boolean prevHeads = heads;
        // Example: with cheatingRate 30, draws 0 to 29 give tails and 30 to 99 give heads; a rate
        // of 0 always gives heads and 100 always gives tails.
        heads = random.nextInt(100) >= cheatingRate;
        if (heads == prevHeads) {
            totalFrames = 57;
        } else {
            totalFrames = 64;
        }
        spinSpeed = random.nextInt(21) - 10; // -10..10
        velocityX = (random.nextFloat() * 2.0f) - 1.0f; // -1.0..1.0
        velocityY = (random.nextFloat() * 2.0f) - 1.0f;
    }

    public void advance(final int nowMs) {
        if (!flipping) {
            // At rest, tails shows rotation 0 and heads shows 180, both at the resting height 11.
            rotation = (!heads ? 0 : 180);
            height = 11.0f;
            return;
        }
        rotation = Angles.addAngle(rotation, 25);
        spinAngle = Angles.addAngle(spinAngle, spinSpeed);
        // Height follows a sine arc over the flip: 11 at the start and end, dipping to 5 halfway;
        // with 64 frames, elapsed 32 gives v = pi/2 and height 11 - 6 = 5.
        final double v = (elapsed * Math.PI) / totalFrames;
        height = (float) (11.0 - Math.sin(v) * 6.0);
        if (elapsed == 0) {
            currentX = startX;
            currentY = startY;
        } else {
            // Linear move from start to target; with start 0, target 1 and 64 frames, elapsed 16
            // gives 0.25.
            currentX = startX + ((targetX - startX) * elapsed) / totalFrames;
            currentY = startY + ((targetY - startY) * elapsed) / totalFrames;
        }
        // Landing effects fire only in the final frames (for 57 frames, elapsed 53 to 56) and only
        // when more than 25 ms have passed since the last firing, because lastSoundTime is updated
        // after each one.
        if ((elapsed + 5 > totalFrames) && ((nowMs - lastSoundTime) > 25)) {
            // landing effects depend on the ringer mode
            synchronized (effects.state) {
                if (!effects.state.stopped) {
                    final int ringerMode = effects.audioManager.getRingerMode();
                    if (ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
                        switch (effects.state.vibrateMode) {
                            case ALWAYS:
                            case IF_VIBRATION_MODE:
                                effects.vibrate();
                                break;
                            case NEVER:
                                break;
                            default:
                                throw new UnhandledCaseException(effects.state.vibrateMode);
                        }
                    } else if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                        effects.playSound(effects.fallSound);
                        switch (effects.state.vibrateMode) {
                            case ALWAYS:
                                effects.vibrate();
                                break;
                            case IF_VIBRATION_MODE:
                            case NEVER:
                                break;
                            default:
                                throw new UnhandledCaseException(effects.state.vibrateMode);
                        }
                    }
                }
            }
            lastSoundTime = nowMs;
        }
        elapsed++;
        // At the end the coin rests at its target, which becomes the next flip's start, and the
        // target resets to 0.
        if (elapsed >= totalFrames) {
            flipping = false;
            elapsed = 0;
            startX = targetX;
            startY = targetY;
            targetX = 0.0f;
            targetY = 0.0f;
            rotation = (!heads ? 0 : 180);
            height = 11.0f;
        }
    }
}
