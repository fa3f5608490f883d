/*
 * Tests the signature update path against an EngineServerStub that serves files from a folder in
 * the cache directory. setUp points av_config.json at that server. It also publishes an engine
 * update.conf, in SignatureUpdater's CPU folder, that carries the running engine's own version.
 * publishSignatures puts a full library, keyed by FileHasher.hash, beside an update.conf with its
 * version and an optional md5. One test starts the engine online and waits for the new version
 * before scanning. The other calls the module's update directly and checks every trace a failed
 * checksum should leave.
 */
package com.cyroza.engine

import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import com.cyroza.engine.base.ConfigManager
import com.cyroza.engine.core.update.SignatureUpdater
import com.cyroza.engine.scan.extra.FileHasher
import com.cyroza.engine.security.AVLA
import com.cyroza.engine.update.ProgressListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class EngineUpdateTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val folder = File(app.cacheDir, "server")
    private lateinit var server: EngineServerStub

    @Before
    fun setUp() {
        // Clears anything an earlier test published, so each test serves only its own files.
        folder.deleteRecursively()
        server = EngineServerStub(folder, null, 0)
        // The local settings point the update at the stand-in server.
        File(app.filesDir, "av_config.json").writeText(
            """{"av.updateUrl.engine": "${server.url}/engine", "av.updateUrl.siglib": "${server.url}/siglib"}""")
        // The engine listing repeats AVLA's current engineVersion, so it never offers an engine
        // newer than the one installed.
        File(folder, "engine/${SignatureUpdater(null).cpuFolder}/update.conf").apply { parentFile!!.mkdirs() }
            .writeText("version=${AVLA.getInstance().engineVersion}\n")
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /** Puts a full signature library listing the file on the server, under the given version. */
    private fun publishSignatures(threat: File, version: String, md5: String? = null) {
        val lib = File(folder, "siglib/siglib.txt").apply { parentFile!!.mkdirs() }
        // Each line is hash, tab, name, tab, description, and the scan reports the name.
        lib.writeText("${FileHasher.hash(threat.path)}\tTrojan/Update.a\tArrived with the update\n")
        // file_type=total marks a full library. The md5 line is added only when a checksum is
        // passed, so the first test publishes none.
        File(folder, "siglib/update.conf").writeText(
            "version=$version\nurl=siglib.txt\nfile_type=total\n" + (md5?.let { "md5=$it\n" } ?: ""))
    }

    @Test
    fun startingTheEngineInstallsANewerSignatureLibraryThatTheNextScanFinds() {
        val apk = File(app.cacheDir, "base.apk").apply { writeText("new payload") }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.fresh"
            applicationInfo = ApplicationInfo().apply {
                packageName = "com.example.fresh"
                sourceDir = apk.path
                publicSourceDir = apk.path
            }
        })
        publishSignatures(apk, "20990101.1")

        // The network is on before init, so starting the engine can fetch the library.
        AVLEngine.setNetworkEnabled(true)
        AVLEngine.init(app)
        val deadline = System.currentTimeMillis() + 30_000
        // Polls for up to 30 s. If the version never arrives, the scan assertion below fails
        // instead.
        while (AVLA.getInstance().sigLibVersion != "20990101.1" && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
        }

        assertEquals(listOf("com.example.fresh:Trojan/Update.a"), scanThreats(app))
    }

    @Test
    fun aDownloadFailingItsChecksumIsNotInstalledAndTheUpdateFails() {
        // The md5 is set to a value the test expects not to match the downloaded library.
        publishSignatures(File(app.cacheDir, "x").apply { writeText("x") }, "20990102.1", "0".repeat(32))
        // With the network off at init, unlike the other test, only the explicit update call below
        // installs anything.
        AVLEngine.setNetworkEnabled(false)
        AVLEngine.init(app)
        // Read after init, so the final comparison measures only the update call.
        val before = AVLA.getInstance().sigLibVersion
        val finished = ArrayList<Int>()

        // update returns its result and also reports it through onFinished. Both must be -1, and
        // the listener must be called exactly once.
        val result = ConfigManager.getModule("av").getScanner(null).update(object : ProgressListener {
            override fun onStateChanged(state: Int) {}
            override fun onProgress(progress: Int) {}
            override fun onFinished(result: Int) {
                finished += result
            }
        })

        assertEquals(-1, result)
        assertEquals(listOf(-1), finished)
        // A rejected download leaves the installed library's version as it was.
        assertEquals(before, AVLA.getInstance().sigLibVersion)
        // The update's report line carries the code of a siglib (2) checksum failure (0402).
        assertTrue(File(app.filesDir, "av_report.txt").readText().contains(";20402;"))
    }
}
