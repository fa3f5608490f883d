/*
 * Base search listener that limits a native file search to paths ending in .apk; subclasses handle
 * the hits.
 */
package com.cyroza.engine.scan.apk;

import com.cyroza.engine.security.SearchListener;

/**
 * 搜索主包的通用回调基类，仅接受 {@code .apk} 后缀。
 *
 */
public abstract class ApkSearchCallbackBase extends SearchListener {

    @Override
    public String includeSuffix() {
        return ".apk";
    }

}
