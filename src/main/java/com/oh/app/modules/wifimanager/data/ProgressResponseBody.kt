/*
 * Wraps an OkHttp ResponseBody so that reading it reports progress. Length and type come straight
 * from the wrapped body, and source hands out a buffered ProgressForwardingSource over the wrapped
 * body's source.
 */
package com.oh.app.modules.wifimanager.data

import com.oh.app.modules.wifimanager.WifiUtils
import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.BufferedSource
import okio.buffer

class ProgressResponseBody(val responseBody: ResponseBody, val progressListener: WifiUtils.ProgressCallback) : ResponseBody() {

    private var bufferedSource: BufferedSource? = null

    override fun contentLength(): Long {
        return responseBody.contentLength()
    }

    override fun contentType(): MediaType? {
        return responseBody.contentType()
    }

    override fun source(): BufferedSource {
        // The source is created once and cached, so every read goes through one counter. A new
        // wrapper on each call would start the byte count again at zero.
        if (bufferedSource == null) {
            bufferedSource = ProgressForwardingSource(responseBody.source(), this).buffer()
        }
        return bufferedSource!!
    }
}
