/*
 * Records download progress per request URL into a caller-owned map in the same way as
 * BandwidthInterceptor: the response body is swapped for a ProgressResponseBody. The swapped body
 * passes its byte counts to a listener that writes them into the map.
 */
package com.oh.app.modules.wifimanager

import com.oh.app.modules.wifimanager.data.ProgressResponseBody
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

class SpeedTrackingInterceptor(private val timings: HashMap<HttpUrl, Long>) : Interceptor {

    class SpeedTrackingListener(
        private val timings: HashMap<HttpUrl, Long>,
        private val response: Response
    ) : WifiUtils.ProgressCallback {
        override fun onProgress(bytesRead: Long, contentLength: Long, done: Boolean) {
            // Keyed by the request URL, so repeated requests to one URL share a single entry.
            timings[response.request.url] = bytesRead
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val body = response.body ?: return response
        val listener =
            SpeedTrackingListener(
                timings,
                response
            )

        val newBody = ProgressResponseBody(
            body,
            listener
        )
        // The rebuilt response keeps the status and headers and changes only the body, so reading
        // it downstream drives the listener.
        return response.newBuilder().body(newBody).build()
    }
}
