/*
 * Tests SecurityService end to end through its binder. The service is set up with Robolectric and
 * bound, and ScanController.startScan is called with an IAVLScanListener.Stub that records each
 * callback as one string. The main looper is then idled until "finished" or "crash" appears. Apps
 * are registered in the shadow package manager, and files are placed on external storage, which is
 * wiped before each test. installSignatures gives every listed MD5 the same description, so one
 * test can check, in order, the per-item onVirusFound calls and then the single onScanResults
 * list; the other expects an empty list.
 */
package com.example.libsecurity

import android.app.Application
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Environment
import android.os.Looper
import com.cyroza.engine.security.AVLA
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.math.BigInteger
import java.security.MessageDigest
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SecurityServiceScanTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val storage: File = Environment.getExternalStorageDirectory()

    @Before
    fun setUp() {
        // Files from earlier tests would otherwise turn up in the file scan.
        storage.deleteRecursively()
        storage.mkdirs()
    }

    private fun installApp(packageName: String, label: String, apk: File) {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            this.packageName = packageName
            applicationInfo = ApplicationInfo().apply {
                this.packageName = packageName
                sourceDir = apk.path
                publicSourceDir = apk.path
                nonLocalizedLabel = label
            }
        })
    }

    /** Gives the engine a signature library listing these files' MD5s under these names. */
    private fun installSignatures(vararg entries: Pair<File, String>): Int {
        val lib = File(app.cacheDir, "siglib.txt")
        // Each line is a 32-digit MD5, the name and a shared description, and the results line
        // checks that description.
        lib.writeText(entries.joinToString("\n") { (file, name) ->
            val md5 = MessageDigest.getInstance("MD5").digest(file.readBytes())
            "%032x\t%s\tSends SMS in the background".format(BigInteger(1, md5), name)
        })
        // The install result is returned for the caller to assert; the second test ignores it.
        return AVLA.getInstance().installPackage(lib.path, 1, "20240101.1", null)
    }

    /** Runs one scan through the service's binder and returns what it reported, in order. */
    private fun scan(): List<String> {
        val events = ArrayList<String>()
        val listener = object : IAVLScanListener.Stub() {
            override fun onScanStarted() {
                events += "started"
            }

            override fun onScanFinished() {
                events += "finished"
            }

            override fun onVirusFound(appLabel: String, pkgName: String, samplePath: String) {
                // Label and package are joined with single spaces, so a loose file with neither
                // gives "virus   game.apk", with three spaces.
                events += "virus $appLabel $pkgName ${File(samplePath).name}"
            }

            override fun onScanResults(list: List<OHAVLAppInfo>) {
                // joinToString uses ", " between items. An empty list leaves "results " with a
                // trailing space, as the second test expects.
                events += "results " + list.joinToString { "${it.pkgName}:${it.virusName}:${it.virusDesc}:${it.dangerLevel}" }
            }

            // Per-app results are not recorded; only the final list is checked.
            override fun onAppResult(info: OHAVLAppInfo?) {
            }

            override fun onCrash() {
                events += "crash"
            }
        }
        // setupService creates the service, and onBind supplies the binder that asInterface wraps
        // for startScan.
        val binder = Robolectric.setupService(SecurityService::class.java).onBind(Intent())
        ScanController.Stub.asInterface(binder)!!.startScan(listener)
        // The engine reports on the main thread: run it until the scan ends.
        val deadline = System.currentTimeMillis() + 30_000
        // The loop also ends on "crash", so a crashed scan returns its events and fails the
        // equality check instead of timing out.
        while ("finished" !in events && "crash" !in events) {
            assertTrue("scan did not finish", System.currentTimeMillis() < deadline)
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        return events
    }

    @Test
    fun installedAppAndApkFileOnTheSignatureListAreThreats() {
        val installed = File(app.cacheDir, "base.apk").apply { writeText("payload one") }
        installApp("com.example.evil", "Evil Flashlight", installed)
        installApp("com.example.good", "Good Notes", File(app.cacheDir, "good.apk").apply { writeText("fine") })
        val download = File(storage, "Download/game.apk").apply { parentFile!!.mkdirs(); writeText("payload two") }
        // notes.txt has the same bytes as game.apk, and so the same MD5. It is missing from the
        // expected events, so it is not reported.
        File(storage, "Download/notes.txt").writeText("payload two")
        assertEquals(1, installSignatures(installed to "Trojan/Android.SmsSend.a", download to "Adware/Android.Popup.b"))

        val events = scan()

        // The installed app comes first, then the download. The results list keeps that order,
        // with dangerLevel 1 for both and an empty package for the file.
        assertEquals(listOf(
            "started",
            "virus Evil Flashlight com.example.evil base.apk",
            "virus   game.apk",
            "results com.example.evil:Trojan/Android.SmsSend.a:Sends SMS in the background:1, " +
                ":Adware/Android.Popup.b:Sends SMS in the background:1",
            "finished"), events)
    }

    @Test
    fun nothingOnTheSignatureListGivesNoThreats() {
        installApp("com.example.good", "Good Notes", File(app.cacheDir, "good.apk").apply { writeText("fine") })
        File(storage, "game.apk").writeText("game")
        // The library lists only a file outside the scanned set, so nothing scanned matches.
        installSignatures(File(app.cacheDir, "other").apply { writeText("other") } to "Trojan/Other")

        assertEquals(listOf("started", "results ", "finished"), scan())
    }
}
