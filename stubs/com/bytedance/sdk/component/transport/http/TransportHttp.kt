// Stand-in for the HTTP transport of the Pangle (ByteDance) ad SDK (its repackaged OkHttp), which
// no registry serves: only the types and members that com.bytedance.sdk.component.network.adapter
// uses. Calls don't reach a network here: executing one fails as an offline call does.
package com.bytedance.sdk.component.transport.http

import com.bytedance.sdk.component.transport.http.internal.HttpUtil
import com.bytedance.sdk.component.transport.io.BufferedSource
import java.io.IOException
import java.util.ArrayDeque

class OkHttpClient(builder: OkHttpClientBuilder) {
    @JvmField val connectTimeout = builder.connectTimeout
    @JvmField val writeTimeout = builder.writeTimeout
    @JvmField val readTimeout = builder.readTimeout
    @JvmField val networkInterceptors: List<NetworkInterceptor> = ArrayList(builder.networkInterceptors)
    @JvmField val dispatcher = InternalDispatcher()
    @JvmField val eventListenerFactory: Any = DefaultEventListenerFactory()

    class OkHttpClientBuilder {
        @JvmField var connectTimeout = 10_000
        @JvmField var writeTimeout = 10_000
        @JvmField var readTimeout = 10_000
        @JvmField val networkInterceptors: MutableList<NetworkInterceptor> = ArrayList()
    }
}

class DefaultEventListenerFactory {
    @JvmField var listener: Any? = null
}

/** Queues of a client's calls and the limit of calls running at once. */
class InternalDispatcher {
    @JvmField var maxRequests = 64
    @JvmField val readyAsyncCalls = ArrayDeque<InternalCall.AsyncCall>()
    @JvmField val runningAsyncCalls = ArrayDeque<InternalCall.AsyncCall>()
    @JvmField val runningSyncCalls = ArrayDeque<RealCall>()

    /** Moves ready calls to running while under maxRequests. */
    @Synchronized
    fun promoteCalls() {
        while (runningAsyncCalls.size < maxRequests && readyAsyncCalls.isNotEmpty()) {
            runningAsyncCalls.add(readyAsyncCalls.poll()!!)
        }
    }
}

/** Result callback of an enqueued transport call. */
interface Callback

interface RealCall {
    fun enqueue(responseCallback: Callback)

    @Throws(IOException::class)
    fun execute(): InternalResponse

    fun copy(): RealCall
}

class InternalCall(
    private val client: OkHttpClient,
    private val request: InternalRequest,
    private val forWebSocket: Boolean
) : RealCall {
    @JvmField var eventListener: Any? = null

    inner class AsyncCall {
        fun get(): InternalCall = this@InternalCall
    }

    override fun enqueue(responseCallback: Callback) {
        synchronized(client.dispatcher) {
            client.dispatcher.readyAsyncCalls.add(AsyncCall())
        }
        client.dispatcher.promoteCalls()
    }

    override fun execute(): InternalResponse {
        throw IOException("no network transport for ${request.url.url}")
    }

    override fun copy(): RealCall = InternalCall(client, request, forWebSocket)
}

class UrlRecord(@JvmField val url: String)

class Headers(@JvmField val namesAndValues: Array<String>) {
    fun size() = namesAndValues.size / 2
    fun name(index: Int) = namesAndValues[index * 2]
    fun value(index: Int) = namesAndValues[index * 2 + 1]

    /** The last value of [name], ignoring case, or null. */
    fun get(name: String): String? =
        (size() - 1 downTo 0).firstOrNull { name(it).equals(name, true) }?.let { value(it) }

    class Builder {
        @JvmField val namesAndValues: MutableList<String> = ArrayList()

        fun removeAll(name: String) {
            var i = 0
            while (i < namesAndValues.size) {
                if (namesAndValues[i].equals(name, true)) {
                    namesAndValues.removeAt(i)
                    namesAndValues.removeAt(i)
                } else {
                    i += 2
                }
            }
        }

        fun add(name: String, value: String) {
            namesAndValues.add(name)
            namesAndValues.add(value)
        }

        fun set(name: String, value: String) {
            removeAll(name)
            add(name, value)
        }

        fun build() = Headers(namesAndValues.toTypedArray())
    }
}

class MediaType(private val text: String, @JvmField val charset: String?) {
    override fun toString() = text

    companion object {
        /** The media type of a Content-Type value, e.g. "text/plain; charset=utf-8"; null if malformed. */
        @JvmStatic
        fun parse(text: String): MediaType? {
            val parts = text.split(';').map { it.trim() }
            if (!parts[0].contains('/')) return null
            val charset = parts.drop(1).firstOrNull { it.startsWith("charset=", true) }?.substringAfter('=')?.trim('"')
            return MediaType(text, charset)
        }
    }
}

class ByteArrayRequestBody(
    @JvmField val contentType: MediaType?,
    @JvmField val contentLength: Int,
    @JvmField val content: ByteArray,
    @JvmField val offset: Int
)

class InternalRequest(builder: Builder) {
    @JvmField val tag: Any? = builder.tag
    @JvmField val url: UrlRecord = UrlRecord(builder.url ?: throw IllegalStateException("url == null"))
    @JvmField val method: String = builder.method
    @JvmField val body: ByteArrayRequestBody? = builder.body
    @JvmField val headers: Headers = builder.headers.build()

    override fun toString() = "Request{method=$method, url=${url.url}, tag=$tag}"

    class Builder() {
        @JvmField var tag: Any? = null
        @JvmField var url: String? = null
        @JvmField var method = "GET"
        @JvmField var body: ByteArrayRequestBody? = null
        @JvmField var headers = Headers.Builder()

        constructor(request: InternalRequest) : this() {
            tag = request.tag
            url = request.url.url
            method = request.method
            body = request.body
            headers.namesAndValues.addAll(request.headers.namesAndValues)
        }

        fun url(url: String) = apply { this.url = url }
        fun method(method: String, body: ByteArrayRequestBody?) = apply { this.method = method; this.body = body }
        fun header(name: String, value: String) = apply { headers.set(name, value) }
        fun build() = InternalRequest(this)
    }
}

class InternalResponse(
    @JvmField val request: InternalRequest,
    @JvmField val protocol: ProtocolName,
    @JvmField val code: Int,
    @JvmField val message: String,
    @JvmField val headers: Headers,
    @JvmField val body: InternalResponseBody,
    @JvmField val sentRequestAtMillis: Long,
    @JvmField val receivedResponseAtMillis: Long
) {
    class ProtocolName(@JvmField val value: String)

    fun close() = body.close()

    override fun toString() = "Response{protocol=${protocol.value}, code=$code, message=$message, url=${request.url.url}}"
}

class InternalResponseBody(private val contentType: MediaType?, private val source: BufferedSource) {
    fun contentType() = contentType
    fun contentLength() = source.size.toLong()
    fun source() = source
    fun bytes(): ByteArray = source.inputStream().readBytes()
    fun close() = HttpUtil.closeQuietly(source)
}

interface NetworkInterceptor {
    @Throws(IOException::class)
    fun intercept(chain: NetworkInterceptorChain): InternalResponse

    interface NetworkInterceptorChain
}

class CacheControl(builder: CacheControlBuilder) {
    private val noCache = builder.noCache

    override fun toString() = if (noCache) "no-cache" else ""

    class CacheControlBuilder {
        @JvmField var noCache = false
    }
}
