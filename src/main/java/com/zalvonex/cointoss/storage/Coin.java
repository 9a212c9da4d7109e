package com.zalvonex.cointoss.storage;

/**
 * A coin of the catalogue or of the installed list. The coin with the code "usd" is built into the
 * app.
 */
public class Coin {
    private final String code;
    private final int version;
    private final String title;

    public Coin(String code, int version, String title) {
        this.code = code;
        this.version = version;
        this.title = title;
    }

    public String getCode() {
        return code;
    }

    public int getVersion() {
        return version;
    }

    public String getTitle() {
        return title;
    }

    public boolean isUsd() {
        return "usd".equals(code);
    }
}
