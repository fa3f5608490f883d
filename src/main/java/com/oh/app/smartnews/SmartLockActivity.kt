/*
 * Base for full-screen lock screens shown over the keyguard. Only one lives at a time: onCreate
 * finishes any earlier instance and publishes itself in the companion's instance, which the
 * monitor and checker read to skip launches. The back key does nothing; the screen closes through
 * dismiss, which the home key triggers via the close-system-dialogs broadcast. lockType comes from
 * the launch intent and is passed on in the dismissed broadcast.
 */
package com.oh.app.smartnews

import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.oh.app.R
import com.oh.app.common.KeyguardDismissActivity
import com.oh.app.utils.KeyguardDismissHandler
import com.oh.framework.app.base.BaseActivity
import com.oh.framework.utils.RomUtils

abstract class SmartLockActivity : BaseActivity() {

    /**
     * True between onResume and onPause.
     */
    var resumed = false

    var lockType = 0

    override fun onBackPressed() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        instance?.let {
            if (!it.isFinishing) {
                it.finish()
            }
        }
        instance = this

        // Falls back to 1, the screen-event type, when the extra is missing.
        lockType = intent?.getIntExtra("EXTRA_LOCK_TYPE", 1) ?: lockType
        // On the two ROMs RomUtils flags here, none of the keyguard or window setup below is
        // applied.
        if (!RomUtils.isOppo && !RomUtils.isVivo) {
            val keyguardManager = getSystemService(KEYGUARD_SERVICE) as KeyguardManager?
            val keyguardSecure = try {
                keyguardManager?.isKeyguardSecure ?: false
            } catch (e: Throwable) {
                false
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                setShowWhenLocked(true)
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
            }
            // A PIN or pattern keyguard is left in place; only an insecure one is dismissed.
            if (!keyguardSecure) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    keyguardManager?.requestDismissKeyguard(
                            this,
                            KeyguardDismissHandler()
                    )
                } else {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
                }
            }

            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            window.statusBarColor = Color.TRANSPARENT
        }

        // Registered for each created instance and unregistered again in onDestroy.
        registerReceiver(homeKeyReceiver, IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
    }

    override fun onDestroy() {

        super.onDestroy()

        unregisterReceiver(homeKeyReceiver)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A relaunch into the existing instance updates the type that dismiss will send.
        lockType = intent?.getIntExtra("EXTRA_LOCK_TYPE", 1) ?: lockType
    }

    override fun onPause() {

        super.onPause()

        resumed = false
    }

    override fun onResume() {

        super.onResume()

        resumed = true
    }

    /**
     * Returns at once if the activity is already finishing, so repeated home presses send one
     * broadcast.
     */
    fun dismiss() {
        if (isFinishing) {
            return
        }

        finish()
        overridePendingTransition(R.anim.smart_lock_enter, R.anim.smart_lock_exit)
        if (!RomUtils.isVivo && !RomUtils.isOppo) {
            (getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager?)?.let { keyguardManager ->
                if (keyguardManager.isKeyguardLocked && keyguardManager.isKeyguardSecure) {
                    val intent = Intent(this, KeyguardDismissActivity::class.java)
                            .addFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK or
                                            Intent.FLAG_ACTIVITY_SINGLE_TOP or
                                            Intent.FLAG_ACTIVITY_CLEAR_TOP
                            )
                    try {
                        startActivity(intent)
                    } catch (e: Exception) {

                    }
                }
            }
        }
        // Limited to this app's package, and it carries the lock type so receivers know which
        // trigger it closed.
        sendBroadcast(
                Intent("app.intent.action.SMART_LITE_DISMISSED_1")
                        .putExtra("EXTRA_LOCK_TYPE", lockType)
                        .apply { `package` = packageName }
        )
    }

    val homeKeyReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {

            val action = intent?.action ?: return

            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS == action) {

                // Only the home-key reason dismisses; other reasons leave the screen showing.
                val reason = intent.getStringExtra("reason") ?: return

                if ("homekey" == reason) {

                    dismiss()
                }
            }
        }
    }

    companion object {
        /**
         * The most recently created instance; readers also check isFinishing.
         */
        var instance: SmartLockActivity? = null
    }
}
