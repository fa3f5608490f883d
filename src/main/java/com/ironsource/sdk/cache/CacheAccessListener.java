package com.ironsource.sdk.cache;

import com.ironsource.sdk.data.ErrorInfo;
import com.ironsource.sdk.listeners.CacheListener;
import org.json.JSONObject;

/**
 * Responsible for forwarding cache process events but also updates the cache last referenced time
 * when a file is accessed
 */
public final class CacheAccessListener implements CacheListener  {

    public CacheManager owner;
    public CacheListener delegate;

    public CacheAccessListener(CacheManager owner, CacheListener delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public final void onAccessed(final CacheItem item) {
        // The delegate is told first, so it sees the access even if the metadata update below
        // throws, which is only printed.
        delegate.onAccessed(item);
        try {
            // The entry for this file is replaced with a fresh object holding only the access
            // time, so any other keys stored under the same name are dropped.
            JSONObject referenceInfo = new JSONObject() {{put("lastReferencedTime", System.currentTimeMillis());}};
            CacheMetadata metadata = owner.metadata;
            String name = item.getName();
            // the stored metadata is read, updated and written back under its own lock
            synchronized (metadata) {
                JSONObject items = metadata.read();
                items.put(name, referenceInfo);
                metadata.write(items);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailed(CacheItem item, ErrorInfo cause) {
        // Failures are forwarded unchanged and leave the metadata untouched.
        delegate.onFailed(item, cause);
    }
}
