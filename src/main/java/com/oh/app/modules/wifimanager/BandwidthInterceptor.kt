/*
 * Wraps each response body in a ProgressResponseBody whose listener writes the reported byte count
 * into a map shared with the creator, keyed by request URL. The caller reads that map to see how
 * far each download has got.
 */
package com.oh.app.modules.wifimanager

import com.oh.app.modules.wifimanager.data.ProgressResponseBody
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

class BandwidthInterceptor(private val timings: HashMap<HttpUrl, Long>) : Interceptor {

    class BandwidthListener(
        private val timings: HashMap<HttpUrl, Long>,
        private val response: Response
    ) : WifiUtils.ProgressCallback {
        override fun onProgress(bytesRead: Long, contentLength: Long, done: Boolean) {
            // Each report overwrites the last, so the map holds the latest bytesRead per URL, not
            // a sum.
            timings[response.request.url] = bytesRead
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // A response with no body is returned unchanged and never gets a map entry.
        val body = response.body ?: return response
        val listener =
            BandwidthListener(timings, response)

        val newBody = ProgressResponseBody(body, listener)
        return response.newBuilder().body(newBody).build()
    }
}
