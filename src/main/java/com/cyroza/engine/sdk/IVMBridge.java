package com.cyroza.engine.sdk;

import android.content.Context;

/** What the cloud scanner needs from the engine module: the app's context and its app id. */
public interface IVMBridge {
    Context getContext();

    String getAppId();
}
