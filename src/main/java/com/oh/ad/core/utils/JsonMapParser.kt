/*
 * Parses a JsonReader stream into nested maps and lists without recursion, keeping the open
 * containers on an explicit stack. A second stack holds pending object keys and starts with
 * "root". The bottom of the container stack is a holder map that stores the top-level value under
 * that key, and the value is read back from there at the end. Scalars go into whichever container
 * is current, tracked by builder for objects and listBuilder for arrays, and each closing token
 * moves a finished container into its parent.
 */
package com.oh.ad.core.utils

import android.util.JsonReader
import android.util.JsonToken
import java.util.Stack

class JsonMapParser {
    fun parseJson(reader: JsonReader): Map<String, Any?>? {
        val names = Stack<String>()
        names.push("root")

        val data = Stack<Any?>()
        var builder: MutableMap<String, Any?>? = mutableMapOf()
        data.push(builder)
        var listBuilder: MutableList<Any?>? = null

        // A non-null builder means the current container is an object, so the value takes the key
        // pushed by the last NAME token; otherwise the value is appended to the open array.
        fun addGeneralElement(element: Any?) {
            if (builder != null) {
                builder!!.put(names.pop(), element)
            } else {
                listBuilder!!.add(element)
            }
        }

        loop@ while (true) {
            val jsonToken = reader.peek()
            when (jsonToken) {
                JsonToken.BEGIN_OBJECT -> {
                    listBuilder = null
                    reader.beginObject()
                    builder = mutableMapOf<String, Any?>().also {
                        data.push(it)
                    }
                }
                JsonToken.END_OBJECT -> {
                    listBuilder = null
                    // The finished object goes into its parent. If the parent is a map, it is
                    // stored under the key pushed before it began; if the parent is a list, it is
                    // appended. That parent then becomes the current container.
                    val child = data.pop()
                    val parent = data.peek()
                    if (parent is Map<*, *>) {
                        @Suppress("UNCHECKED_CAST")
                        val parentMap = parent as MutableMap<String, Any?>
                        builder = parentMap
                        parentMap.put(names.pop(), child)
                    } else {
                        listBuilder = (parent as MutableList<Any?>).apply {
                            add(child)
                        }
                        builder = null
                    }
                    reader.endObject()
                }

                JsonToken.BEGIN_ARRAY -> {
                    reader.beginArray()
                    builder = null
                    listBuilder = mutableListOf<Any?>().also {
                        data.push(it)
                    }
                }
                JsonToken.END_ARRAY -> {
                    builder = null
                    val child = data.pop()
                    val parent = data.peek()
                    if (parent is Map<*, *>) {
                        @Suppress("UNCHECKED_CAST")
                        val parentMap = parent as MutableMap<String, Any?>
                        builder = parentMap
                        parentMap.put(names.pop(), child)
                    } else {
                        listBuilder = (parent as MutableList<Any?>).apply {
                            add(child)
                        }
                    }
                    reader.endArray()
                }
                JsonToken.BOOLEAN -> {
                    addGeneralElement(reader.nextBoolean())
                }
                JsonToken.NULL -> {
                    addGeneralElement(null)
                    reader.nextNull()
                }

                JsonToken.NUMBER -> {
                    val value = reader.nextString()
                    // Numbers that fit an Int stay Int and all others become Double. For example,
                    // "42" gives 42, "3000000000" gives 3.0E9 and "1e3" gives 1000.0.
                    val value2 = value.toIntOrNull() ?: value.toDoubleOrNull()
                    addGeneralElement(value2)
                }
                JsonToken.STRING -> {
                    addGeneralElement(reader.nextString())
                }
                JsonToken.NAME -> {
                    names.push(reader.nextName())
                }
                JsonToken.END_DOCUMENT -> {
                    break@loop
                }
                else -> throw RuntimeException("Invalid jsonToken = $jsonToken")
            }
        }
        // Trace for {"a":[1]}: the object's map M is pushed, key a is queued and list L receives
        // 1. END_ARRAY then puts M["a"]=L, and END_OBJECT puts holder["root"]=M, so {a=[1]} is
        // returned.
        val rootMap = (data[0] as Map<*, *>)
        @Suppress("UNCHECKED_CAST", "NAME_SHADOWING")
        return (rootMap["root"] as Map<String, Any?>?)
    }
}
