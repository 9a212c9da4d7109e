/*
 * Reads and writes the user options as four entries in the private "options" preferences file.
 * load starts from Options.createDefaults and overrides a field only when its key is present and
 * its value passes a check, so a missing or out-of-range entry falls back to the default. save
 * writes all four fields and commits them synchronously. Both methods turn a SecurityException or
 * IllegalStateException from the context into a logged error and a fallback result: defaults for
 * load, false for save.
 */
package com.zalvonex.cointoss.storage.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalvonex.Log;
import com.zalvonex.android.core.Check;
import com.zalvonex.android.core.Preferences;
import com.zalvonex.cointoss.model.Options;
import com.zalvonex.cointoss.storage.OptionStorage;

/*
 * Implementation of the option storage.
 * 
 * The options are stored as individual preferences in a well known private preferences file.
 */
public class OptionStorageImpl implements OptionStorage {

    private static final String KEY_CHEATING_RATE = "cheatingRate";
    private static final String KEY_COIN_SIZE = "coinSize";
    private static final String KEY_SOUND = "sound";
    private static final String KEY_VIBRATE = "vibrate";

    private final Context context;

    public OptionStorageImpl(Context context) {
        Check.notNull(context);
        this.context = context;
    }

    @Override
    public Options load() {

        try {

            SharedPreferences prefs = context.getSharedPreferences("options", Context.MODE_PRIVATE);

            Options options = Options.createDefaults();

            if (prefs.contains(KEY_CHEATING_RATE)) {
                // The -1 default is never used because contains was checked; a stored negative or
                // too large rate is ignored and the default stays.
                int cheatingRate = prefs.getInt(KEY_CHEATING_RATE, -1);
                if (cheatingRate >= 0 && cheatingRate <= Options.MAXIMUM_CHEATING_RATE) {
                    options.setCheatingRate(cheatingRate);
                }
            }

            if (prefs.contains(KEY_COIN_SIZE)) {
                int coinSize = prefs.getInt(KEY_COIN_SIZE, -1);
                if (coinSize >= 0 && coinSize <= Options.MAXIMUM_COIN_SIZE) {
                    options.setCoinSize(coinSize);
                }
            }

            // A null result from Preferences.get leaves the default sound in place.
            Options.Sound sound = Preferences.get(prefs, KEY_SOUND, Options.Sound.class);
            if (sound != null) {
                options.setSound(sound);
            }

            Options.Vibrate vibrate = Preferences.get(prefs, KEY_VIBRATE, Options.Vibrate.class);
            if (vibrate != null) {
                options.setVibrate(vibrate);
            }

            return options;

        } catch (SecurityException e) {
            Log.error("Security error while loading options: %s", e.getMessage());
            return Options.createDefaults();
        } catch (IllegalStateException e) {
            Log.error("Context state error while loading options: %s", e.getMessage());
            return Options.createDefaults();
        }
    }

    @Override
    public boolean save(Options options) {

        Check.notNull(options);

        try {
            SharedPreferences prefs = context.getSharedPreferences("options", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            Preferences.put(editor, KEY_CHEATING_RATE, options.getCheatingRate());
            Preferences.put(editor, KEY_COIN_SIZE, options.getCoinSize());
            Preferences.put(editor, KEY_SOUND, options.getSound());
            Preferences.put(editor, KEY_VIBRATE, options.getVibrate());
            // commit blocks until the write is done and returns whether it succeeded, which
            // becomes the result of save.
            return editor.commit();
        } catch (SecurityException e) {
            Log.error("Security error while saving options: %s", e.getMessage());
            return false;
        } catch (IllegalStateException e) {
            Log.error("Context state error while saving options: %s", e.getMessage());
            return false;
        }

    }
}
