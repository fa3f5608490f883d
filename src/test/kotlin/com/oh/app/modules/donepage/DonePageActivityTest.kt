/*
 * Checks the page shown after a feature runs: the title and subtitle taken from DonePageParam, the
 * card list built from the app config, and a rate dialog that appears only once. setUp clears the
 * stores that hold last-use times and the rate flag, and installs a config listing five card
 * names. start() opens the page with a param and idles past CLEANING_DURATION, so the cleaning
 * animation has ended before anything is checked.
 */
package com.oh.app.modules.donepage

import android.content.Intent
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import com.oh.app.R
import com.oh.app.modules.ModuleNavigator
import com.oh.app.modules.recommend.RateDialog
import com.oh.bb.mmkv.KvStore
import com.oh.framework.app.config.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DonePageActivityTest {

    @Before
    fun setUp() {
        // Stores outlive a test in this process: start each one as a new user.
        KvStore.openMultiProcess("RECOMMEND_RATE").putBoolean("HAS_SHOWN", false)
        // A zero last-use time makes each feature look long unused, so its card is eligible unless
        // a test sets a recent time.
        KvStore.openMultiProcess("PREF_FILE_NAME_BATTERY_SAVER").putLong("PREF_KEY_BATTERY_CLEAN_TIME", 0)
        KvStore.openMultiProcess("PREF_FILE_NAME_CPU_COOLER").putLong("PREF_KEY_LAST_CLEAN_TIME", 0)
        KvStore.openMultiProcess("opt_junk_clean").putLong("LAST_CLEAN_TIME", 0)
        KvStore.openMultiProcess("opt_junk_clean").putInt("LAST_CLEAN_SESSION_ID", -1)
        // The card list comes from the app config, which the app keeps encrypted; the test gives
        // its own.
        AppConfig.getInstance().values = mapOf(
            "Application" to mapOf(
                "Modules" to mapOf(
                    "DonePage" to mapOf("CardList" to listOf("SpaceClean", "Ad", "JunkClean", "CpuCooler", "BatterySaver"))
                )
            )
        )
    }

    /**
     * Builds the intent by hand so each test can pass its own param; the extra 500 ms past
     * CLEANING_DURATION leaves room for work queued at the end of the animation.
     */
    private fun start(param: DonePageParam): DonePageActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), DonePageActivity::class.java)
            .putExtra(DonePageActivity.EXTRA_DONE_PAGE_PARAM, param)
        val activity = Robolectric.buildActivity(DonePageActivity::class.java, intent).setup().visible().get()
        // Idling advances the looper's clock, so the animation's timed steps run without real
        // waiting.
        ShadowLooper.idleMainLooper(DonePageActivity.CLEANING_DURATION + 500, TimeUnit.MILLISECONDS)
        return activity
    }

    private fun cardTypes(activity: DonePageActivity) = activity.cardItems.map { it.cardType }

    @Test
    fun showsTheParamThenTheCardsAndTheRateDialogOnce() {
        // The pair 0 to 6 and the value 30 ask for an absolute size span of 30 over the first six
        // characters of the description.
        val activity = start(DonePageParam("Junk Clean", "120 MB cleaned", arrayOf(0 to 6), 30))

        assertEquals("Junk Clean", activity.binding.titleView.text.toString())
        val desc = activity.binding.subtitleView.text as Spanned
        assertEquals("120 MB cleaned", desc.toString())
        val span = desc.getSpans(0, desc.length, AbsoluteSizeSpan::class.java).single()
        assertEquals(0 to 6, desc.getSpanStart(span) to desc.getSpanEnd(span))
        assertEquals(30, span.size)

        assertTrue(activity.animationStarted)
        assertEquals(View.GONE, activity.binding.cleaningView.visibility)
        assertEquals(1f, activity.binding.titleView.alpha)
        // Five names are configured, yet four card types come back in this fixed order, and the
        // adapter holds the same four items.
        assertEquals(listOf(4, 1, 3, 2), cardTypes(activity))
        assertEquals(4, activity.binding.recyclerView.adapter!!.itemCount)
        // The first page a new user sees opens RateDialog and sets HAS_SHOWN, so the second start
        // below opens no dialog.
        assertTrue(ShadowDialog.getLatestDialog() is RateDialog)
        assertTrue(KvStore.openMultiProcess("RECOMMEND_RATE").getBoolean("HAS_SHOWN", false))

        // The reset means the check that follows sees only what the second page opens.
        ShadowDialog.reset()
        start(DonePageParam("Again", "Done"))
        assertEquals(null, ShadowDialog.getLatestDialog())
    }

    @Test
    fun featuresUsedInTheLastMinutesGetNoCard() {
        val now = System.currentTimeMillis()
        // Battery saver was used now, the cooler one minute ago and junk clean ten minutes ago.
        // All three count as recent and get no card, which leaves only type 4.
        KvStore.openMultiProcess("PREF_FILE_NAME_BATTERY_SAVER").putLong("PREF_KEY_BATTERY_CLEAN_TIME", now)
        KvStore.openMultiProcess("PREF_FILE_NAME_CPU_COOLER").putLong("PREF_KEY_LAST_CLEAN_TIME", now - 60_000)
        KvStore.openMultiProcess("opt_junk_clean").putLong("LAST_CLEAN_TIME", now - 10 * 60_000)

        assertEquals(listOf(4), cardTypes(start(DonePageParam("Done", "Done"))))
    }

    @Test
    fun aCardOpensItsModuleAndClosesThePage() {
        val activity = start(DonePageParam("Done", "Done"))
        // Child 1 is the second card in the order above, whose footer carries the clean-garbage
        // text.
        val junkCard = activity.binding.recyclerView.getChildAt(1)
        assertEquals(
            activity.getString(R.string.card_list_clean_garbage),
            junkCard.findViewById<android.widget.TextView>(R.id.footer_view).text.toString()
        )

        junkCard.performClick()

        val started = shadowOf(activity).nextStartedActivity
        // The card launches the junk clean module, tags the page's own intent with the cardlist
        // origin, and finishes the page.
        assertEquals(ModuleNavigator.JUNK_CLEAN, started.component!!.className)
        assertEquals("cardlist", activity.intent.getStringExtra("EXTRA_ORIGIN_NAME"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun noConfiguredCardListLeavesTheListEmpty() {
        // With no CardList entry the animation still runs, no cards are made, and the page stays
        // open.
        AppConfig.getInstance().values = emptyMap()
        val activity = start(DonePageParam("Done", "Done"))
        assertTrue(activity.animationStarted)
        assertTrue(activity.cardItems.isEmpty())
        assertFalse(activity.isFinishing)
    }
}
