/*
 * Turns a UTF-8 JSON object into nested Kotlin collections: objects become LinkedHashMap keyed by
 * name, arrays become ArrayList and numbers become Double. readObject and readValue call each
 * other recursively, consuming tokens from the same JsonReader. Both parse overloads end in the
 * stream version, which closes the reader and returns an empty map on any error, so malformed
 * input looks the same as an empty object.
 */
package com.oh.framework.utils

import android.util.JsonReader
import android.util.JsonToken
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.Charset
import java.util.ArrayList
import java.util.LinkedHashMap

object JsonParser {
    @JvmStatic
    fun parse(text: String): Map<String, Any?> = parse(text.byteInputStream())

    @JvmStatic
    fun parse(inputStream: InputStream): Map<String, Any?> {
        var jsonReader: JsonReader? = null
        return try {
            // The top-level value must be an object; a top-level array or scalar makes beginObject
            // throw and yields an empty map.
            jsonReader = JsonReader(InputStreamReader(inputStream, Charset.forName("utf-8")))
            readObject(jsonReader)
        } catch (e: Throwable) {
            "parser(), e = $e"
            LinkedHashMap()
        } finally {
            jsonReader?.close()
        }
    }

    fun readObject(jsonReader: JsonReader): Map<String, Any?> {
        val linkedHashMap = LinkedHashMap<String, Any?>()
        jsonReader.beginObject()
        while (jsonReader.peek() == JsonToken.NAME) {
            val nextName = jsonReader.nextName()
            // Members with an empty name are read past and dropped; a repeated name keeps its
            // first position in the map but takes the later value.
            if (nextName != null && nextName.isNotEmpty()) {
                linkedHashMap[nextName] = readValue(jsonReader)
            } else {
                jsonReader.skipValue()
            }
        }
        jsonReader.endObject()
        return linkedHashMap
    }

    fun readValue(jsonReader: JsonReader): Any? {
        when (jsonReader.peek()) {
            JsonToken.STRING -> {
                return jsonReader.nextString()
            }
            JsonToken.NUMBER -> {
                // Every number becomes Double, e.g. 3 is returned as 3.0, and integers beyond 2^53
                // can lose precision.
                return jsonReader.nextDouble()
            }
            JsonToken.BOOLEAN -> {
                return jsonReader.nextBoolean()
            }
            JsonToken.NULL -> {
                jsonReader.nextNull()
                // JSON null is stored as Unit, so a member present with null differs from a
                // missing key, which get returns as null.
                return Unit
            }
            JsonToken.BEGIN_OBJECT -> return readObject(jsonReader)
            JsonToken.BEGIN_ARRAY -> {
                val arrayList = ArrayList<Any?>()
                jsonReader.beginArray()
                while (jsonReader.peek() != JsonToken.END_ARRAY) {
                    arrayList.add(readValue(jsonReader))
                }
                jsonReader.endArray()
                return arrayList
            }
            else -> {
                // Any other token is skipped and read as null.
                jsonReader.skipValue()
                return null
            }
        }
    }
}
