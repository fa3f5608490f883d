// Stand-in for the ironSource SDK's CacheListener (the SDK is not served): cache file events.
package com.ironsource.sdk.listeners;

import com.ironsource.sdk.cache.CacheItem;
import com.ironsource.sdk.data.ErrorInfo;

public interface CacheListener {
    void onAccessed(CacheItem item);

    void onFailed(CacheItem item, ErrorInfo cause);
}
