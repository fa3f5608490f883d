/*
 * Acts on the result of install-referrer setup. On OK it reads the referrer details and stores
 * them as JSON under INSTALL_REFERRER, which DeviceRegistrar later sends in its register request.
 * It then derives the organic result and reports an analytics event. The other handled response
 * codes only report an event and never call the callback. deliverResult and notifyFinished share
 * one flag, so the callback receives a single value: the organic result or a forced true,
 * whichever comes first.
 */
package com.oh.ad.arkengineadapter.referrer

import com.oh.ad.core.utils.debugLog
import com.android.installreferrer.api.InstallReferrerClient
import com.googlecode.protobuf.format.JsonFormat
import com.oh.ad.core.analytics.Analytics
import com.oh.bb.mmkv.KvStore

internal object InstallReferrerReporter {

    /**
     * Once either deliverResult or notifyFinished has called the callback, this flag makes every
     * later result be ignored.
     */
    private var referrerHandled = false

    fun handleResponse(
        responseCode: Int,
        client: InstallReferrerClient,
        callback: (Boolean) -> Unit
    ) {
        // Response codes other than these three, such as DEVELOPER_ERROR, fall through with no
        // event and no callback.
        when (responseCode) {
            InstallReferrerClient.InstallReferrerResponse.OK -> {
                // Stays null if reading the referrer throws. The serializer then gets an empty
                // message, and the report below prints "null" for each field.
                var referrerInfo: ReferrerProto.ReferrerInfo? = null
                try {
                    val response = client.installReferrer
                    referrerInfo = ReferrerProto.ReferrerInfo
                        .newBuilder()
                        .setReferrerUrl(response.installReferrer)
                        .setReferrerClickTime(response.referrerClickTimestampSeconds)
                        .setAppInstallTime(response.installBeginTimestampSeconds)
                        .setInstantExperienceLaunched(response.googlePlayInstantParam)
                        .build()
                } catch (e: Throwable) {
                    "init InstallReferrer, e = $e".debugLog()
                }
                // If nothing was read, the default instance is serialized. When its text is
                // exactly "{}", the check below treats it as organic.
                val referrerInfoString = JsonFormat().printToString(
                    referrerInfo ?: ReferrerProto.ReferrerInfo.getDefaultInstance()
                )
                KvStore.openMultiProcess("ohads_arkengine_data")
                    .putString("INSTALL_REFERRER", referrerInfoString)
                "init InstallReferrer, referrer = $referrerInfoString".debugLog()
                // The whole JSON text is searched case-insensitively, not just the URL. A referrer
                // containing "utm_medium=organic" gives true, and "utm_source=ads&utm_medium=cpc"
                // gives false.
                val result = referrerInfoString.let {
                    if (it == "{}") {
                        true
                    } else {
                        it.lowercase().contains("organic")
                    }
                }
                // If notifyFinished already ran, this result is dropped, but it has still been
                // stored and is still reported below.
                deliverResult(result, callback)
                Analytics.reporter?.report(
                    "wr_Install_Referrer_Received",
                    *arrayOf(
                        "referrerUrl",
                        referrerInfo?.referrerUrl.toString(),

                        "referrerClickTime",
                        referrerInfo?.referrerClickTime.toString(),

                        "appInstallTime",
                        referrerInfo?.appInstallTime.toString(),

                        "instantExperienceLaunched",
                        referrerInfo?.instantExperienceLaunched.toString()
                    )
                )
            }
            // No callback is called here, so any result the caller receives for this case has to
            // come from notifyFinished.
            InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                Analytics.reporter?.report(
                    "wr_Install_Referrer_Not_Supported",
                    *arrayOf()
                )
            }
            InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                Analytics.reporter?.report(
                    "wr_Install_Referrer_Unavailable",
                    *arrayOf()
                )
            }
        }
    }

    /**
     * Delivers true (organic) unless a result has already been delivered. A real referrer result
     * that arrives later is then ignored.
     */
    fun notifyFinished(callback: (Boolean) -> Unit) {
        if (!referrerHandled) {
            referrerHandled = true
            callback(true)
        }
    }

    private fun deliverResult(organic: Boolean, callback: (Boolean) -> Unit) {
        if (!referrerHandled) {
            referrerHandled = true
            callback(organic)
        }
    }
}
