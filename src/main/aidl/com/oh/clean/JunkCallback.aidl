package com.oh.clean;

import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.CleanError;

/** Results of a junk scan; onError(null) ends a scan that finished normally. */
interface JunkCallback {
    void onJunkFound(in AppJunkInfo info);
    void onError(in CleanError error);
}
