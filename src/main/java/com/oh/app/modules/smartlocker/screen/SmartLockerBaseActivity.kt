package com.oh.app.modules.smartlocker.screen

import android.os.Bundle
import android.text.format.DateFormat
import com.oh.app.databinding.SlideUnlockBinding
import com.oh.app.smartnews.SmartLockActivity

/**
 * The lock screen that each zodiac page (zsmart) shows: the time and date over a slide-to-unlock
 * bar. Sliding the page or the bar away dismisses it, with the keyguard handling of
 * [SmartLockActivity].
 */
open class SmartLockerBaseActivity : SmartLockActivity() {

    lateinit var binding: SlideUnlockBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SlideUnlockBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Dragging either the whole page or the bar past its threshold dismisses the screen.
        binding.rootView.onUnlockListener = { dismiss() }
        binding.unlockView.onUnlockListener = { dismiss() }
    }

    /**
     * The clock is set on each resume and is not ticked while the screen is shown.
     */
    override fun onResume() {
        super.onResume()
        val now = System.currentTimeMillis()
        // Time and date follow the user's 12/24-hour setting and the locale.
        binding.tvTitle.text = DateFormat.getTimeFormat(this).format(now) + "\n" +
                DateFormat.getLongDateFormat(this).format(now)
    }
}
