// Stand-in for helpers of the Pangle (ByteDance) ad SDK's HTTP transport, which no registry serves:
// only the members that com.bytedance.sdk.component.network.adapter uses.
package com.bytedance.sdk.component.transport.http.internal

import com.bytedance.sdk.component.transport.http.InternalRequest
import com.bytedance.sdk.component.transport.http.InternalResponse
import com.bytedance.sdk.component.transport.http.NetworkInterceptor
import com.bytedance.sdk.component.transport.io.BufferedSource
import java.io.Closeable
import java.io.IOException
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit

object HttpUtil {
    @JvmField
    val UTF_8: Charset = Charsets.UTF_8

    /** A timeout in milliseconds; negative, too large or sub-millisecond non-zero values are refused. */
    @JvmStatic
    fun checkDuration(name: String, duration: Long, unit: TimeUnit?): Int {
        require(duration >= 0) { "$name < 0" }
        requireNotNull(unit) { "unit == null" }
        val millis = unit.toMillis(duration)
        require(millis <= Int.MAX_VALUE) { "$name too large." }
        require(millis != 0L || duration <= 0) { "$name too small." }
        return millis.toInt()
    }

    @JvmStatic
    fun checkOffsetAndCount(arrayLength: Long, offset: Long, count: Long) {
        if (offset or count < 0 || offset > arrayLength || arrayLength - offset < count) {
            throw ArrayIndexOutOfBoundsException()
        }
    }

    /** The charset a byte-order mark names, else [default]. */
    @JvmStatic
    fun bomAwareCharset(source: BufferedSource, default: Charset): Charset = source.bomCharset() ?: default

    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: Exception) {
        }
    }
}

/** The chain a network interceptor runs in; proceeding needs a network, which this stand-in lacks. */
class RealChain(
    @JvmField val request: InternalRequest,
    @JvmField val streamAllocation: Any?,
    @JvmField val httpCodec: Any?,
    @JvmField val connection: Any?
) : NetworkInterceptor.NetworkInterceptorChain {
    @Throws(IOException::class)
    fun proceed(request: InternalRequest, streamAllocation: Any?, httpCodec: Any?, connection: Any?): InternalResponse {
        throw IOException("no network transport for ${request.url.url}")
    }
}
