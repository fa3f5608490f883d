/*
 * Starts one AVLEngine.scan with an observer and keeps only the results whose dangerLevel is above
 * zero. It then pumps the main looper until onFinished or onStopped sets done, and fails after 30
 * seconds.
 */
package com.cyroza.engine

import android.content.Context
import android.os.Looper
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** Runs one engine scan to its end and returns the threats it reported, as "package-or-file-name:virus". */
fun scanThreats(context: Context): List<String> {
    val threats = ArrayList<String>()
    var done = false
    AVLEngine.scan(context, object : AVLEngine.ScanObserver {
        override fun onStart() {}
        override fun onCount(total: Int) {}
        override fun onResult(info: AVLAppInfo) {
            // Items with no package name, such as loose files, use their file name, as in
            // "game.apk:Trojan/Android.A".
            if (info.dangerLevel > 0) threats += "${info.packageName ?: File(info.path).name}:${info.virusName}"
        }
        override fun onFinished() { done = true }
        override fun onStopped() { done = true }
    })
    val deadline = System.currentTimeMillis() + 30_000
    while (!done) {
        assertTrue("scan did not finish", System.currentTimeMillis() < deadline)
        Thread.sleep(10)
        // Robolectric's main looper runs queued work only when idled, so each turn advances it 20
        // ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }
    return threats
}
