/*
 * Runs one junk scan on the clean service and forwards each found item to the caller. If the
 * shared holder already has a service, the scan starts at once; otherwise the code binds the
 * service and starts the scan when the connection callback fires. The stored stub marks a request
 * as in flight. A local completeOnce clears it and sends onFinished once, on error, on a failed
 * call or after 60 seconds. Results go through the given handler when one is supplied.
 */
package com.oh.clean.api

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.oh.clean.CleanService
import com.oh.clean.ICleanService
import com.oh.clean.JunkCallback
import com.oh.clean.data.AppJunkInfo
import com.oh.clean.data.CleanError
import com.oh.framework.app.base.BaseApplication
import kotlin.jvm.internal.Ref

/**
 * 垃圾信息查询请求器。
 *
 * [requestJunkInfo] 在请求进行中重复调用会直接返回。取消通过 [cancelled] 标志完成。
 */
class JunkInfoRequester(
    private val callbackHandler: Handler? = null,
) {

    interface ResultCallback {
        fun onJunkInfo(junkInfo: AppJunkInfo)
        fun onFinished()
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Non-null while a request is in flight; requestJunkInfo refuses new requests until
     * completeOnce sets it back to null.
     */
    private var callback: JunkCallback.Stub? = null
    /**
     * When set, found items are dropped, and completeOnce only clears the in-flight stub without
     * calling onFinished.
     */
    var cancelled: Boolean = false

    /**
     * 查询指定应用的垃圾信息。
     *
     * 请求进行中重复调用会直接返回；60 秒内未结束则按超时结束。
     *
     * @param packageName 要查询的应用包名
     */
    fun requestJunkInfo(
        packageName: String,
        resultCallback: ResultCallback?,
    ) {
        // A null callback or a request already in flight turns this call into a no-op, so each
        // instance runs at most one request at a time.
        if (resultCallback == null || callback != null) return
        // Shared by completeOnce and the stub; once set, later errors, timeouts and found items
        // are ignored.
        val hasRun = Ref.BooleanRef()

        // 出错、超时或服务不可用时结束请求，只回调一次 onFinished
        fun completeOnce() {
            if (hasRun.element) return
            hasRun.element = true
            if (cancelled) {
                callback = null
                return
            }
            // Removes the pending 60-second timer so it cannot fire after an earlier finish; this
            // also drops anything else posted to mainHandler.
            mainHandler.removeCallbacksAndMessages(null)
            callback = null
            // Without a handler, onFinished runs on the thread that reached completeOnce, such as
            // the one delivering onError, or the main thread for the timeout.
            if (callbackHandler != null) {
                callbackHandler.post { resultCallback.onFinished() }
            } else {
                resultCallback.onFinished()
            }
        }

        val callback = object : JunkCallback.Stub() {
            override fun onError(error: CleanError?) {
                completeOnce()
            }

            override fun onJunkFound(junkInfo: AppJunkInfo) {
                if (!cancelled && !hasRun.element) {
                    if (callbackHandler != null) {
                        callbackHandler.post { resultCallback.onJunkInfo(junkInfo) }
                    } else {
                        resultCallback.onJunkInfo(junkInfo)
                    }
                }
            }
        }
        this.callback = callback

        val getServiceAction = ServiceRequestAction(
            fallback = { completeOnce() },
            packageName = packageName,
            callback = callback,
        )

        val bindAction = BindAction(getServiceAction)

        // After a fresh bind, CleanServiceConnection fills ServiceHolder first and then runs
        // bindAction, which reads the service back from there.
        ServiceHolder.service?.let {
            getServiceAction.invoke(it)
        } ?: run {
            BaseApplication.appContext.bindService(
                Intent(BaseApplication.appContext, CleanService::class.java),
                CleanServiceConnection (bindAction),
                Context.BIND_AUTO_CREATE
            )
        }

        // The timer is armed on both paths, so a bind that never connects still finishes after 60
        // seconds.
        mainHandler.postDelayed({
            completeOnce()
        }, 60_000)
    }

    /**
     * A null service and an exception thrown by the scan call both end the request through
     * fallback.
     */
    private class ServiceRequestAction(
        private val fallback: () -> Unit,
        private val packageName: String,
        private val callback: JunkCallback.Stub,
    ) : (ICleanService?) -> Unit {

        override fun invoke(remoteService: ICleanService?) {
            remoteService?.let {
                try {
                    // An empty name asks for the junk files (APK and log files); any other name is
                    // the app-junk rule file to scan with.
                    if (packageName.isEmpty()) it.scanJunkFile(callback) else it.scanAppJunk(packageName, callback)
                } catch (e: Exception) {
                    fallback.invoke()
                }
            } ?: run {
                fallback.invoke()
            }
        }
    }
}
