package com.oh.app.modules.externalads.plat

import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the full-screen external interstitials: a tap that lands outside the ad content
 * (reported through AdTouchListener) closes the interstitial.
 */
abstract class ExInterstitialBaseActivity : AppCompatActivity() {

    companion object {
        @JvmStatic
        fun onTouchOutside(activity: ExInterstitialBaseActivity, view: View, event: MotionEvent) {
            if (event.action == MotionEvent.ACTION_UP && !activity.isFinishing) {
                activity.finish()
            }
        }
    }
}
