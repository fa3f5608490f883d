/*
 * Tests the engine's cloud look-up against an EngineServerStub that is given threats.txt, whose
 * lines give a hash and a verdict name. engine() rewrites av_config.json with the update and cloud
 * URLs plus any extra JSON fields, turns the network on, starts AVLEngine and returns the "av"
 * module. task() builds a CloudScanTask over ScanRecords with a CloudScanConf and
 * CloudCacheManager made from that module, so canScan can be checked without a full scan. The
 * full-scan tests merge cloud and local verdicts and, once today's data use passes the cap, lean
 * on the cached cloud verdict.
 */
package com.cyroza.engine.cloud.scan

import android.app.Application
import android.os.Environment
import com.cyroza.engine.AVLEngine
import com.cyroza.engine.EngineServerStub
import com.cyroza.engine.base.ConfigManager
import com.cyroza.engine.cache.CloudCacheManager
import com.cyroza.engine.core.AvEngine
import com.cyroza.engine.scan.core.FileInfo
import com.cyroza.engine.scan.core.ScanRecord
import com.cyroza.engine.scan.core.config.CloudScanConf
import com.cyroza.engine.scan.extra.FileHasher
import com.cyroza.engine.scanThreats
import com.cyroza.engine.security.AVLA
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
class CloudLookUpTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val threats = File(app.cacheDir, "threats.txt")
    private lateinit var server: EngineServerStub

    @Before
    fun setUp() {
        // The threats file is handed to the server here; each test writes its contents before
        // scanning.
        server = EngineServerStub(File(app.cacheDir, "server"), threats, 0)
    }

    @After
    fun tearDown() {
        // engine() sets the network flag to true, so it is reset before the server stops.
        AVLEngine.setNetworkEnabled(false)
        server.stop()
    }

    private fun record(name: String): ScanRecord {
        val file = File(app.cacheDir, name).apply { writeText(name) }
        // Each file holds its own name, so records with different names have different contents.
        return ScanRecord(FileInfo().apply { path = file.path })
    }

    /** Starts the engine with its settings pointing at the stand-in server, and these besides. */
    private fun engine(settings: String = ""): AvEngine {
        // The extra settings are spliced in before the closing brace, so callers pass text that
        // starts with a comma, such as `, "av.cloud.dataLimit": "1000"`. An empty string leaves
        // three keys.
        File(app.filesDir, "av_config.json").writeText("""{"av.updateUrl.engine": "${server.url}/engine",
            "av.updateUrl.siglib": "${server.url}/siglib", "av.cloud.url": "${server.url}/cloud/scan"$settings}""")
        AVLEngine.setNetworkEnabled(true)
        AVLEngine.init(app)
        return ConfigManager.getModule("av")
    }

    private fun task(module: AvEngine, items: List<ScanRecord>): CloudScanTask {
        // Built from module.config, so it reflects the settings the engine was just started with.
        val conf = CloudScanConf(app, module.config)
        return CloudScanBuilder()
            .setSdkModule(module)
            .setConf(conf)
            .setCacheManager(CloudCacheManager(app, conf, arrayOf("avl_results.db", "cloud_cache")))
            .setItems(ArrayList(items))
            .build()
    }

    /** A scan with the network and the cloud url set: the server's listed file and the local engine's. */
    @Test
    fun scanReportsTheCloudsThreatBesideTheLocalOne() {
        val storage = Environment.getExternalStorageDirectory().apply { deleteRecursively(); mkdirs() }
        val cloudOnly = File(storage, "cloud.apk").apply { writeText("cloud payload") }
        val localOnly = File(storage, "local.apk").apply { writeText("local payload") }
        File(storage, "clean.apk").writeText("clean")
        // Only cloud.apk's hash is on the server and only local.apk's is in the local library.
        // clean.apk is on neither, so exactly two hits are expected.
        threats.writeText("${FileHasher.hash(cloudOnly.path)}\tAndroid.Trojan.Cloud\tSends SMS\n")
        val lib = File(app.cacheDir, "siglib.txt").apply { writeText("${FileHasher.hash(localOnly.path)}\tTrojan/Local\n") }
        assertEquals(1, AVLA.getInstance().installPackage(lib.path, 1, "20240101.1", null))
        engine()
        // Sorting makes the check independent of the order in which the two verdicts arrive.
        assertEquals(listOf("cloud.apk:Android.Trojan.Cloud", "local.apk:Trojan/Local"), scanThreats(app).sorted())
    }

    /** Once the daily data cap is reached, the cloud's cached verdict keeps answering scan after scan. */
    @Test
    fun theCloudsCachedVerdictAnswersEveryScanPastTheDataCap() {
        val storage = Environment.getExternalStorageDirectory().apply { deleteRecursively(); mkdirs() }
        val cloudOnly = File(storage, "cloud.apk").apply { writeText("cloud payload") }
        threats.writeText("${FileHasher.hash(cloudOnly.path)}\tAndroid.Trojan.Cloud\n")
        val module = engine(""", "av.cloud.dataLimit": "1000000"""")
        // This scan reaches the server and stores its verdict in the cloud cache.
        assertEquals(listOf("cloud.apk:Android.Trojan.Cloud"), scanThreats(app))
        // The day key is milliseconds divided by 86,400,000, the day count since the epoch.
        // Recording 2,000,000 for today puts use over the 1,000,000 cap, so the next scans rely on
        // the cached verdict.
        module.dataStore.putLong("DataConsumeRecordDay", System.currentTimeMillis() / 86400000L)
        module.dataStore.putLong("TotalDataConsumed", 2000000)
        assertEquals(listOf("cloud.apk:Android.Trojan.Cloud"), scanThreats(app))
        // A second capped scan gives the same result, so the cached verdict is not used up by the
        // first.
        assertEquals(listOf("cloud.apk:Android.Trojan.Cloud"), scanThreats(app))
    }

    @Test
    fun dataCapAndNetworkPolicyTurnTheLookUpOff() {
        // Robolectric's network is mobile (type 2), where the daily cap counts.
        val module = engine(""", "av.cloud.dataLimit": "1000"""")
        // Today's usage is exactly at the cap of 1000, and canScan is still true. At 1001 it turns
        // false, so use equal to the limit is allowed.
        module.dataStore.putLong("DataConsumeRecordDay", System.currentTimeMillis() / 86400000L)
        module.dataStore.putLong("TotalDataConsumed", 1000)
        assertTrue(task(module, listOf(record("a.apk"))).canScan())
        module.dataStore.putLong("TotalDataConsumed", 1001)
        assertFalse(task(module, listOf(record("a.apk"))).canScan())
        // Policy bit 0 turns it off on every network; bit 2 alone (network type 1) leaves out type 2.
        assertFalse(task(engine(""", "av.cloud.networkPolicy": "1""""), listOf(record("a.apk"))).canScan())
        // 4 is binary 100, so only bit 2 is set.
        assertFalse(task(engine(""", "av.cloud.networkPolicy": "4""""), listOf(record("a.apk"))).canScan())
    }
}
