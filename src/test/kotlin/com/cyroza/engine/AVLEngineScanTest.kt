/*
 * Tests AVLEngine's scan, run through scanThreats, against signature libraries installed with
 * AVLA. External storage is wiped before each test, so the scan sees only the files the test
 * creates. Between scans, the tests install signatures again under the same or a new version
 * string, or change a file, to show when a cached verdict still answers. The split-APK tests
 * register one package with a base and one split file in the shadow package manager and put the
 * signature match on the split.
 */
package com.cyroza.engine

import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Environment
import com.cyroza.engine.security.AVLA
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.RandomAccessFile
import java.math.BigInteger
import java.security.MessageDigest

/** The engine's dispatcher scan: its result cache and the verdict rules for apps in split APKs. */
@RunWith(RobolectricTestRunner::class)
class AVLEngineScanTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Files left by an earlier test would otherwise be scanned and add entries to the expected
        // lists.
        Environment.getExternalStorageDirectory().deleteRecursively()
        Environment.getExternalStorageDirectory().mkdirs()
    }

    /**
     * Writes one line per file, "<md5>\t<name>", and installs the library under the given version
     * string.
     */
    private fun installSignatures(version: String, vararg entries: Pair<File, String>) {
        val lib = File(app.cacheDir, "siglib.txt")
        // `%032x` pads the unsigned MD5 to 32 hex digits, so a digest whose first byte is 0x0a
        // still gives 32 characters with a leading zero.
        lib.writeText(entries.joinToString("\n") { (file, name) ->
            "%032x\t%s".format(BigInteger(1, MessageDigest.getInstance("MD5").digest(file.readBytes())), name)
        })
        // The test stops here unless installPackage returns 1, so no scan runs after a failed
        // install.
        assertEquals(1, AVLA.getInstance().installPackage(lib.path, 1, version, null))
    }


    @Test
    fun resultCacheAnswersAnUnchangedFileUntilTheFileOrTheSignaturesChange() {
        val apk = File(Environment.getExternalStorageDirectory(), "Download/game.apk")
            .apply { parentFile!!.mkdirs(); writeText("payload") }
        val other = File(app.cacheDir, "other").apply { writeText("other") }
        // This first scan matches game.apk by its MD5 and records the verdict for the unchanged
        // file.
        installSignatures("20240101.1", apk to "Trojan/Android.A")
        assertEquals(listOf("game.apk:Trojan/Android.A"), scanThreats(app))

        // The new library no longer lists the apk, but the version string is the same, so the
        // expected hit can only come from the earlier result.
        installSignatures("20240101.1", other to "Trojan/Other")
        assertEquals(listOf("game.apk:Trojan/Android.A"), scanThreats(app))

        // Once the file's contents change, the earlier result no longer answers, and the library,
        // which lists only "other", finds nothing.
        apk.appendText(" changed")
        assertEquals(emptyList<String>(), scanThreats(app))

        // A new version string with the apk's current hash under a new name: the reported name
        // shows that the new library decided.
        installSignatures("20240102.1", apk to "Trojan/Android.B")
        assertEquals(listOf("game.apk:Trojan/Android.B"), scanThreats(app))
    }

    /**
     * Registers the package with base as sourceDir and one split path. The label is never checked
     * here.
     */
    private fun installSplitApp(base: File, split: File) {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.split"
            applicationInfo = ApplicationInfo().apply {
                packageName = "com.example.split"
                sourceDir = base.path
                publicSourceDir = base.path
                splitSourceDirs = arrayOf(split.path)
                splitNames = arrayOf("config.extra")
                nonLocalizedLabel = "Split App"
            }
        })
    }

    @Test
    fun threatInASplitApkMakesTheAppAThreat() {
        val base = File(app.cacheDir, "base.apk").apply { writeText("base") }
        val split = File(app.cacheDir, "split.apk").apply { writeText("split payload") }
        installSplitApp(base, split)
        installSignatures("20240101.1", split to "Trojan/Android.Split")

        // The hit is reported under the package name, because scanThreats prefers
        // AVLAppInfo.packageName over the file name.
        assertEquals(listOf("com.example.split:Trojan/Android.Split"), scanThreats(app))
    }

    @Test
    fun adwareVerdictOnAnAppOf10MiBIsDropped() {
        // setLength(10L shl 20) gives a base of 10,485,760 bytes without writing any data. The
        // signature match sits only on the small split.
        val base = File(app.cacheDir, "base.apk").apply { RandomAccessFile(this, "rw").use { it.setLength(10L shl 20) } }
        val split = File(app.cacheDir, "split.apk").apply { writeText("ads") }
        installSplitApp(base, split)
        installSignatures("20240101.1", split to "Adware/Android.other.Ads")

        // An empty list: the adware name found on the split does not make this 10 MiB app a
        // threat.
        assertEquals(emptyList<String>(), scanThreats(app))
    }
}
