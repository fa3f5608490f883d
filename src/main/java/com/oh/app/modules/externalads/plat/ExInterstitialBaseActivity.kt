package com.oh.app.modules.externalads.plat

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.oh.framework.app.base.BaseActivity

/**
 * Base of the interstitial ad pages shown outside the app. The page's root gets an
 * [AdTouchListener]; a touch that none of the ad's views takes lands there, outside the ad, and
 * closes the page.
 */
open class ExInterstitialBaseActivity : BaseActivity() {

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        findViewById<ViewGroup>(android.R.id.content).setOnTouchListener(AdTouchListener(this))
    }

    companion object {
        @JvmStatic
        fun onTouchOutside(activity: ExInterstitialBaseActivity, v: View, event: MotionEvent) {
            if (event.actionMasked == MotionEvent.ACTION_DOWN && !activity.isFinishing) {
                activity.finish()
            }
        }
    }
}
