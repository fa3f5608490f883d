package com.oh.app.main

import androidx.appcompat.app.AlertDialog
import com.oh.app.R
import com.oh.bb.mmkv.KvStore
import com.oh.framework.analytics.AnalyticsLogger
import com.oh.framework.app.base.BaseActivity

/**
 * Asks for consent to usage statistics until it is given. Agreeing goes through
 * AnalyticsLogger.reportGranted, which stores the consent and starts Flurry.
 */
object AnalyticsConsent {

    fun showIfNeeded(activity: BaseActivity) {
        // The store name and key must match what reportGranted writes. Declining stores nothing,
        // so the dialog returns on the next call.
        if (KvStore.openMultiProcess("framework_analytics").getBoolean("IS_GRANTED", false)) {
            return
        }
        activity.showDialog(
            AlertDialog.Builder(activity)
                .setTitle(R.string.analytics_consent_title)
                .setMessage(R.string.analytics_consent_message)
                .setPositiveButton(R.string.analytics_consent_agree) { _, _ -> AnalyticsLogger.reportGranted() }
                .setNegativeButton(R.string.analytics_consent_decline, null)
                .create()
        )
    }
}
