/*
 * Binds CleanService through Robolectric, wraps its binder with ICleanService.Stub.asInterface and
 * drives scans through AIDL callback stubs. scan collects every reported FileTypeInfo until
 * onError marks the end. The tests check the APK and space scans against files written to external
 * storage. They also check that a junk scan cancelled right after it starts reports nothing.
 */
package com.oh.clean

import android.content.Intent
import android.os.Environment
import com.oh.clean.data.AppJunkInfo
import com.oh.clean.data.CleanError
import com.oh.clean.data.FileTypeInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CleanServiceTest {

    /** Runs one scan through the service's binder and returns what it reported, in order. */
    private fun scan(start: (ICleanService, ScanCallback.Stub) -> Unit): List<FileTypeInfo> {
        // Callbacks may arrive on another thread, so results go into a copy-on-write list and
        // completion is signalled through a latch.
        val found = CopyOnWriteArrayList<FileTypeInfo>()
        val done = CountDownLatch(1)
        val callback = object : ScanCallback.Stub() {
            override fun onFileTypeFound(info: FileTypeInfo) {
                found.add(info)
            }

            override fun onError(error: CleanError?) {
                // The end is taken from onError, whether error is null or not. A scan that never
                // calls it fails the 10 s wait below.
                done.countDown()
            }
        }
        val service = Robolectric.setupService(CleanService::class.java).onBind(Intent())
        start(ICleanService.Stub.asInterface(service), callback)
        assertTrue("scan did not end", done.await(10, TimeUnit.SECONDS))
        return found
    }

    @Test
    fun apkAndSpaceScansReportWhatIsOnStorage() {
        val storage = Environment.getExternalStorageDirectory()
        // Wiped first, so files left by other tests don't change counts or sizes.
        storage.deleteRecursively()
        // Sizes are chosen so every total is distinct. The images give 400 + 100 = 500 bytes in
        // two files. The one APK of 1500 bytes is expected despite its upper-case extension, and
        // x.bin counts as other.
        for ((path, size) in listOf("Download/a.APK" to 1500, "DCIM/p.jpg" to 400, "DCIM/x/q.png" to 100, "x.bin" to 50)) {
            File(storage, path).apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(size))
        }

        val apks = scan { service, callback -> service.scanApk(callback) }
        assertEquals(listOf(File(storage, "Download/a.APK").path to 1500L), apks.map { it.typeName to it.size })

        val types = scan { service, callback -> service.scanSpace(callback) }
            .associate { it.typeName to (it.count to it.size) }
        assertEquals(mapOf("image" to (2 to 500L), "apk" to (1 to 1500L), "other" to (1 to 50L)), types)
    }
    @Test
    fun aCancelledJunkScanReportsNothingMore() {
        val storage = Environment.getExternalStorageDirectory()
        storage.deleteRecursively()
        File(storage, "a/app.log").apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(10))
        val calls = CopyOnWriteArrayList<Any?>()
        val callback = object : JunkCallback.Stub() {
            override fun onJunkFound(info: AppJunkInfo) {
                calls.add(info)
            }

            override fun onError(error: CleanError?) {
                calls.add(error)
            }
        }
        val service = ICleanService.Stub.asInterface(Robolectric.setupService(CleanService::class.java).onBind(Intent()))

        service.scanJunkFile(callback)
        service.cancelScanJunkFile(callback)
        // A fixed second of real time for any late callback to arrive; the list must still be
        // empty afterwards.
        Thread.sleep(1000)

        assertEquals(emptyList<Any?>(), calls)
    }
}
