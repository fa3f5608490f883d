package com.cyroza.engine.cloud.scan

import android.app.Application
import com.cyroza.engine.AVLEngine
import com.cyroza.engine.CloudLookupStub
import com.cyroza.engine.base.ConfigManager
import com.cyroza.engine.cache.CloudCacheManager
import com.cyroza.engine.scan.core.FileInfo
import com.cyroza.engine.scan.core.ScanRecord
import com.cyroza.engine.scan.core.config.CloudScanConf
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.math.BigInteger
import java.net.InetSocketAddress
import java.security.MessageDigest

@RunWith(RobolectricTestRunner::class)
class CloudScanTaskTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    private fun record(name: String): ScanRecord {
        val file = File(app.cacheDir, name).apply { writeText(name) }
        return ScanRecord(FileInfo().apply { path = file.path })
    }

    private fun md5(record: ScanRecord) =
        "%032x".format(BigInteger(1, MessageDigest.getInstance("MD5").digest(File(record.path).readBytes())))

    @Test
    fun cloudLookUpMarksOnlyListedRecordAsThreat() {
        val listed = record("listed.apk")
        val unlisted = record("unlisted.apk")
        val threats = File(app.cacheDir, "threats.txt").apply { writeText("${md5(listed)}\tAndroid.Trojan.Cloud\tSends SMS\n") }
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/cloud/scan", CloudLookupStub(threats))
        server.start()
        try {
            File(app.filesDir, "av_config.json").writeText(
                """{"av.cloud.url": "http://127.0.0.1:${server.address.port}/cloud/scan", "av.cloud.secretKey": "test"}""")
            AVLEngine.setNetworkEnabled(true)
            AVLEngine.init(app)
            val module = ConfigManager.getModule("av")
            val conf = CloudScanConf(app, module.config)
            val answers = ArrayList<String>()
            CloudScanBuilder()
                .setSdkModule(module)
                .setConf(conf)
                .setCacheManager(CloudCacheManager(app, conf, arrayOf("cloud_cache.db", "cloud_cache")))
                .setItems(arrayListOf(listed, unlisted))
                .setListener(object : ScanListener {
                    override fun onItem(record: ScanRecord) {}
                    override fun onItemStatus(record: ScanRecord, status: Int) {
                        answers += "${File(record.path).name}:${record.virusName}:${record.riskLevel}"
                    }
                    override fun onItemSkipped(record: ScanRecord) = false
                    override fun onProgress(progress: Int) {}
                    override fun onFinished() {}
                    override fun onCancelled() {}
                })
                .build()
                .run()
            assertEquals(listOf("listed.apk:Android.Trojan.Cloud:4", "unlisted.apk:null:0"), answers)
        } finally {
            server.stop(0)
        }
    }
}
