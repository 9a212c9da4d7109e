package com.zalvonex.cointoss.storage.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalvonex.Log;
import com.zalvonex.android.core.Check;
import com.zalvonex.android.core.Files;
import com.zalvonex.android.core.Lists;
import com.zalvonex.android.core.Preferences;
import com.zalvonex.cointoss.R;
import com.zalvonex.cointoss.model.CoinComparator;
import com.zalvonex.cointoss.storage.Coin;
import com.zalvonex.cointoss.storage.CoinStorage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/*
 * Implementation of the coin storage.
 * 
 * The coins are stored as a simple list of coin entries in a well known private file. It is parsed only when the
 * list of coins is needed. The code of the currently selected coin is kept in the preferences.
 * 
 * The head, tail and shadow images of the coins are stored in private files. The file names are derived from the
 * coin codes.
 * 
 * The content of the file storage is cleaned up when coins without images or images without coins are found.
 */
public class CoinStorageImpl implements CoinStorage {

    /**
     * Preference key for the selected coin code, read and written only through the "coin"
     * preferences file.
     */
    private static final String KEY_SELECTED_COIN = "selectedCoin";
    /**
     * The coin list file. cleanUp skips this name when it looks for orphaned images.
     */
    private static final String FILENAME = "headsortails.storage";

    private final Context context;
    private final File root;

    public CoinStorageImpl(Context context) {
        Check.notNull(context);
        this.context = context;
        this.root = context.getFilesDir();
    }

    /**
     * USD is never read from the file. It is always built here with version 1 and a localized
     * title.
     */
    private Coin createUsd() {
        return new Coin("usd", 1, context.getString(R.string.menu_usd));
    }

    @Override
    public void cleanUp() {

        // Delete references to non existing coins and delete orphaned images
        // Save only when a nonexistent reference is found

        boolean changed = false;

        // Codes of coins that keep at least one image. Any image file whose prefix is not in this
        // set is treated as an orphan.
        HashSet<String> codes = new HashSet<>();

        List<Coin> coins = load();
        for (Iterator<Coin> it = coins.iterator(); it.hasNext(); ) {
            Coin coin = it.next();

            // Check whether any image exists
            File imageHead = new File(root, coin.getCode() + "h");
            File imageTail = new File(root, coin.getCode() + "t");
            File imageShadow = new File(root, coin.getCode() + "s");

            // A coin survives if any one of its three images exists. Only coins with none of them
            // are dropped.
            if (imageHead.exists() || imageTail.exists() || imageShadow.exists()) {
                codes.add(coin.getCode());
                continue;
            }

            // A coin without images - delete
            Log.warn("Found a coin without the textures: %s", coin.getCode());
            Files.delete(imageHead);
            Files.delete(imageTail);
            Files.delete(imageShadow);
            it.remove();
            changed = true;
        }

        // Find and delete orphaned images
        File[] files = root.listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName();
                if (FILENAME.equals(name)) {
                    continue;
                }
                // Only names ending in h, t or s count as images. The code is the name minus its
                // last character, e.g. "eurh" gives "eur". Every other such file in the directory
                // is deleted when its prefix is not a kept code.
                if (!name.endsWith("h") && !name.endsWith("t") && !name.endsWith("s")) {
                    continue;
                }
                if (codes.contains(name.substring(0, name.length() - 1))) {
                    continue;
                }

                // Name of image exists in filesystem, but not referenced in the coins file
                Files.delete(file);

            }
        }

        // The list is rewritten only when a coin was dropped. Deleting orphaned images alone never
        // saves.
        if (changed) {
            save(coins);
        }

    }

    @Override
    public Coin findByCode(List<Coin> coins, String code) {

        // Returns the first coin with this code, or null when none matches.
        Check.notNull(code);

        for (Coin coin : coins) {
            if (code.equals(coin.getCode())) {
                return coin;
            }
        }
        return null;

    }

    @Override
    public File getRoot() {
        return root;
    }

    @Override
    public String getSelectedCoin() {
        // Falls back to "usd" when nothing is stored or the preferences cannot be opened.
        try {
            SharedPreferences prefs = context.getSharedPreferences("coin", Context.MODE_PRIVATE);
            return prefs.getString(KEY_SELECTED_COIN, "usd");
        } catch (SecurityException e) {
            Log.error("Security error while retrieving selected coin: %s", e.getMessage());
            return "usd";
        } catch (IllegalStateException e) {
            Log.error("Context state error while retrieving selected coin: %s", e.getMessage());
            return "usd";
        }
    }

    @Override
    public List<Coin> load() {

        Check.notNull(root);

        // USD is always part of the result list
        Coin usd = createUsd();
        // USD goes in first, so the duplicate check below skips any "usd" line in the file.
        List<Coin> result = new ArrayList<>();
        result.add(usd);

        try {
            File file = new File(root, FILENAME);
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Each line is "code;version;title", e.g. "eur;3;Euro" gives code eur and
                    // version 3. The title keeps any further ';'.
                    String[] fields = line.split(";", 3);

                    // Copy data from the parsed line into the list
                    String code = fields[0];
                    int version = Integer.parseInt(fields[1]);
                    String title = fields[2];

                    Coin coin = new Coin(code, version, title);

                    // Beware: Do not add USD, even if someone creeps it into the coins file
                    if (findByCode(result, coin.getCode()) == null) {
                        result.add(coin);
                    }
                }
            }

        } catch (FileNotFoundException ignore) {

            // File does not exist yet - that's ok

        } catch (IOException e) {

            // Log the error and return at least the USD coin
            Log.error("Got IOException while loading the coins", e);
            // Coins parsed before the error are discarded. The returned list is immutable and
            // holds only USD.
            return Collections.singletonList(usd);

        }

        // Sort the list
        Collections.sort(result, new CoinComparator());

        return result;

    }

    @Override
    public boolean remove(String code) {

        Check.notEmpty(code);

        List<Coin> coins = load();
        if (Lists.isEmpty(coins)) {
            return false;
        }

        for (Iterator<Coin> it = coins.iterator(); it.hasNext(); ) {
            Coin coin = it.next();

            if (code.equals(coin.getCode())) {

                // Remove and save the list
                it.remove();
                // Save before cleanUp, because cleanUp reloads the file. The removed coin's images
                // then count as orphans and are deleted.
                save(coins);
                cleanUp();

                return true;

            }
        }

        return false;

    }

    @Override
    public boolean save(List<Coin> coins) {

        Check.notNull(coins);

        try {

            // Write the encoded coins into the file
            File file = new File(root, FILENAME);
            // The file is recreated on every save, so the given list fully replaces the stored
            // one.
            try (PrintWriter writer = new PrintWriter(file)) {
                for (Coin coin : coins) {

                    // Beware: Do not save USD
                    if (coin.isUsd()) {
                        continue;
                    }

                    // The format must match the split in load.
                    writer.printf("%s;%d;%s\n", coin.getCode(), coin.getVersion(), coin.getTitle());
                }
            }

        } catch (IOException e) {

            // Log error and abort
            Log.error("Could not save the coins", e);
            return false;

        }

        return true;

    }

    @Override
    public void setSelectedCoin(String code) {

        Check.notEmpty(code);

        try {
            SharedPreferences prefs = context.getSharedPreferences("coin", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            Preferences.put(editor, KEY_SELECTED_COIN, code);
            // apply writes asynchronously and reports no result.
            editor.apply();
        } catch (SecurityException e) {
            Log.error("Security error while saving selected coin: %s", e.getMessage());
        } catch (IllegalStateException e) {
            Log.error("Context state error while saving selected coin: %s", e.getMessage());
        }

    }

    @Override
    public Coin findByCode(String code) {

        Check.notEmpty(code);

        // "usd" is answered without reading the coin file.
        if (code.equals("usd")) {
            return createUsd();
        }

        return findByCode(load(), code);

    }

}
