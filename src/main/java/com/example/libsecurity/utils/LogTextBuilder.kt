package com.example.libsecurity.utils

/**
 * Builds multi-line log text: a tag line, then one "key = value" line per field.
 */
class LogTextBuilder {
    private val sb = StringBuilder()

    fun append(text: String) {
        sb.append(text)
    }

    fun appendTag(tag: String) {
        // Example: appendTag("scan") then appendKeyValue("count", 3) gives "[scan]\ncount = 3\n".
        sb.append("[").append(tag).append("]\n")
    }

    fun appendKeyValue(key: String, value: Any?) {
        // A null value is written as the text null.
        sb.append(key).append(" = ").append(value).append('\n')
    }

    override fun toString(): String = sb.toString()
}
