// Stand-in for the core network API of the Pangle (ByteDance) ad SDK, which no registry serves:
// only the types and members that com.bytedance.sdk.component.network.adapter uses.
package com.bytedance.sdk.component.network.core

import java.io.IOException
import java.io.InputStream
import java.util.concurrent.TimeUnit

abstract class AbstractClient(builder: AbstractClientBuilder) {
    abstract fun newCall(request: Request): Call
    abstract fun dispatcher(): Dispatcher

    /** Timeouts and interceptors a client is built with. */
    open class AbstractClientBuilder {
        @JvmField var connectTimeout = 10_000L
        @JvmField var connectUnit = TimeUnit.MILLISECONDS
        @JvmField var writeTimeout = 10_000L
        @JvmField var writeUnit = TimeUnit.MILLISECONDS
        @JvmField var readTimeout = 10_000L
        @JvmField var readUnit = TimeUnit.MILLISECONDS
        @JvmField var interceptors: MutableList<Interceptor> = ArrayList()
    }
}

interface Call {
    fun enqueue(responseCallback: NetCallback)

    @Throws(IOException::class)
    fun execute(): Response

    @Throws(CloneNotSupportedException::class)
    fun clone(): Any
}

/** Result callback of an enqueued call. */
interface NetCallback

abstract class Dispatcher {
    abstract fun setMaxRequests(maxRequests: Int)
    abstract fun runningCalls(): List<Call>
    abstract fun queuedCalls(): List<Call>
}

class HttpUrl(private val url: String) {
    fun getUrl(): String = url

    companion object {
        @JvmStatic
        fun parse(url: String): HttpUrl = HttpUrl(url)
    }
}

class RequestCacheControl(builder: RequestCacheControlBuilder) {
    @JvmField val noCache = builder.noCache

    class RequestCacheControlBuilder {
        @JvmField var noCache = false
    }
}

abstract class Request {
    abstract fun tag(): Any?
    abstract fun url(): HttpUrl
    abstract fun method(): String
    abstract fun headers(): Map<*, *>
    abstract fun cacheControl(): RequestCacheControl
    abstract fun newBuilder(): RequestData

    /** A request's parts, copied from a request or filled in by hand. */
    class RequestData(request: Request?) {
        @JvmField var tag: Any? = request?.tag()
        @JvmField var url: HttpUrl? = request?.url()
        @JvmField var method: String = request?.method() ?: "GET"
        @JvmField var body: Body? = null
        @JvmField var cacheControl: RequestCacheControl? = request?.cacheControl()
        @Suppress("UNCHECKED_CAST")
        @JvmField var headers: MutableMap<String, MutableList<String>>? = request?.headers() as MutableMap<String, MutableList<String>>?
    }

    class ContentType(@JvmField val value: String)

    class Body(@JvmField val contentType: ContentType, @JvmField val content: String)
}

/** A request built from RequestData. */
class HttpRequest(@JvmField val requestData: Request.RequestData) : Request() {
    override fun tag() = requestData.tag
    override fun url() = requestData.url!!
    override fun method() = requestData.method
    override fun headers(): Map<*, *> = requestData.headers ?: emptyMap<String, List<String>>()
    override fun cacheControl() = requestData.cacheControl
        ?: RequestCacheControl(RequestCacheControl.RequestCacheControlBuilder())
    override fun newBuilder() = RequestData(this)
}

interface Interceptor {
    @Throws(IOException::class)
    fun intercept(chain: Chain): Response

    interface Chain {
        fun request(): Request

        @Throws(IOException::class)
        fun proceed(request: Request): Response
    }
}

enum class Protocol(val value: String) {
    HTTP_1_0("http/1.0"), HTTP_1_1("http/1.1"), HTTP_2("h2");

    companion object {
        @JvmStatic
        fun get(value: String): Protocol = values().firstOrNull { it.value == value }
            ?: throw IOException("Unexpected protocol: $value")
    }
}

class Address(@JvmField val namesAndValues: Array<String>)

abstract class Response {
    abstract fun protocol(): Protocol
    abstract fun contentLength(): Long
    abstract fun header(name: String, defaultValue: String?): String?
    abstract fun close()
    abstract fun sentRequestAtMillis(): Long
    abstract fun code(): Int
    abstract fun isSuccessful(): Boolean
    abstract fun message(): String?
    abstract fun body(): ResponseBody
    abstract fun address(): Address
}

abstract class ResponseBody {
    abstract fun contentLength(): Long
    abstract fun close()
    abstract fun string(): String?
    abstract fun byteStream(): InputStream
    abstract fun bytes(): ByteArray
}
