/*
 * Serves a client's scan requests over binder. The client's IBinder is both the map key and the
 * callback target. Each start or cancel request is posted to one HandlerThread, and scanner
 * results posted back from scan threads go there too, so every map here is read and written only
 * on that thread. Junk-file and app-junk scans share junkCallbacks, while APK and space scans
 * share apkCallbacks. A scan ends when it is cancelled or reports an error, and in both cases its
 * entries are removed, so later results find no callback.
 */
package com.oh.clean

import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.RemoteException
import android.text.TextUtils
import com.oh.clean.data.AppJunkInfo
import com.oh.clean.data.CleanError
import com.oh.clean.data.FileTypeInfo
import com.oh.clean.module.apk.ApkScanner
import com.oh.clean.module.bigdata.AppJunkScanner
import com.oh.clean.module.filetype.JunkFileScanner
import com.oh.clean.module.space.SpaceScanner
import java.util.HashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Shared by every binding, so scans from all clients live in these maps, keyed by the client's
 * binder.
 */
object CleanServiceStub : ICleanService.Stub() {
    private val junkCallbacks: HashMap<IBinder, JunkCallback> = HashMap()
    private val apkCallbacks: HashMap<IBinder, ScanCallback> = HashMap()

    private val bigDataScanners: HashMap<IBinder, AppJunkScanner> = HashMap()
    private val junkFileScanners: HashMap<IBinder, JunkFileScanner> = HashMap()
    private val spaceScanners: HashMap<IBinder, SpaceScanner> = HashMap()
    private val apkScanners: HashMap<IBinder, ApkScanner> = HashMap()

    private var workerHandler: Handler

    init {
        // Created on first access of the object and never quit; it is the only thread that touches
        // the maps.
        val ht = HandlerThread("Clean" + "_HandlerThread")
        ht.start()
        workerHandler = Handler(ht.looper)
    }

    override fun scanJunkFile(mask: IBinder?) {
        // Requests without a binder are dropped because the binder is both the key and the
        // callback.
        if (mask == null) {
            return
        }

        workerHandler.post {
            startJunkFileScan(mask)
        }
    }

    override fun cancelScanJunkFile(mask: IBinder?) {
        if (mask == null) {
            return
        }

        workerHandler.post {
            cancelJunkFileScan(mask)
        }
    }

    override fun scanAppJunk(fileName: String, mask: IBinder?) {
        if (mask == null) {
            return
        }

        // An app-junk scan also needs a non-empty rule file name.
        if (TextUtils.isEmpty(fileName)) {
            return
        }

        workerHandler.post {
            startBigDataScan(mask, fileName)
        }
    }

    override fun cancelScanAppJunk(mask: IBinder?) {
        if (mask == null) {
            return
        }

        workerHandler.post {
            cancelBigDataScan(mask)
        }
    }

    override fun scanApk(mask: IBinder?) {
        if (mask == null) {
            return
        }

        workerHandler.post {
            startApkScan(mask)
        }
    }

    override fun cancelScanApk(mask: IBinder?) {
        if (mask == null) {
            return
        }

        workerHandler.post {
            cancelApkScan(mask)
        }
    }

    override fun scanSpace(mask: IBinder?) {
        if (mask == null) {
            return
        }

        workerHandler.post {
            startSpaceScan(mask)
        }
    }

    override fun cancelScanSpace(mask: IBinder?) {
        if (mask == null) {
            return
        }

        workerHandler.post {
            cancelSpaceScan(mask)
        }
    }

    private fun startJunkFileScan(binder: IBinder) {
        // A scan still running for this binder is cancelled before the new one replaces it.
        cancelJunkFileScan(binder)
        // The same binder is read as the callback proxy to the client.
        val fileCallback = JunkCallback.Stub.asInterface(binder)
        junkCallbacks[binder] = fileCallback

        val scanner = JunkFileScanner(object : JunkFileScanner.JunkScanListener {

            override fun onJunkFound(junkGroup: AppJunkInfo) {
                workerHandler.post {
                    dispatchJunk(binder, junkGroup)
                }
            }

            // The scanner's CleanError is not forwarded; the client receives onError(null).
            override fun onError(error: CleanError?) {
                workerHandler.post {
                    dispatchError(binder, null)
                }
            }

            private fun dispatchJunk(mask: IBinder, group: AppJunkInfo) {
                // Results of a scan that was cancelled or replaced are dropped.
                if (junkFileScanners[mask]?.listener !== this) return
                try {
                    junkCallbacks[mask]?.onJunkFound(group)
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }
            }

            private fun dispatchError(mask: IBinder, error: CleanError?) {
                if (junkFileScanners[mask]?.listener !== this) return
                try {
                    junkCallbacks[mask]?.onError(error)
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }
                junkCallbacks.remove(mask)
                junkFileScanners.remove(mask)
            }
        })
        junkFileScanners[binder] = scanner

        // The scan runs on its own thread so that the worker thread stays free for dispatching and
        // for cancel requests.
        Thread { scanner.scanJunkFiles() }.start()
    }

    private fun cancelJunkFileScan(mask: IBinder) {
        //native层停止扫描
        junkFileScanners[mask]?.let {
            // A handle of -1 means there is no native scan to cancel. Resetting it keeps a second
            // cancel from calling native code again.
            if (it.scanHandle != -1L) {
                try {
                    NativeUtils.nativeCancelScanJunkFile(it.scanHandle)
                } catch (allThrow: Throwable) {
                }
                it.scanHandle = -1L
            }
        }

        junkCallbacks.remove(mask)
        junkFileScanners.remove(mask)
    }

    private fun startBigDataScan(mask: IBinder, fileName: String) {
        // Unlike the other scans, a request arriving while this binder already has a junk callback
        // is ignored rather than restarted, and that includes a running junk-file scan on the same
        // binder.
        if (junkCallbacks.containsKey(mask)) {
            return
        }

        val callback = JunkCallback.Stub.asInterface(mask)
        junkCallbacks[mask] = callback

        // The rule file is opened while the scanner is made; when it can't be read, the scan ends
        // at once with onError(null) instead of killing this worker thread.
        val scanner = try { AppJunkScanner(fileName, object : AppJunkScanner.JunkListener {

            override fun onJunkFound(group: AppJunkInfo) {
                // Empty groups are never dispatched to the client.
                if (group.size > 0) {
                    workerHandler.post {
                        dispatchJunk(mask, group)
                    }
                }
            }

            override fun onError(error: CleanError?) {
                workerHandler.post {
                    dispatchError(mask, null)
                }
            }

            // There is no listener identity check here; results go to whatever callback is
            // currently stored under this binder.
            private fun dispatchJunk(mask: IBinder, group: AppJunkInfo) {
                try {
                    junkCallbacks[mask]?.onJunkFound(group)
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }
            }

            private fun dispatchError(mask: IBinder, error: CleanError?) {
                try {
                    junkCallbacks[mask]?.onError(error)
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }
                junkCallbacks.remove(mask)
                bigDataScanners.remove(mask)
            }
        }) } catch (e: Exception) {
            junkCallbacks.remove(mask)
            try { callback.onError(null) } catch (e: RemoteException) { e.printStackTrace() }
            return
        }
        bigDataScanners[mask] = scanner

        val pipeline = scanner.pipeline
        if (!scanner.cancelled) {
            // The scan starts only if the pipeline is idle (count 0). The extra 1 held during
            // launch keeps the count above zero while threads are being started. For example, with
            // poolSize 4 the count is raised to 7 (1 held, 1 reader, 4 workers, 1 consumer) and
            // then drops to 6 once the launch hold is released.
            if (pipeline.activeThreads.compareAndSet(0, 1)) {
                // Leftover items from an earlier run are discarded before any thread starts.
                pipeline.inputQueue.clear()
                pipeline.outputQueue.clear()

                pipeline.activeThreads.incrementAndGet()
                Thread { pipeline.readInput() }.start()

                // A single counter starting at poolSize is shared by all the worker threads.
                val remaining = AtomicInteger(pipeline.poolSize)
                for (i in 0 until pipeline.poolSize) {
                    pipeline.activeThreads.incrementAndGet()
                    Thread { pipeline.processWorker(remaining) }.start()
                }

                pipeline.activeThreads.incrementAndGet()
                Thread { pipeline.consumeOutput() }.start()
                pipeline.activeThreads.decrementAndGet()
            }
        }
    }

    private fun cancelBigDataScan(mask: IBinder) {
        // Sets the scanner's cancelled flag; the running threads are not interrupted here.
        bigDataScanners[mask]?.apply { cancelled = true }

        // Removing the callback means results still posted from this scan find no client to
        // deliver to.
        junkCallbacks.remove(mask)
        bigDataScanners.remove(mask)
    }

    private fun startApkScan(mask: IBinder) {
        // A running APK scan for this binder is cancelled first, so the new one replaces it.
        cancelApkScan(mask)
        val callback = ScanCallback.Stub.asInterface(mask)
        apkCallbacks[mask] = callback

        val scanner = ApkScanner(object : ApkScanner.ScanListener {
            override fun onFileFound(fileInfo: FileTypeInfo) {
                workerHandler.post {
                    dispatchFileType(mask, fileInfo)
                }
            }

            override fun onError(error: CleanError?) {
                workerHandler.post {
                    dispatchError(mask, null)
                }
            }

            private fun dispatchFileType(mask: IBinder, info: FileTypeInfo) {
                // Drops results from a scanner that was cancelled or replaced under this binder.
                if (apkScanners[mask]?.listener !== this) return
                try {
                    apkCallbacks[mask]?.onFileTypeFound(info)
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }
            }

            private fun dispatchError(mask: IBinder, error: CleanError?) {
                if (apkScanners[mask]?.listener !== this) return
                try {
                    apkCallbacks[mask]?.onError(error)
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }
                apkCallbacks.remove(mask)
                apkScanners.remove(mask)
            }
        })
        apkScanners[mask] = scanner

        Thread { scanner.runScan() }.start()
    }

    private fun cancelApkScan(mask: IBinder) {
        //native层停止扫描
        apkScanners[mask]?.let {
            // -1 marks a token with no native scan to cancel, and resetting it makes repeated
            // cancels skip the native call.
            if (it.scanToken != -1L) {
                try {
                    NativeUtils.nativeCancelScanApk(it.scanToken)
                } catch (allThrow: Throwable) {
                }
                it.scanToken = -1L
            }
        }

        apkCallbacks.remove(mask)
        apkScanners.remove(mask)
    }

    private fun startSpaceScan(mask: IBinder) {
        cancelSpaceScan(mask)
        val callback = ScanCallback.Stub.asInterface(mask)
        // Space results go to ScanCallback and are stored in apkCallbacks, the same map the APK
        // scan uses.
        apkCallbacks[mask] = callback

        val scanner = SpaceScanner(object : SpaceScanner.SpaceScanListener {
            override fun onFileTypeFound(fileInfo: FileTypeInfo) {
                workerHandler.post {
                    dispatchFileType(mask, fileInfo)
                }
            }

            override fun onError(error: CleanError?) {
                workerHandler.post {
                    dispatchError(mask, null)
                }
            }

            private fun dispatchFileType(mask: IBinder, type: FileTypeInfo) {
                // Only the scanner currently stored for this binder may deliver, so output from a
                // replaced space scan is dropped.
                if (spaceScanners[mask]?.listener !== this) return
                try {
                    apkCallbacks[mask]?.onFileTypeFound(type)
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }
            }

            private fun dispatchError(mask: IBinder, error: CleanError?) {
                if (spaceScanners[mask]?.listener !== this) return
                try {
                    apkCallbacks[mask]?.onError(error)
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }
                apkCallbacks.remove(mask)
                spaceScanners.remove(mask)
            }
        })
        spaceScanners[mask] = scanner

        Thread { scanner.scanSpace() }.start()
    }

    private fun cancelSpaceScan(mask: IBinder) {
        //native层停止扫描
        spaceScanners[mask]?.let {
            // The same -1 convention as the other scans applies: only a live handle reaches the
            // native cancel.
            if (it.scanHandle != -1L) {
                try {
                    NativeUtils.nativeCancelScanSpace(it.scanHandle)
                } catch (allThrow: Throwable) {
                }
                it.scanHandle = -1L
            }
        }

        apkCallbacks.remove(mask)
        spaceScanners.remove(mask)
    }

}
