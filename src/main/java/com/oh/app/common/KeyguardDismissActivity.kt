package com.oh.app.common

import android.app.Activity
import android.app.KeyguardManager
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import com.oh.app.utils.KeyguardDismissHandler

/**
 * An invisible screen started when the lock screen closes over a secure keyguard: it asks the
 * system to show the PIN, pattern or password prompt, then closes.
 */
class KeyguardDismissActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (getSystemService(KEYGUARD_SERVICE) as KeyguardManager?)
                ?.requestDismissKeyguard(this, KeyguardDismissHandler())
            finish()
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Below O the flag acts only on a shown window, so the screen stays until it has the
        // focus, which comes once the keyguard is gone.
        if (hasFocus) {
            finish()
        }
    }
}
