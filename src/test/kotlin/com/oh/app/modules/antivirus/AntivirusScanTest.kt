/*
 * Runs the real antivirus scan screens against a signature library written by the test. setUp
 * binds the scan service to its own binder and installs a fake package whose source file is a
 * small text file. installSignatures lists the MD5s of chosen files, scan() pumps the main looper
 * until the scan screen starts its next activity, and detailPage and row read the result list. The
 * tests check that matched files become threats, how ignoring, uninstalling and deleting change
 * the list, and how back behaves during a scan.
 */
package com.oh.app.modules.antivirus

import android.app.Application
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.cyroza.engine.security.AVLA
import com.example.libsecurity.ScanServiceManager
import com.example.libsecurity.SecurityService
import com.oh.app.R
import com.oh.app.modules.antivirus.item.ThreatItem
import com.oh.app.modules.donepage.DonePageActivity
import com.oh.app.modules.settings.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.math.BigInteger
import java.security.MessageDigest
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AntivirusScanTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Created anew in each setUp; its MD5 is what the signatures match.
     */
    private lateinit var evilApk: File

    @Before
    fun setUp() {
        // The app keeps one bound service per process; each test has its own application.
        ScanServiceManager.service = null
        // Robolectric runs no service on bind: the binder is the one SecurityService itself returns.
        val intent = Intent(app, SecurityService::class.java)
        val binder = Robolectric.setupService(SecurityService::class.java).onBind(intent)
        // Makes bindService for this intent deliver that binder to the app.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName(app, SecurityService::class.java), binder)
        evilApk = File(app.cacheDir, "evil.apk").apply { writeText("evil payload") }
        // The package's source paths point at the file, so the scan hashes it, and the label
        // becomes the threat's appLabel.
        val appInfo = ApplicationInfo().apply {
            packageName = "com.example.evil"
            sourceDir = evilApk.path
            publicSourceDir = evilApk.path
            nonLocalizedLabel = "Evil Flashlight"
        }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.evil"
            applicationInfo = appInfo
        })
        // threatList outlives a test, so each test starts from no threats.
        AntivirusStatus.threatList = emptyList()
    }

    /** Gives the engine a signature library listing these files' MD5s under these names. */
    private fun installSignatures(vararg entries: Pair<File, String>) {
        val lib = File(app.cacheDir, "siglib.txt")
        // Writes one line per file: the MD5 as 32 hex digits, a tab, the name, a tab and a
        // description. BigInteger(1, …) reads the digest as positive and %032x keeps leading
        // zeros, so a digest starting with 0x0a prints '0a' rather than 'a'.
        lib.writeText(entries.joinToString("\n") { (file, name) ->
            val md5 = MessageDigest.getInstance("MD5").digest(file.readBytes())
            "%032x\t%s\tSends SMS in the background".format(BigInteger(1, md5), name)
        })
        // The engine must report 1 for the install, or the test stops here.
        assertEquals(1, AVLA.getInstance().installPackage(lib.path, 1, "20240101.1", null))
    }

    /** Opens the scan screen and runs it until it starts the next page. */
    private fun scan(): Intent {
        val activity = Robolectric.buildActivity(AntivirusScanActivity::class.java).setup().get()
        // Gives up after 30 seconds of real time.
        val deadline = System.currentTimeMillis() + 30_000
        while (true) {
            shadowOf(activity).nextStartedActivity?.let { return it }
            assertTrue("scan did not finish", System.currentTimeMillis() < deadline)
            // The short real sleep gives other threads time to run; idling 200 ms of looper time
            // then runs anything they posted to the main thread.
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        }
    }

    private fun detailPage(): AntivirusDetailActivity {
        val page = Robolectric.buildActivity(AntivirusDetailActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return page
    }

    private fun row(page: AntivirusDetailActivity, position: Int): View {
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)
        // Without visible() the activity is not laid out, so the list is measured and laid out at
        // 1080×1920 by hand before its view holders exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun installedPackageMatchingSignatureIsListedAsThreat() {
        installSignatures(evilApk to "Trojan/Android.SmsSend.a")

        val next = scan()

        assertEquals(AntivirusDetailActivity::class.java.name, next.component!!.className)
        // single() fails on zero or several threats, so exactly one match is required.
        val threat = AntivirusStatus.threatList.single()
        assertEquals("com.example.evil", threat.pkgName)
        assertEquals("Evil Flashlight", threat.appLabel)
        assertEquals("Trojan/Android.SmsSend.a", threat.virusName)
        assertEquals(evilApk.path, threat.path)
        val row = row(detailPage(), 0)
        assertEquals("Evil Flashlight", row.findViewById<TextView>(R.id.title).text.toString())
        assertTrue(row.findViewById<TextView>(R.id.subTitle).text.contains("Trojan/Android.SmsSend.a"))
    }

    @Test
    fun scanWithoutThreatsEndsAtDonePage() {
        // The only signature is for a file that no package uses, so nothing matches.
        installSignatures(File(app.cacheDir, "other.apk").apply { writeText("other") } to "Trojan/Other")

        val next = scan()

        assertEquals(DonePageActivity::class.java.name, next.component!!.className)
        assertTrue(next.hasExtra(DonePageActivity.EXTRA_DONE_PAGE_PARAM))
    }

    @Test
    fun ignoredThreatLeavesTheListAndLaterScans() {
        installSignatures(evilApk to "Trojan/Android.SmsSend.a")
        scan()
        val page = detailPage()

        row(page, 0).findViewById<Button>(R.id.ignore_button).performClick()

        assertTrue(page.items.none { it is ThreatItem })
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.empty_view).visibility)
        assertTrue(AntivirusStatus.threatList.isEmpty())
        // A fresh clean skips the next scan; once it is old, a new scan leaves the ignored app out.
        assertEquals(DonePageActivity::class.java.name, scan().component!!.className)
        AntivirusStatus.preferences.putLong("PREF_KEY_LAST_CLEAN_TIME", 0L)
        assertEquals(DonePageActivity::class.java.name, scan().component!!.className)
        // Settings lists the ignored app; removing it there lets the next scan report it again.
        val settings = Robolectric.buildActivity(SettingActivity::class.java, Intent(app, SettingActivity::class.java)
            .putExtra(SettingActivity.EXTRA_PAGE, SettingActivity.PAGE_VIRUS_IGNORE)).setup().get()
        val ignoredRows = settings.findViewById<RecyclerView>(R.id.list)
        assertEquals(1, ignoredRows.adapter!!.itemCount)
        ignoredRows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.remove_button).performClick()
        // One second of looper time lets the removal finish before the next scan.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(AntivirusDetailActivity::class.java.name, scan().component!!.className)
        assertEquals("com.example.evil", AntivirusStatus.threatList.single().pkgName)
    }

    @Test
    fun threatRowsUninstallTheAppAndDeleteTheFile() {
        // A file under external storage that belongs to no package, expected to be found as a file
        // threat.
        val download = File(Environment.getExternalStorageDirectory(), "Download/game.apk")
            .apply { parentFile!!.mkdirs(); writeText("payload two") }
        installSignatures(evilApk to "Trojan/Android.SmsSend.a", download to "Adware/Android.Popup.b")
        scan()
        val page = detailPage()
        // Rows are keyed by title because the test does not fix the order of the two threats.
        val byTitle = (0..1).map { row(page, it) }.associateBy { it.findViewById<TextView>(R.id.title).text.toString() }

        byTitle.getValue("Evil Flashlight").findViewById<Button>(R.id.processButton).performClick()
        val uninstall = shadowOf(page).nextStartedActivity
        // The app row asks the system to uninstall through ACTION_DELETE with a package: URI.
        assertEquals(Intent.ACTION_DELETE, uninstall.action)
        assertEquals("package:com.example.evil", uninstall.dataString)

        byTitle.getValue("game.apk").findViewById<Button>(R.id.processButton).performClick()
        // The file row deletes the file at once and drops its row, so only the app threat stays
        // listed.
        assertFalse(download.exists())
        assertEquals(listOf("com.example.evil"), page.items.filterIsInstance<ThreatItem>().map { it.info.pkgName })
    }

    @Test
    fun backDuringScanAsksAndCancelLeaves() {
        // A service that hands out no binder: the scan never reports, so the screen keeps scanning.
        val intent = Intent(app, SecurityService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName(app, SecurityService::class.java), null)
        val activity = Robolectric.buildActivity(AntivirusScanActivity::class.java).setup().get()
        val looper = shadowOf(Looper.getMainLooper())

        // Back asks first: the positive button keeps the screen scanning.
        activity.onBackPressed()
        (activity.currentDialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        looper.idleFor(Duration.ofSeconds(1))
        assertFalse(activity.isFinishing)

        activity.onBackPressed()
        (activity.currentDialog as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // The negative button leaves the scan and finishes the screen.
        looper.idle()
        assertTrue(activity.isFinishing)
    }
}
