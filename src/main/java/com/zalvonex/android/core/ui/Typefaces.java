package com.zalvonex.android.core.ui;

import android.graphics.Typeface;
import android.widget.TextView;

import com.zalvonex.android.core.Strings;

import java.util.HashMap;
import java.util.Map;

/**
 * Sets fonts loaded from the assets folder "fonts/", e.g. the name "Roboto-Bold.ttf" loads
 * "assets/fonts/Roboto-Bold.ttf". Each font is loaded once and cached by name.
 */
public final class Typefaces {
    private static final String FONTS_FOLDER = "fonts/";
    private static final Map<String, Typeface> CACHE = new HashMap<String, Typeface>();

    private Typefaces() {
    }

    /**
     * A null or empty font name leaves the view's typeface as it is.
     */
    public static void set(TextView view, String fontName) {
        if (Strings.isEmpty(fontName)) {
            return;
        }
        view.setTypeface(get(view, fontName));
    }

    private static synchronized Typeface get(TextView view, String fontName) {
        Typeface typeface = CACHE.get(fontName);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(view.getContext().getAssets(), FONTS_FOLDER + fontName);
            CACHE.put(fontName, typeface);
        }
        return typeface;
    }
}
