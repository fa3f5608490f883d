/*
 * Counts the bytes that pass through a wrapped Okio source and, after every read, reports the
 * running total and the body's content length to the progress listener of the given
 * ProgressResponseBody.
 */
package com.oh.app.modules.wifimanager.data

import okio.Buffer
import okio.ForwardingSource
import okio.Source

class ProgressForwardingSource(delegate: Source, private val progressBody: ProgressResponseBody) : ForwardingSource(delegate) {

    private var bytesRead = 0L

    override fun read(sink: Buffer, byteCount: Long): Long {
        val bytesReadCurrent = super.read(sink, byteCount)
        val totalBytesRead = if (bytesReadCurrent != -1L) bytesReadCurrent else 0L
        bytesRead += totalBytesRead
        // Example: reads of 8192 and then 100 bytes report 8192 and then 8292 with isComplete
        // false. The final -1 adds nothing and reports 8292 with isComplete true.
        val isComplete = bytesReadCurrent == -1L
        progressBody.progressListener.onProgress(bytesRead, progressBody.responseBody.contentLength(), isComplete)
        return bytesReadCurrent
    }
}
