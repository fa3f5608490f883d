/*
 * Registers the device with the ArkEngine backend. First it gets the advertising ID, caching it in
 * ArkEngineState and storing it under GAID. It then builds a JSON description of the device that
 * includes the stored install referrer, and sends it through ArkEngineRequester. If
 * INSTALL_REFERRER has not been stored yet, an empty referrer is sent. A success sets
 * HAS_REGISTER, and a failure is retried after 300 ms, up to three attempts in all.
 */
package com.oh.ad.arkengineadapter.request

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.googlecode.protobuf.format.JsonFormat
import com.oh.ad.arkengineadapter.utils.ArkEngineIdentity
import com.oh.ad.arkengineadapter.utils.ArkEngineState
import com.oh.bb.mmkv.KvStore
import com.oh.ad.core.utils.debugLog
import com.oh.ad.core.utils.getAppVersionName

internal object DeviceRegistrar {

    fun fetchGaidAndRegister(context: Context, appCode: String) {
        // The ID is looked up only when ArkEngineState.value is null. A missing or failed ID
        // becomes "", which is cached and stored just like a real one.
        val gaid = ArkEngineState.value ?: let {
            val adId = try {
                // This is a blocking call that throws on the main thread, and in that case the ID
                // falls back to "".
                AdvertisingIdClient.getAdvertisingIdInfo(context).run { id ?: "" }
            } catch (e: Throwable) {
                "fetchGaid(), e = $e".debugLog()
                ""
            }
            ArkEngineState.value = adId
            adId.also {
                KvStore.openMultiProcess("ohads_arkengine_data")
                    .putString("GAID", it)
            }
        }
        requestRegister(context, appCode, gaid, 1)
    }

    private fun retryRegister(context: Context, appCode: String, gaid: String, retryCount: Int) {
        requestRegister(context, appCode, gaid, retryCount + 1)
    }

    private fun requestRegister(context: Context, appCode: String, gaid: String, retryCount: Int) {
        // The first call passes 1 and each retry adds 1, so attempts 1, 2 and 3 are sent and a
        // fourth is dropped.
        if (retryCount > 3) {
            return
        }
        // Exceptions thrown while building or sending the request are only logged and do not
        // trigger a retry.
        try {
            val userReferrer = KvStore.openMultiProcess("ohads_arkengine_data")
                .getString("INSTALL_REFERRER", "") ?: ""
            val deviceInfo = RequestProto.DeviceInfo.newBuilder()
                .setBrand(Build.BRAND)
                .setModel(Build.MODEL)
                .setGaid(gaid)
                .setInstallReferer(userReferrer)
                .setDeviceHash(ArkEngineIdentity.getUserId(appCode))
                .setOsVersion(Build.VERSION.RELEASE)
                .setAppVersion(context.getAppVersionName())
                .build()
            val deviceInfoString = JsonFormat().printToString(deviceInfo)
            ArkEngineRequester.requestRegister(appCode, deviceInfoString) { success ->
                if (success) {
                    KvStore.openMultiProcess("ohads_arkengine_data")
                        .putBoolean("HAS_REGISTER", true)
                } else {
                    // The retry is posted to the main looper and reuses the captured gaid without
                    // fetching it again.
                    Handler(Looper.getMainLooper()).postDelayed({
                        retryRegister(context, appCode, gaid, retryCount)
                    }, 300L)
                }
            }
        } catch (e: Throwable) {
            "requestRegisterInner(), e = $e".debugLog()
        }
    }
}
