package com.oh.app.main.profile

import android.view.View

/**
 * Click listener that does nothing; the profile header icon takes clicks without an action.
 */
object NoOpClickListener : View.OnClickListener {
    /**
     * Setting any click listener makes the view clickable. Taps on the icon are consumed with no
     * action taken.
     */
    override fun onClick(v: View) {}
}
