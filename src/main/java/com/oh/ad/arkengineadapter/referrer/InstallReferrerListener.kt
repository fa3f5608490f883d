/*
 * Receives the result of the Play install-referrer connection setup and moves it to the main
 * thread. It then hands the result, the client and the organic callback to
 * InstallReferrerReporter, and closes the connection afterwards.
 */
package com.oh.ad.arkengineadapter.referrer

import com.oh.ad.core.utils.debugLog
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.oh.ad.core.utils.MainThreadUtils

internal class InstallReferrerListener(
    private val client: InstallReferrerClient,
    private val callback: (Boolean) -> Unit
) : InstallReferrerStateListener {
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        MainThreadUtils.runOnMainThread {
            try {
                InstallReferrerReporter.handleResponse(
                    responseCode,
                    client,
                    callback
                )
                // The connection is closed only after handleResponse returns, because the OK
                // branch still reads client.installReferrer. If handleResponse throws,
                // endConnection is skipped and the error is only logged.
                client.endConnection()
            } catch (e: Throwable) {
                "init InstallReferrer, e = $e".debugLog()
            }
        }
    }

    /**
     * Disconnects are ignored, and no reconnect is attempted.
     */
    override fun onInstallReferrerServiceDisconnected() {}
}
