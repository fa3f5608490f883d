package com.cyroza.engine.cloud.scan

import android.app.Application
import com.cyroza.engine.AVLEngine
import com.cyroza.engine.EngineServerStub
import com.cyroza.engine.base.ConfigManager
import com.cyroza.engine.cache.CloudCacheManager
import com.cyroza.engine.core.AvEngine
import com.cyroza.engine.scan.core.FileInfo
import com.cyroza.engine.scan.core.ScanRecord
import com.cyroza.engine.scan.core.config.CloudScanConf
import com.cyroza.engine.scan.extra.FileHasher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CloudScanTaskTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val threats = File(app.cacheDir, "threats.txt")
    private lateinit var server: EngineServerStub

    @Before
    fun setUp() {
        server = EngineServerStub(File(app.cacheDir, "server"), threats, 0)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun record(name: String): ScanRecord {
        val file = File(app.cacheDir, name).apply { writeText(name) }
        return ScanRecord(FileInfo().apply { path = file.path })
    }

    /** Starts the engine with its settings pointing at the stand-in server, and these besides. */
    private fun engine(settings: String = ""): AvEngine {
        File(app.filesDir, "av_config.json").writeText("""{"av.updateUrl.engine": "${server.url}/engine",
            "av.updateUrl.siglib": "${server.url}/siglib", "av.cloud.url": "${server.url}/cloud/scan"$settings}""")
        AVLEngine.setNetworkEnabled(true)
        AVLEngine.init(app)
        return ConfigManager.getModule("av")
    }

    private fun task(module: AvEngine, items: List<ScanRecord>, listener: ScanListener? = null): CloudScanTask {
        val conf = CloudScanConf(app, module.config)
        return CloudScanBuilder()
            .setSdkModule(module)
            .setConf(conf)
            .setCacheManager(CloudCacheManager(app, conf, arrayOf("avl_results.db", "cloud_cache")))
            .setItems(ArrayList(items))
            .setListener(listener)
            .build()
    }

    @Test
    fun cloudLookUpMarksOnlyListedRecordAsThreat() {
        val listed = record("listed.apk")
        val unlisted = record("unlisted.apk")
        threats.writeText("${FileHasher.hash(listed.path)}\tAndroid.Trojan.Cloud\tSends SMS\n")
        val module = engine()
        val answers = ArrayList<String>()
        task(module, listOf(listed, unlisted), object : ScanListener {
            override fun onItem(record: ScanRecord) {}
            override fun onItemStatus(record: ScanRecord, status: Int) {
                answers += "${File(record.path).name}:${record.virusName}:${record.riskLevel}"
            }
            override fun onItemSkipped(record: ScanRecord) = false
            override fun onProgress(progress: Int) {}
            override fun onFinished() {}
            override fun onCancelled() {}
        }).run()
        assertEquals(listOf("listed.apk:Android.Trojan.Cloud:4", "unlisted.apk:null:0"), answers)
    }

    @Test
    fun dataCapAndNetworkPolicyTurnTheLookUpOff() {
        // Robolectric's network is mobile (type 2), where the daily cap counts.
        val module = engine(""", "av.cloud.dataLimit": "1000"""")
        module.dataStore.putLong("DataConsumeRecordDay", System.currentTimeMillis() / 86400000L)
        module.dataStore.putLong("TotalDataConsumed", 1000)
        assertTrue(task(module, listOf(record("a.apk"))).canScan())
        module.dataStore.putLong("TotalDataConsumed", 1001)
        assertFalse(task(module, listOf(record("a.apk"))).canScan())
        // Policy bit 0 turns it off on every network; bit 2 alone (network type 1) leaves out type 2.
        assertFalse(task(engine(""", "av.cloud.networkPolicy": "1""""), listOf(record("a.apk"))).canScan())
        assertFalse(task(engine(""", "av.cloud.networkPolicy": "4""""), listOf(record("a.apk"))).canScan())
    }
}
