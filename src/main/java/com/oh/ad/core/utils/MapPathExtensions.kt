package com.oh.ad.core.utils

/**
 * Null-safe path look-ups on the parsed config, e.g. config.safeGetIntByPath(0, "version",
 * "version_code"); a missing map, key or wrong type gives the default.
 */
fun Map<String, Any?>?.safeGetStringByPath(default: String?, vararg paths: String): String? =
    NestedMapUtils.getStringByPath(this, default, *paths)

fun Map<String, Any?>?.safeGetIntByPath(default: Int, vararg paths: String): Int =
    NestedMapUtils.getIntByPath(this, default, *paths)

fun Map<String, Any?>?.safeGetFloatByPath(default: Float, vararg paths: String): Float =
    NestedMapUtils.getFloatByPath(this, default, *paths)

/**
 * The default is returned when the map, key or map type is missing.
 */
fun Map<String, Any?>?.safeGetMapByPath(default: Map<String, Any?>?, vararg paths: String): Map<String, Any?>? =
    NestedMapUtils.getMapByPath(this, default, *paths)

/**
 * The cast is unchecked, and the look-up is one key deep rather than a path.
 */
@Suppress("UNCHECKED_CAST")
fun Map<*, *>.getListByPath(key: String): List<Any?>? =
    NestedMapUtils.getListByPath(this as Map<String, Any?>, null, key)

/**
 * Here the key comes before the default, unlike the safeGet functions above.
 */
@Suppress("UNCHECKED_CAST")
fun Map<*, *>.getIntByPath(key: String, default: Int): Int =
    NestedMapUtils.getIntByPath(this as Map<String, Any?>, default, key)
