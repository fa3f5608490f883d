/*
 * Streams an OkHttp response body into the listener's targetFile and reports the outcome through
 * onDownloadFinished, with null meaning success and an exception meaning failure.
 */
package com.oh.framework.utils

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import okio.BufferedSink
import okio.buffer
import okio.sink
import java.io.IOException

class FileDownloadCallback(private val listener: ConfigDownloader) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        listener.onDownloadFinished(e)
    }

    override fun onResponse(call: Call, response: Response) {
        val responseBody = response.body
        if (responseBody == null) {
            listener.onDownloadFinished(NullPointerException("body is null"))
            return
        }
        // An error status is reported as a failure rather than saved as the file.
        if (!response.isSuccessful) {
            response.close()
            // For example a 404 reply reaches the listener as IOException("HTTP 404") and the
            // target file is never opened.
            listener.onDownloadFinished(IOException("HTTP " + response.code))
            return
        }
        var t: BufferedSink? = null
        try {
            t = listener.targetFile.sink().buffer()
            t.writeAll(responseBody.source())
            // Closed before the success callback so buffered bytes are written to the file before
            // the listener is told it is complete.
            t.close()
            listener.onDownloadFinished(null)
        } catch (e: Exception) {
            e.printStackTrace()
            // A failure during the write can leave a partly written target file; the listener
            // receives the exception.
            listener.onDownloadFinished(e)
        } finally {
            t?.close()
        }
    }
}
