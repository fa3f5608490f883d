/*
 * Exercises the settings screen through Robolectric. open builds SettingActivity with EXTRA_PAGE
 * choosing the page: 0 is the main list, and there are boost and virus ignore pages. rows returns
 * the page's RecyclerView. Each test clicks a row or checkbox, then reads back stored preferences,
 * the started intent or the visible views. Ignore lists are seeded and read through static helpers
 * of SettingActivity, AntivirusStatus and AntivirusDetailActivity. The boost test pauses the
 * activity before reading its list back.
 */
package com.oh.app.modules.settings

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.oh.app.R
import com.oh.app.modules.antivirus.AntivirusDetailActivity
import com.oh.app.modules.antivirus.AntivirusStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {

    private fun rows(activity: SettingActivity): RecyclerView = activity.findViewById(R.id.list)

    /**
     * Returns the controller rather than the activity, so a test can drive lifecycle steps such as
     * pause.
     */
    private fun open(page: Int = 0) = Robolectric.buildActivity(SettingActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), SettingActivity::class.java).putExtra(SettingActivity.EXTRA_PAGE, page)).setup()

    @Test
    fun choosingALanguageStoresItAndAppliesIt() {
        val activity = open().get()
        // Row 0 of the main list opens the language chooser dialog.
        rows(activity).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The choices are the LocaleHelper codes in sorted order: en, id, ja, ko, pt.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2)
        // The chosen language is applied through the main looper, so the looper is idled before
        // checking.
        ShadowLooper.idleMainLooper()

        // Item 2 is ja. It must be stored under PREF_KEY_LANGUAGE and become the first locale of
        // the application resources.
        assertEquals("ja", SettingActivity.prefs.getString(SettingActivity.PREF_KEY_LANGUAGE, null))
        val app = RuntimeEnvironment.getApplication()
        assertEquals("ja", app.resources.configuration.locales[0].language)
    }

    @Test
    fun ignoreListEntriesOpenTheirPages() {
        val activity = open().get()
        // Row 2 opens the virus ignore page by starting SettingActivity again with
        // PAGE_VIRUS_IGNORE in EXTRA_PAGE, not by switching pages in place.
        rows(activity).findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(SettingActivity::class.java.name, started.component!!.className)
        assertEquals(SettingActivity.PAGE_VIRUS_IGNORE, started.getIntExtra(SettingActivity.EXTRA_PAGE, 0))
    }

    @Test
    fun boostIgnoreListSavesTheCheckedApps() {
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        // Each package gets a launcher activity, so it can appear as a launchable app in the boost
        // list.
        for (pkg in listOf("com.example.chat", "com.example.game")) {
            pm.installPackage(PackageInfo().apply {
                packageName = pkg
                applicationInfo = ApplicationInfo().apply { packageName = pkg }
            })
            pm.addActivityIfNotPresent(ComponentName(pkg, "$pkg.Main"))
            pm.addIntentFilterForActivity(ComponentName(pkg, "$pkg.Main"),
                android.content.IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        // game starts out ignored, so its checkbox starts checked and the click below unchecks it.
        SettingActivity.saveIgnoreList(SettingActivity.PREF_KEY_BOOST_IGNORE_LIST, listOf("com.example.game"))
        val controller = open(SettingActivity.PAGE_BOOST_IGNORE)
        val list = rows(controller.get())
        // Both installed apps are listed, whether ignored or not.
        assertEquals(2, list.adapter!!.itemCount)
        // Check the first app (chat) and uncheck the second (game).
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.checkbox).performClick()
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.checkbox).performClick()
        // The list is read back only after pause, so the choices are expected to be saved by then.
        controller.pause()

        // Checking chat and unchecking game leaves only chat.
        assertEquals(setOf("com.example.chat"), SettingActivity.getIgnoreList(SettingActivity.PREF_KEY_BOOST_IGNORE_LIST))
    }

    @Test
    fun removingTheLastVirusIgnoredAppEmptiesTheList() {
        // The virus ignore list is seeded straight into AntivirusStatus preferences as a single
        // package name.
        AntivirusStatus.preferences.putString(AntivirusDetailActivity.PREF_KEY_VIRUS_IGNORE_LIST, "com.example.tool")
        val activity = open(SettingActivity.PAGE_VIRUS_IGNORE).get()
        rows(activity).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.remove_button).performClick()
        // One second of looper time lets the removal and the empty-view update run.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)

        assertTrue(AntivirusDetailActivity.ignoredKeys().isEmpty())
        assertEquals(View.VISIBLE, activity.findViewById<TextView>(R.id.empty_text).visibility)
    }
}
