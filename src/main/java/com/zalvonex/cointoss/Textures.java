package com.zalvonex.cointoss;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the images of a coin: variant "h" is heads, "t" tails and "s" the rim. The built-in "usd"
 * coin's images ship in the assets (coins/usdh.png, ...); an installed coin's images are the files
 * code + variant in the coin storage's root.
 */
public final class Textures {
    /**
     * The variants of a coin's images, in the order of its texture ids: heads, tails, rim.
     */
    public static final String[] VARIANTS = {"h", "t", "s"};

    private Textures() {
    }

    /**
     * Returns the heads image of the coin, as shown in the coin list.
     */
    public static Bitmap loadBitmap(Context context, String code) throws IOException {
        return loadBitmap(context, code, "h");
    }

    public static Bitmap loadBitmap(Context context, String code, String variant) throws IOException {
        final InputStream in = "usd".equals(code)
                ? context.getAssets().open("coins/" + code + variant + ".png")
                : new FileInputStream(new File(HeadsOrTailsApplication.getDependencies().getCoinStorage().getRoot(), code + variant));
        try {
            final Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("Could not decode the image " + code + variant);
            }
            return bitmap;
        } finally {
            in.close();
        }
    }
}
