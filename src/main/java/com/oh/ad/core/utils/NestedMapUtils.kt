/*
 * Reads typed values from maps nested by string keys, such as those JsonMapParser builds.
 * getValueByPath walks the keys. Each typed getter returns its default when the map is null, the
 * path breaks or the value has another type.
 */
package com.oh.ad.core.utils

object NestedMapUtils {

    /**
     * 获取嵌套Map里面的值
     */
    fun Map<String, Any?>.getValueByPath(vararg paths: String): Any? {
        // With no keys there is nothing to look up, and the last-key index below would be -1.
        if (paths.isEmpty()) return null

        var tempMap = this
        // Every key except the last must lead to a nested map, and a missing or non-map step
        // returns null. For example, the path a, b gives null on {a=5} and gives 1 on {a={b=1}}.
        for (i in 0..paths.size - 2) {
            tempMap = when (val value = tempMap[paths[i]]) {
                is Map<*, *> -> @Suppress("UNCHECKED_CAST") (value as Map<String, Any?>)
                else -> return null
            }
        }
        return tempMap[paths[paths.size - 1]]
    }

    /**
     * 获取嵌套Map里面的值
     */
    fun getBooleanByPath(map: Map<String, Any?>?, default: Boolean, vararg paths: String): Boolean {
        (map ?: return default).getValueByPath(*paths).let {
            return when (it) {
                is Boolean -> it
                else -> default
            }
        }
    }

    fun getFloatByPath(map: Map<String, Any?>?, default: Float, vararg paths: String): Float {
        (map ?: return default).getValueByPath(*paths).let {
            // Any Number is accepted, so both the Int and the Double values that the parser
            // produces convert.
            return when (it) {
                is Number -> it.toFloat()
                else -> default
            }
        }
    }

    fun getIntByPath(map: Map<String, Any?>?, default: Int, vararg paths: String): Int {
        (map ?: return default).getValueByPath(*paths).let {
            // toInt truncates toward zero, so 2.9 gives 2.
            return when (it) {
                is Number -> it.toInt()
                else -> default
            }
        }
    }

    /**
     * Unlike the other getters, this one takes a non-null map.
     */
    fun getListByPath(map: Map<String, Any?>, default: List<Any?>?, vararg paths: String): List<Any?>? {
        map.getValueByPath(*paths).let {
            return when (it) {
                is List<*> -> it
                else -> default
            }
        }
    }

    fun getMapByPath(map: Map<String, Any?>?, default: Map<String, Any?>?, vararg paths: String): Map<String, Any?>? {
        (map ?: return default).getValueByPath(*paths).let {
            return when (it) {
                is Map<*, *> -> @Suppress("UNCHECKED_CAST") it as Map<String, Any?>?
                else -> default
            }
        }
    }

    fun getStringByPath(map: Map<String, Any?>?, default: String?, vararg paths: String): String? {
        (map ?: return default).getValueByPath(*paths).let {
            return when (it) {
                is String -> it
                else -> default
            }
        }
    }

}
