// Stand-in for the ironSource SDK's CacheManager (the SDK is not served): owns the cache metadata.
package com.ironsource.sdk.cache;

public class CacheManager {
    public final CacheMetadata metadata;

    public CacheManager(CacheMetadata metadata) {
        this.metadata = metadata;
    }
}
