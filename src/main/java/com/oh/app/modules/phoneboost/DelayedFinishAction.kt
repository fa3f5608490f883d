/*
 * Defers showing the phone boost result by 450 ms, posting the call onto the activity's root view
 * when invoked.
 */
package com.oh.app.modules.phoneboost

class DelayedFinishAction(private val activity: PhoneBoostActivity) : () -> Unit {

    override fun invoke() {
        activity.binding.root.postDelayed({ invokeFinish(activity) }, 450L)
    }

    companion object {

        private fun invokeFinish(activity: PhoneBoostActivity) {
            PhoneBoostActivity.showResult(activity)
        }
    }
}
