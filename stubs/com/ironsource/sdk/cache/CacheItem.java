// Stand-in for the ironSource SDK's CacheItem (the SDK is not served): one cached file by name.
package com.ironsource.sdk.cache;

public class CacheItem {
    private final String name;

    public CacheItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
