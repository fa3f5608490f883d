package com.cyroza.engine.scan.cloud.extra;

import java.util.Locale;

/** The language app names are read in; cached names hold only while it stays the same. */
public final class Language {
    private Language() {
    }

    public static String getLanguage() {
        // Locale.toString, for example "en_US". A change of default locale makes the cached names
        // stale.
        return Locale.getDefault().toString();
    }
}
