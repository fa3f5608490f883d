/*
 * Carries a done page's title and description plus span ranges and a span text size, with value
 * equality that compares the span array by content.
 */
package com.oh.app.modules.donepage

import java.io.Serializable

class DonePageParam(
    val title: String,
    val desc: String,
    val spanIndexArray: Array<Pair<Int, Int>> = emptyArray(),
    val spanTextSize: Int = 24
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DonePageParam

        if (title != other.title) return false
        if (desc != other.desc) return false
        // Arrays compare by identity by default, so contentEquals is needed; two separately built
        // arrayOf(0 to 3) make equal params.
        if (!spanIndexArray.contentEquals(other.spanIndexArray)) return false
        if (spanTextSize != other.spanTextSize) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + desc.hashCode()
        // contentHashCode pairs with contentEquals, so params that are equal also hash alike.
        result = 31 * result + spanIndexArray.contentHashCode()
        result = 31 * result + spanTextSize
        return result
    }

    override fun toString(): String {
        return "DonePageParam(title=$title, desc=$desc, spanIndexArray=${spanIndexArray.contentToString()}, spanTextSize=$spanTextSize)"
    }
}
