// Stand-in for the buffered byte source of the Pangle (ByteDance) ad SDK's transport, which no
// registry serves: bytes in memory, read as text or as a stream.
package com.bytedance.sdk.component.transport.io

import java.io.ByteArrayInputStream
import java.io.Closeable
import java.io.InputStream
import java.nio.charset.Charset

class BufferedSource(private val bytes: ByteArray) : Closeable {
    val size: Int
        get() = bytes.size

    private val boms = listOf(
        byteArrayOf(0xEF.toByte(), 0xBB.toByte(), 0xBF.toByte()) to Charsets.UTF_8,
        byteArrayOf(0xFE.toByte(), 0xFF.toByte()) to Charsets.UTF_16BE,
        byteArrayOf(0xFF.toByte(), 0xFE.toByte()) to Charsets.UTF_16LE
    )

    /** The charset of a leading byte-order mark, or null. */
    fun bomCharset(): Charset? = boms.firstOrNull { (bom, _) ->
        bytes.size >= bom.size && bom.indices.all { bytes[it] == bom[it] }
    }?.second

    /** The text after any byte-order mark. */
    fun readString(charset: Charset): String {
        val skip = boms.firstOrNull { it.second == bomCharset() }?.first?.size ?: 0
        return String(bytes, skip, bytes.size - skip, charset)
    }

    fun inputStream(): InputStream = ByteArrayInputStream(bytes)

    override fun close() {}
}
