/*
 * Turns a nested placement settings map into flat fields. A null map gives a disabled config with
 * preloadStrategy 0. A non-null map stays enabled and reads auto-refresh, refresh interval,
 * preload inventory and preload strategy from nested paths.
 */
package com.oh.ad.core.loadcontroller.config

import com.oh.ad.core.utils.NestedMapUtils

/**
 * AdUnit配置基类
 */
abstract class BaseConfig constructor(val data: Map<String, Any?>?) {

    var enabled = true
    var autoRefresh = true
    var refreshIntervalSecond = 12
    var preloadInventory = 1
    var preloadStrategy: Int

    init {
        if (data == null) {
            enabled = false
            preloadStrategy = 0
        } else {
            autoRefresh = NestedMapUtils.getBooleanByPath(data, true, "autoRefresh", "enable")
            // The current field value is passed in, so 12 seconds and an inventory of 1 are the
            // starting values before the map is read.
            refreshIntervalSecond = NestedMapUtils.getIntByPath(data, refreshIntervalSecond, "autoRefresh", "intervalSecond")
            preloadInventory = NestedMapUtils.getIntByPath(data, preloadInventory, "preload", "inventory")
            // PreloadManager checks this code: 2 preloads only while a session is started, 3 only
            // while the screen is on, and 0 (also any unrecognised string) never passes its
            // trigger check.
            preloadStrategy = when (NestedMapUtils.getStringByPath(data, "initiative", "preload", "strategy")) {
                "initiative" -> 1   // 预加载策略：主动
                "session" -> 2      // 预加载策略：会话级别，App会话启动后预加载
                "app" -> 3          // 预加载策略：App级别，App亮屏后预加载
                else -> 0
            }
        }
    }
}
