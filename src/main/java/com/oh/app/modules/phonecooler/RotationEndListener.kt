package com.oh.app.modules.phonecooler

import android.view.View
import androidx.core.view.ViewPropertyAnimatorListenerAdapter
import com.oh.bb.mmkv.KvStore

/**
 * Once the fan stops, ends the ripple, stores the clean time and opens the done page when the
 * cleaning ring's 5000 ms turn is over.
 */
class RotationEndListener(private val activity: PhoneCoolerActivity) : ViewPropertyAnimatorListenerAdapter() {

    override fun onAnimationEnd(view: View) {
        // Hiding the ripple also stops its pulse, because RippleAnimationListener restarts it only
        // while it is shown.
        activity.binding.rippleView.visibility = View.INVISIBLE
        // Stored in the multi-process store so every process of the app reads the same last clean
        // time.
        KvStore.openMultiProcess("PREF_FILE_NAME_CPU_COOLER").putLong("PREF_KEY_LAST_CLEAN_TIME", System.currentTimeMillis())
        // The fan turns for 3600 ms of the ring's 5000.
        activity.binding.root.postDelayed({ PhoneCoolerActivity.showResult(activity) }, 1400L)
    }
}
