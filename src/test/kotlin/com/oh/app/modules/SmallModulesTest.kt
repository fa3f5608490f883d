/*
 * Covers several small modules in isolation. Each test sets its own starting state, because the
 * stores and flags it touches outlive a single test. The uninstall checker is driven by moving the
 * recorded first install time and advancing the main looper's clock. Dialogs are found through
 * ShadowDialog and their buttons clicked, then the looper is idled so the click handlers finish.
 * Animated views are checked by advancing time or by running the animation loader inline.
 */
package com.oh.app.modules

import android.content.DialogInterface
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.airbnb.lottie.LottieTask
import com.google.common.base.AppUtils
import com.oh.app.R
import com.oh.app.main.AnalyticsConsent
import com.oh.app.modules.clipboard.ClipboardManagerActivity
import com.oh.app.modules.externalads.plat.ExInterstitialBaseActivity
import com.oh.app.modules.preventback.PreventBackCallback
import com.oh.app.modules.preventback.data.PreventBackScanData
import com.oh.app.modules.uninstallchecker.UninstallChecker
import com.oh.app.modules.wallpaperboost.FanView
import com.oh.app.modules.wallpaperboost.LottieView
import com.oh.bb.mmkv.KvStore
import com.oh.framework.analytics.AnalyticsInitializer
import com.oh.framework.app.versioncontrol.AppVersionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
class SmallModulesTest {

    @Test
    fun uninstallCheckerLogsEachMarkOnceItIsReached() {
        val checker = UninstallChecker()
        // Both marks start unset and the install time is set 3 minutes back, so the two-minute
        // mark has passed and the five-minute one has not.
        checker.store.putBoolean("2MIN", false)
        checker.store.putBoolean("5MIN", false)
        AppVersionManager.init()
        AppVersionManager.firstInstallTime = System.currentTimeMillis() - 3 * 60 * 1000

        checker.checkTwoMinutes()
        checker.checkFiveMinutes()
        assertTrue(checker.store.getBoolean("2MIN", false))
        assertFalse(checker.store.getBoolean("5MIN", false))
        // The five-minute mark is checked again once it has passed.
        assertTrue(checker.handler.hasMessages(4))

        // Moving another 3 minutes back makes the install 6 minutes old. Advancing the clock 306
        // seconds runs the delayed check, which then logs the mark and leaves nothing pending.
        AppVersionManager.firstInstallTime -= 3 * 60 * 1000
        ShadowLooper.idleMainLooper(306, TimeUnit.SECONDS)
        assertTrue(checker.store.getBoolean("5MIN", false))
        assertFalse(checker.handler.hasMessages(4))
    }

    /**
     * isEnabled reports the last result, so setting allowed to true beforehand makes the dialog
     * code skip the dialog, as the later test expects.
     */
    private class Callback : PreventBackCallback {
        var allowed = false
        override fun onResult(allow: Boolean) {
            allowed = allow
        }

        override fun isEnabled() = allowed
    }

    private val scanData = PreventBackScanData("RiskScan", "Risk scan is about to finish", "Continue scan?", "CONTINUE", "CANCEL")

    @Test
    fun preventBackDialogKeepsTheScanOrLeaves() {
        val activity = Robolectric.buildActivity(ClipboardManagerActivity::class.java).setup().get()
        val callback = Callback()

        AppUtils.showPreventBackDialog(activity, callback, scanData)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The positive button keeps the scan: the callback is told false and the screen stays
        // open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling runs any work the click posted before the assertions.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(callback.allowed)
        assertFalse(activity.isFinishing)

        // This time the negative button reports true and finishes the screen.
        AppUtils.showPreventBackDialog(activity, callback, scanData)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(callback.allowed)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun preventBackLetsTheScreenGoOnceAllowed() {
        val activity = Robolectric.buildActivity(ClipboardManagerActivity::class.java).setup().get()
        // Clears the last dialog left by earlier tests, so a null below means this call showed
        // none.
        ShadowDialog.reset()
        AppUtils.showPreventBackDialog(activity, Callback().apply { allowed = true }, scanData)
        assertNull(ShadowDialog.getLatestDialog())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun fanTurnsThenSlidesAside() {
        val fan = FanView(RuntimeEnvironment.getApplication(), null)
        fan.findViewById<View>(R.id.fl_fan).performClick()
        assertTrue(fan.started)
        assertEquals(View.VISIBLE, fan.backgroundView.visibility)
        // Three seconds of clock let the animations end: 1800 degrees is five full turns, and the
        // container ends up shifted by the fan's margin offset.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS)
        assertEquals(1800f, fan.fanImage.rotation)
        assertEquals(fan.marginOffset.toFloat(), fan.container.translationX)
        assertTrue(fan.marginOffset > 0)
    }

    @Test
    fun wallpaperLottieViewPlaysItsAnimation() {
        // Runs loading tasks on the calling thread, so the composition is expected to be set once
        // the constructor returns.
        LottieTask.EXECUTOR = Executor { it.run() }
        val view = LottieView(RuntimeEnvironment.getApplication(), null)
        assertNotNull(view.lottieDrawable.composition)
        assertTrue(view.lottieDrawable.isRunning)
    }

    @Test
    fun aTouchOutsideTheAdClosesIt() {
        // visible() attaches and lays out the window so the touch at (5, 5) reaches the content
        // view, which the test expects to fall outside the ad.
        val activity = Robolectric.buildActivity(ExInterstitialBaseActivity::class.java).setup().visible().get()
        val time = SystemClock.uptimeMillis()
        activity.findViewById<View>(android.R.id.content)
            .dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun agreeingToAnalyticsStoresTheConsentAndStartsAnalytics() {
        // Resets the stored consent and the analytics flag so that showIfNeeded treats the user as
        // not yet asked.
        KvStore.openMultiProcess("framework_analytics").putBoolean("IS_GRANTED", false)
        AnalyticsInitializer.initialized = false
        val activity = Robolectric.buildActivity(ClipboardManagerActivity::class.java).setup().get()

        AnalyticsConsent.showIfNeeded(activity)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(KvStore.openMultiProcess("framework_analytics").getBoolean("IS_GRANTED", false))
        assertTrue(AnalyticsInitializer.initialized)
        // Once consent is stored, a second call shows no dialog.
        ShadowDialog.reset()
        AnalyticsConsent.showIfNeeded(activity)
        assertNull(ShadowDialog.getLatestDialog())
    }
}
