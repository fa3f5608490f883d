/*
 * Tests the lock screen shown by ZHorseYearActivity. slide feeds a synthetic horizontal drag into
 * the root view. A short drag must leave the activity open, while a longer one finishes it and
 * broadcasts the dismiss action with the lock type. Back must not close the screen, but a home-key
 * broadcast must.
 */
package com.oh.app.modules.smartlocker

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.oh.app.zsmart.ZHorseYearActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SmartLockerBaseActivityTest {

    /**
     * Sends down, two moves and up at the view's vertical middle, from x = 10 to 10 + distance.
     * All events share one timestamp, so only distance tells a short drag from a long one.
     */
    private fun slide(view: View, distance: Float) {
        val time = SystemClock.uptimeMillis()
        val y = view.height / 2f
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 10f + distance / 2,
            MotionEvent.ACTION_MOVE to 10f + distance, MotionEvent.ACTION_UP to 10f + distance
        ).forEach { (action, x) ->
            val event = MotionEvent.obtain(time, time, action, x, y, 0)
            view.dispatchTouchEvent(event)
            event.recycle()
        }
    }

    @Test
    fun theLockScreenOpensAndSlidesAway() {
        // visible() attaches the window so the root view is laid out with a real width, which the
        // drag distances are taken from.
        val activity = Robolectric.buildActivity(ZHorseYearActivity::class.java).setup().visible().get()
        assertTrue(activity.binding.tvTitle.text.isNotEmpty())
        val width = activity.binding.rootView.width.toFloat()

        // With a width of 1000, this drag is 200 px and must not dismiss; the later half-width
        // drag of 500 px must.
        slide(activity.binding.rootView, width / 5)
        assertFalse(activity.isFinishing)

        slide(activity.binding.rootView, width / 2)
        assertTrue(activity.isFinishing)
        val dismissed = shadowOf(activity.application).broadcastIntents.last()
        assertEquals("app.intent.action.SMART_LITE_DISMISSED_1", dismissed.action)
        assertEquals(1, dismissed.getIntExtra("EXTRA_LOCK_TYPE", 0))
    }

    @Test
    fun backDoesNotCloseTheLockScreenButTheHomeKeyDoes() {
        val activity = Robolectric.buildActivity(ZHorseYearActivity::class.java).setup().get()
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        // The home key is simulated by calling the receiver directly with
        // ACTION_CLOSE_SYSTEM_DIALOGS and reason homekey.
        activity.homeKeyReceiver.onReceive(
            activity,
            android.content.Intent(android.content.Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey")
        )
        assertTrue(activity.isFinishing)
    }
}
