/*
 * Sorts the speed test activity's download and upload speeds into labelled ranges and logs both
 * labels as one analytics event once the finish animation ends. Both speeds are read from the
 * activity when the lambda runs, so they must be set before it is invoked.
 */
package com.oh.app.modules.wifimanager

import com.oh.framework.analytics.AnalyticsLogger

internal class AnimationFinishedLambda(private val activity: WifiManagerSpeedTestActivity) :
    Function0<Unit> {
    override fun invoke() {
        // No event is logged for a screen that is already closing.
        if (activity.isFinishing) {
            return
        }
        val downloadSpeed = activity.downloadSpeed
        val downloadRange: String
        // Bounds are multiples of 1024 × 1024 and inclusive at the top, so 1,572,864 (1.5 × 1024 ×
        // 1024) fails this test and lands in "1-2MB". A negative speed fails every test and falls
        // through to ">50MB".
        if (0L <= downloadSpeed && downloadSpeed <= 1024 * 1024) {
            downloadRange = "0-1MB"
        } else if (downloadSpeed <= 2 * 1024 * 1024 && 1024 * 1024 + 1 <= downloadSpeed) {
            downloadRange = "1-2MB"
        } else if (downloadSpeed <= 5 * 1024 * 1024 && 2 * 1024 * 1024 + 1 <= downloadSpeed) {
            downloadRange = "2-5MB"
        } else if (downloadSpeed <= 50 * 1024 * 1024 && 5 * 1024 * 1024 + 1 <= downloadSpeed) {
            downloadRange = "5-50MB"
        } else {
            downloadRange = ">50MB"
        }
        val uploadSpeed = activity.uploadSpeed
        val uploadRange: String
        // Upload speed uses the same buckets and bounds as download speed.
        if (0L <= uploadSpeed && uploadSpeed <= 1024 * 1024) {
            uploadRange = "0-1MB"
        } else if (uploadSpeed <= 2 * 1024 * 1024 && 1024 * 1024 + 1 <= uploadSpeed) {
            uploadRange = "1-2MB"
        } else if (uploadSpeed <= 5 * 1024 * 1024 && 2 * 1024 * 1024 + 1 <= uploadSpeed) {
            uploadRange = "2-5MB"
        } else if (uploadSpeed <= 50 * 1024 * 1024 && 5 * 1024 * 1024 + 1 <= uploadSpeed) {
            uploadRange = "5-50MB"
        } else {
            uploadRange = ">50MB"
        }
        AnalyticsLogger.logEvent(
            "speedtest_anim_finished",
            "downloadspeed",
            downloadRange,
            "uploadspeed",
            uploadRange
        )
    }
}
