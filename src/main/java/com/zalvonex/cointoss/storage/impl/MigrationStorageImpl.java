/*
 * Copies settings from two older preference files into the current coin and option storage, then
 * clears those older files. migrate runs the coin code step before the options step. Each step
 * reads its own legacy preferences file, passes values that survive range or value checks on
 * through CoinStorage.setSelectedCoin or through an OptionStorage load and save, and then empties
 * the legacy file. A SecurityException or IllegalStateException from either step is logged and
 * ends the migration.
 */
package com.zalvonex.cointoss.storage.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalvonex.Log;
import com.zalvonex.android.core.Check;
import com.zalvonex.android.core.Strings;
import com.zalvonex.cointoss.model.Options;
import com.zalvonex.cointoss.storage.CoinStorage;
import com.zalvonex.cointoss.storage.MigrationStorage;
import com.zalvonex.cointoss.storage.OptionStorage;

/*
 * Implementation of the migration storage.
 *
 * There is just a migration of legacy data.
 */
public class MigrationStorageImpl implements MigrationStorage {

    private static final String KEY_LEGACY_CHEATING_RATE = "cheating";
    private static final String KEY_LEGACY_COIN_CODE = "coinCode";
    private static final String KEY_LEGACY_COIN_SIZE = "size";
    private static final String KEY_LEGACY_VIBRATE = "vibrate";
    private static final String KEY_LEGACY_SOUND = "sound";

    private final Context context;
    private final CoinStorage coinStorage;
    private final OptionStorage optionStorage;

    public MigrationStorageImpl(Context context, CoinStorage coinStorage, OptionStorage optionStorage) {
        Check.notNull(context);
        Check.notNull(coinStorage);
        Check.notNull(optionStorage);
        this.context = context;
        this.coinStorage = coinStorage;
        this.optionStorage = optionStorage;
    }

    private void migrateCoinCode() {

        SharedPreferences.Editor editor;

        // Migrate the code of the selected coin
        SharedPreferences legacyPrefs = context.getSharedPreferences("zalvonex-headsortails", Context.MODE_PRIVATE);
        // A null or empty legacy code is skipped, so the selected coin keeps whatever value the
        // coin storage already holds.
        if (legacyPrefs.contains(KEY_LEGACY_COIN_CODE)) {
            String coinCode = legacyPrefs.getString(KEY_LEGACY_COIN_CODE, null);
            if (!Strings.isEmpty(coinCode)) {
                coinStorage.setSelectedCoin(coinCode);
            }
        }

        // Cleanup: Clear the legacy preferences
        editor = legacyPrefs.edit();
        // The clear runs whether or not a code was found, so a later migrate finds nothing left
        // here; apply writes in the background.
        editor.clear();
        editor.apply();
    }

    private void migrateOptions() {

        SharedPreferences prefs;
        SharedPreferences.Editor editor;

        // Starts from the currently stored options, so a legacy key that is missing or out of
        // range leaves the existing value in place.
        Options options = optionStorage.load();

        prefs = context.getSharedPreferences("CoinActivity", Context.MODE_PRIVATE);

        if (prefs.contains(KEY_LEGACY_CHEATING_RATE)) {
            // The default of 50 is never returned because contains was checked first; a stored -5
            // fails the lower bound and is dropped.
            int cheatingRate = prefs.getInt(KEY_LEGACY_CHEATING_RATE, 50);
            if (cheatingRate >= 0 && cheatingRate <= Options.MAXIMUM_CHEATING_RATE) {
                options.setCheatingRate(cheatingRate);
            }
        }

        if (prefs.contains(KEY_LEGACY_COIN_SIZE)) {
            int coinSize = prefs.getInt(KEY_LEGACY_COIN_SIZE, 50);
            if (coinSize >= 0 && coinSize <= Options.MAXIMUM_COIN_SIZE) {
                options.setCoinSize(coinSize);
            }
        }

        if (prefs.contains(KEY_LEGACY_SOUND)) {
            int sound = prefs.getInt(KEY_LEGACY_SOUND, -1);
            // Legacy integers 0, 1 and 2 map to ALWAYS, IF_NOT_SILENT and NEVER; any other value,
            // such as 3, leaves the sound option unchanged.
            switch (sound) {
                case 0:
                    options.setSound(Options.Sound.ALWAYS);
                    break;
                case 1:
                    options.setSound(Options.Sound.IF_NOT_SILENT);
                    break;
                case 2:
                    options.setSound(Options.Sound.NEVER);
                    break;
            }
        }

        if (prefs.contains(KEY_LEGACY_VIBRATE)) {
            int vibrate = prefs.getInt(KEY_LEGACY_VIBRATE, -1);
            // Same integer mapping as for sound: 0, 1 and 2 map to ALWAYS, IF_VIBRATION_MODE and
            // NEVER, and other values are ignored.
            switch (vibrate) {
                case 0:
                    options.setVibrate(Options.Vibrate.ALWAYS);
                    break;
                case 1:
                    options.setVibrate(Options.Vibrate.IF_VIBRATION_MODE);
                    break;
                case 2:
                    options.setVibrate(Options.Vibrate.NEVER);
                    break;
            }
        }

        // The merged options are written to the new store before the legacy file is cleared, so
        // the legacy values are not lost first.
        optionStorage.save(options);

        editor = prefs.edit();
        editor.clear();
        editor.apply();
    }

    @Override
    public void migrate() {
        try {

            // If migrateCoinCode throws one of the caught exceptions, migrateOptions does not run
            // on this call.
            migrateCoinCode();
            migrateOptions();

        } catch (SecurityException e) {
            Log.error("Security error during migration: %s", e.getMessage());
        } catch (IllegalStateException e) {
            Log.error("Context state error during migration: %s", e.getMessage());
        }
    }

}
