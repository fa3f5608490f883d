/*
 * Stores each reported speed as the activity's upload speed. It then animates the dash, upload and
 * gauge displays to that value on the UI thread.
 */
package com.oh.app.modules.wifimanager

internal class SpeedUpdateLambda(private val activity: WifiManagerSpeedTestActivity) : Function1<Long, Unit> {
    override fun invoke(speed: Long) {
        activity.uploadSpeed = speed
        // Posting to the UI thread lets invoke be called from any thread while the views are
        // touched only on the main thread.
        activity.runOnUiThread(Runnable { updateSpeedViews(activity, speed) })
    }

    companion object {
        private fun updateSpeedViews(activity: WifiManagerSpeedTestActivity, speed: Long) {
            if (activity.isFinishing) {
                return
            }
            activity.dashTextGroup.animateTo(speed, false)
            activity.uploadTextGroup.animateTo(speed, false)
            // The gauge is driven by speedToProgress(speed) rather than by the raw speed.
            activity.binding.speedTextGroup.animateTo(
                activity.speedToProgress(speed), false
            )
        }
    }
}
