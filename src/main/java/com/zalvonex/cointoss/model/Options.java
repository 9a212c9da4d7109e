/*
 * Holds the coin-toss settings: two integer levels and two enum choices for sound and vibration,
 * each enum constant carrying an Android string resource id for its label. The constructor and
 * setters check ranges and non-null values with Check before storing anything, and createDefaults
 * builds a mid-range instance.
 */
package com.zalvonex.cointoss.model;

import com.zalvonex.android.core.Check;
import com.zalvonex.cointoss.R;

public class Options
{
    /**
     * Each level lies between 0 and its MAXIMUM_ constant, inclusive, so 0 is a valid value.
     */
    public int cheatingRate, coinSize;

    public Sound sound;

    public Vibrate vibrate;

    public static final Sound DEFAULT_SOUND = Sound.IF_NOT_SILENT;

    public static final Vibrate DEFAULT_VIBRATE = Vibrate.IF_VIBRATION_MODE;

    public static final int MAXIMUM_CHEATING_RATE = 100;

    public static final int MAXIMUM_COIN_SIZE = 100;

    /**
     * Both defaults sit halfway, at 50 of a maximum of 100.
     */
    public static final int DEFAULT_CHEATING_RATE = 50;

    public static final int DEFAULT_COIN_SIZE = 50;

    /**
     * Applies the same checks as the setters, so a cheatingRate of 101 or a coinSize of -1 fails
     * Check.that before any field is assigned.
     */
    public Options(int cheatingRate, int coinSize, Sound sound, Vibrate vibrate)
    {
        Check.that(cheatingRate >= 0 && cheatingRate <= MAXIMUM_CHEATING_RATE);
        Check.that(coinSize >= 0 && coinSize <= MAXIMUM_COIN_SIZE);
        Check.notNull(sound);
        Check.notNull(vibrate);

        this.cheatingRate = cheatingRate;
        this.coinSize = coinSize;
        this.sound = sound;
        this.vibrate = vibrate;
    }

    /**
     * Builds a new instance on each call, so a caller can change the result without affecting
     * later defaults.
     */
    public static Options createDefaults()
    {
        return new Options(DEFAULT_CHEATING_RATE, DEFAULT_COIN_SIZE, DEFAULT_SOUND, DEFAULT_VIBRATE);
    }

    public int getCheatingRate()
    {
        return cheatingRate;
    }

    public int getCoinSize()
    {
        return coinSize;
    }

    public Sound getSound()
    {
        return sound;
    }

    public Vibrate getVibrate()
    {
        return vibrate;
    }

    /**
     * The range is the one the constructor enforces: 0 and 100 pass, 101 does not.
     */
    public void setCheatingRate(int cheatingRate)
    {
        Check.that(cheatingRate >= 0 && cheatingRate <= MAXIMUM_CHEATING_RATE);

        this.cheatingRate = cheatingRate;
    }

    public void setCoinSize(int coinSize)
    {
        Check.that(coinSize >= 0 && coinSize <= MAXIMUM_COIN_SIZE);

        this.coinSize = coinSize;
    }

    public void setSound(Sound sound)
    {
        Check.notNull(sound);

        this.sound = sound;
    }

    public void setVibrate(Vibrate vibrate)
    {
        Check.notNull(vibrate);

        this.vibrate = vibrate;
    }

    /**
     * Each label is an R.string resource id, to be resolved against the app resources when shown.
     */
    public enum Sound
    {
        ALWAYS(R.string.options_sound_always), IF_NOT_SILENT(R.string.options_sound_if_not_silent), NEVER(
            R.string.options_sound_never);

        public final int label;

        Sound(int label)
        {
            this.label = label;
        }

        public int getLabel()
        {
            return label;
        }
    }

    /**
     * Like Sound, each constant stores the R.string resource id of its label.
     */
    public enum Vibrate
    {
        ALWAYS(R.string.options_vibrate_always), IF_VIBRATION_MODE(R.string.options_vibrate_if_vibration_mode), NEVER(
            R.string.options_vibrate_never);

        public final int label;

        Vibrate(int label)
        {
            this.label = label;
        }

        public int getLabel()
        {
            return label;
        }
    }
};
