package app.util;

import androidx.emoji2.text.s_2;

public abstract class EmojiHolder {

    public static final s_2 defaultConfig = new s_2(null, null, null, 5);
    /**
     * Starts null; nothing here assigns it or falls back to defaultConfig.
     */
    public static s_2 currentConfig;
}
