package com.cyroza.engine.base;

import android.content.Context;

/** What a module is created with: the app's context. */
public final class ModuleConfig {
    private final Context context;

    public ModuleConfig(Context context) {
        // Prefers the application context, so a module does not hold an activity; falls back to
        // the given one.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }
}
