/*
 * Runs a network speed measurement as soon as the screen is created and animates the readings on
 * three counters and a dial. runSpeedTest runs on the main thread and calls measure twice on one
 * URL, each time with a different interceptor factory and transfer function, and it stops after
 * the first call if that yields 0. measure runs the transfer on the IO dispatcher. A byte-count
 * map is shared by the interceptor and a 200 ms sampler that feeds the live readings.
 */
package com.oh.app.modules.wifimanager

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.oh.app.R
import com.oh.app.databinding.WifiSpeedTestBinding
import com.oh.app.modules.wifimanager.view.CounterTextAnimator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Wi-Fi speed test: downloads from the speed test server twice, first for the download speed and
 * then for the average speed, and shows each speed as bytes read per second of the transfer.
 */
class WifiManagerSpeedTestActivity : AppCompatActivity() {

    lateinit var binding: WifiSpeedTestBinding
    lateinit var dashTextGroup: CounterTextAnimator
    lateinit var downloadTextGroup: CounterTextAnimator
    lateinit var uploadTextGroup: CounterTextAnimator
    var downloadSpeed = 0L
    var uploadSpeed = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WifiSpeedTestBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener { finish() }
        dashTextGroup = CounterTextAnimator(binding.dashNumText, binding.dashUnitText)
        downloadTextGroup = CounterTextAnimator(binding.downloadNumText, binding.downloadUnitText)
        uploadTextGroup = CounterTextAnimator(binding.uploadNumText, binding.uploadUnitText)
        // lifecycleScope cancels the test when the activity is destroyed and starts it on the main
        // thread, so runSpeedTest can touch views between its suspending calls.
        lifecycleScope.launch { runSpeedTest(WifiUtils.getSpeedTestUrl()) }
    }

    private suspend fun runSpeedTest(url: String) {
        binding.stateText.setText(R.string.wifi_speed_test_testing)
        downloadSpeed = measure(url, ::BandwidthInterceptor, WifiUtils::measureDownloadSpeed) { speed ->
            downloadSpeed = speed
            // onSpeed runs inside the sampler on an IO thread, so view updates are posted to the
            // main thread and dropped once the activity is finishing.
            runOnUiThread {
                if (!isFinishing) {
                    dashTextGroup.animateTo(speed, false)
                    downloadTextGroup.animateTo(speed, false)
                    binding.speedTextGroup.animateTo(speedToProgress(speed), false)
                }
            }
        }
        // measure gives 0 for an unparseable URL or when no byte was read, and the second
        // measurement is then skipped.
        if (downloadSpeed == 0L) {
            binding.stateText.setText(R.string.wifi_speed_test_failed)
            binding.speedTextGroup.animateTo(0L, true)
            return
        }
        uploadSpeed = measure(
            url, ::SpeedTrackingInterceptor, WifiUtils::calculateWifiAvgSpeed, SpeedUpdateLambda(this)
        )
        binding.stateText.setText(R.string.wifi_speed_test_done)
        // Forced, so the final values replace any animation the live updates left running.
        dashTextGroup.animateTo(downloadSpeed, true)
        downloadTextGroup.animateTo(downloadSpeed, true)
        uploadTextGroup.animateTo(uploadSpeed, true)
        binding.speedTextGroup.animateTo(speedToProgress(downloadSpeed), true)
        AnimationFinishedLambda(this).invoke()
    }

    /**
     * Runs one download through a client with the given byte-counting interceptor and returns its
     * bytes per second (0 when nothing was read); onSpeed gets the running speed every 200 ms.
     */
    private suspend fun measure(
        url: String,
        interceptor: (HashMap<HttpUrl, Long>) -> Interceptor,
        download: (Call) -> Unit,
        onSpeed: (Long) -> Unit
    ): Long = withContext(Dispatchers.IO) {
        val httpUrl = url.toHttpUrlOrNull() ?: return@withContext 0L
        // Handed to the interceptor; its entries are what the sampler and the final total read.
        val bytesRead = HashMap<HttpUrl, Long>()
        val client = OkHttpClient.Builder().addInterceptor(interceptor(bytesRead)).build()
        val start = System.nanoTime()
        // Bytes per second since start: 5,000,000 bytes after 2 s (2e9 ns) give 2,500,000. The
        // divisor is at least 1 ns, so an immediate sample cannot divide by zero.
        val speedOf = { bytes: Long ->
            bytes * 1_000_000_000L / (System.nanoTime() - start).coerceAtLeast(1L)
        }
        // Launched as a child of the withContext scope, which cannot return until this child ends;
        // it reads only the requested URL's entry.
        val sampler = launch {
            while (isActive) {
                delay(200L)
                onSpeed(speedOf(bytesRead[httpUrl] ?: 0L))
            }
        }
        download(client.newCall(Request.Builder().url(httpUrl).build()))
        // Ends the endless loop so measure can return once download has returned.
        sampler.cancel()
        // The total sums every entry in the map, not only the requested URL's.
        val total = bytesRead.values.sum()
        if (total == 0L) 0L else speedOf(total)
    }

    /**
     * Dial position 0..100: a quarter each for 0-1 MB/s, 1-2, 2-5 and 5-50, the buckets that the
     * analytics use.
     */
    fun speedToProgress(speed: Long): Long {
        val marks = longArrayOf(0L, MB, 2 * MB, 5 * MB, 50 * MB)
        if (speed <= 0L) return 0L
        if (speed >= marks.last()) return 100L
        val i = marks.indexOfLast { speed >= it }
        // For 3 MB/s: i = 2, so 50 + (1 MB * 25) / (3 MB) = 50 + 8 = 58. The early returns keep i
        // between 0 and 3, so marks[i + 1] always exists.
        return i * 25L + (speed - marks[i]) * 25L / (marks[i + 1] - marks[i])
    }

    private companion object {
        const val MB = 1024 * 1024L
    }
}
