/*
 * Drives the rate dialog through Robolectric. Each test shows a fresh RateDialog on a plain
 * Activity, advances main-looper time to play the star reveal, clicks stars found by their tag,
 * and checks the started intent and whether the dialog is still showing. setUp makes Lottie load
 * tasks inline, so looper time alone moves the animations. A test must call revealStars before
 * clicking a star it expects to act on.
 */
package com.oh.app.modules.recommend

import android.app.Activity
import android.content.Intent
import android.view.View
import com.airbnb.lottie.LottieTask
import com.oh.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
class RateDialogTest {

    private lateinit var activity: Activity

    @Before
    fun setUp() {
        // Animations load on the calling thread, so the looper alone decides when they play.
        LottieTask.EXECUTOR = Executor { it.run() }
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    private fun showDialog(): RateDialog {
        val dialog = RateDialog(activity)
        dialog.show()
        return dialog
    }

    /**
     * Stars are found by a tag equal to their rating as text, so star(dialog, 3) finds the view
     * tagged "3"; no such tag gives null and fails at the call site.
     */
    private fun star(dialog: RateDialog, rating: Int) =
        dialog.window!!.decorView.findViewWithTag<RatingStarView>(rating.toString())

    /**
     * Three seconds of looper time is taken as long enough for the whole reveal; if the reveal
     * grows longer, this must grow with it.
     */
    private fun revealStars() = ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)

    @Test
    fun starsBecomeClickableOnlyAfterTheReveal() {
        val dialog = showDialog()
        // A click during the reveal must not act, so the dialog stays showing.
        star(dialog, 5).performClick()
        assertTrue(dialog.isShowing)

        revealStars()
        // Every rating from 1 to 5 is checked, so one star left unclickable fails the test.
        assertTrue((1..5).all { star(dialog, it)._clickable })
    }

    @Test
    fun fiveStarsOpenTheStorePage() {
        val dialog = showDialog()
        revealStars()
        star(dialog, 5).performClick()

        // nextStartedActivity pops the oldest intent the application shadow recorded, so the store
        // intent must be the first one started.
        val intent = shadowOf(activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("market://details?id=${activity.packageName}", intent.dataString)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun lowerRatingsFillTheirStarsThankAndClose() {
        val dialog = showDialog()
        revealStars()
        star(dialog, 3).performClick()

        // Picking 3 fills exactly stars 1 to 3: their animationOne visibility, read in order, must
        // be true, true, true, false, false.
        assertEquals(listOf(true, true, true, false, false),
            (1..5).map { star(dialog, it).binding.animationOne.visibility == View.VISIBLE })
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.result_view).visibility)
        assertTrue(dialog.isShowing)
        // The dialog closes itself only after a delay: it still shows right after the click and is
        // gone once 1.5 s of looper time has passed.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS)
        assertFalse(dialog.isShowing)
        // A rating below five starts no activity.
        assertNull(shadowOf(activity.application).nextStartedActivity)
    }

    @Test
    fun closeButtonDismisses() {
        val dialog = showDialog()
        dialog.findViewById<View>(R.id.close_view).performClick()
        assertFalse(dialog.isShowing)
    }
}
