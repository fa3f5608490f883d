/*
 * Runs the speed test screen against a local MockWebServer. The server's URL is written into the
 * "wifi_manager" preferences, and the test waits until the state text shows the done or the failed
 * string. runSpeedTest pumps the main looper in 50 ms steps with short real sleeps, because
 * transfers happen in real time, and gives up after 30 seconds.
 */
package com.oh.app.modules.wifimanager

import android.content.Context
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.oh.app.R
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class WifiManagerSpeedTestActivityTest {

    private fun runSpeedTest(url: String, until: Int): WifiManagerSpeedTestActivity {
        // Stored with commit, which writes synchronously, before the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("wifi_manager", Context.MODE_PRIVATE)
            .edit().putString("speed_test_url", url).commit()
        val activity = Robolectric.buildActivity(WifiManagerSpeedTestActivity::class.java).setup().get()
        val expected = activity.getString(until)
        val deadline = System.currentTimeMillis() + 30_000
        while (activity.binding.stateText.text.toString() != expected) {
            assertTrue("speed test did not end", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        // Two more seconds of looper time let updates posted after the final state, such as speeds
        // and units, be applied before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return activity
    }

    @Test
    fun measuresTheLocalServersBytesPerSecond() {
        val size = 256 * 1024L
        val server = MockWebServer()
        // One body per request; the test below expects exactly two requests.
        repeat(2) {
            // 64 KiB every 250 ms: the 256 KiB take about a second.
            server.enqueue(MockResponse().setBody(Buffer().write(ByteArray(size.toInt())))
                .throttleBody(64 * 1024L, 250, TimeUnit.MILLISECONDS))
        }
        server.start()
        try {
            val activity = runSpeedTest(server.url("/speedtest").toString(), R.string.wifi_speed_test_done)
            assertEquals(2, server.requestCount)
            // Throttling gives about 256 KiB per second. The measured bytes per second must
            // therefore fall between a quarter of the body size and twice it, that is 65536 to
            // 524288.
            assertTrue("download ${activity.downloadSpeed}", activity.downloadSpeed in size / 4..size * 2)
            assertTrue("average ${activity.uploadSpeed}", activity.uploadSpeed in size / 4..size * 2)
            assertEquals("KB/s", activity.binding.downloadUnitText.text.toString())
        } finally {
            server.shutdown()
        }
    }

    @Test
    fun anUnreachableServerShowsTheFailure() {
        val server = MockWebServer()
        server.start()
        // The port comes from a server that was started and then shut down, so connecting to it
        // fails quickly.
        val url = server.url("/speedtest").toString()
        server.shutdown()
        val activity = runSpeedTest(url, R.string.wifi_speed_test_failed)
        assertEquals(0L, activity.downloadSpeed)
        assertEquals("0", activity.binding.downloadNumText.text.toString())
    }
}
