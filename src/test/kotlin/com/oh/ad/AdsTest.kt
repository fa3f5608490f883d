package com.oh.ad

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.android.installreferrer.api.InstallReferrerClient
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.ads.MaxInterstitialAd
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.oh.ad.arkengineadapter.referrer.InstallReferrerListener
import com.oh.ad.arkengineadapter.referrer.InstallReferrerReporter
import com.oh.bb.mmkv.KvStore
import com.oh.app.modules.donepage.DonePageActivity
import com.oh.app.modules.donepage.DonePageAdHelper
import com.oh.app.modules.donepage.DonePageParam
import com.oh.ad.arkengineadapter.ArkEngineAdapter
import com.oh.ad.arkengineadapter.TrackingServerStub
import com.oh.ad.arkengineadapter.request.ArkEngineRequester
import com.oh.ad.arkengineadapter.request.DeviceRegistrar
import com.oh.ad.arkengineadapter.request.RequestProto
import com.oh.ad.arkengineadapter.utils.ArkEngineIdentity
import com.oh.ad.core.AdGate
import com.oh.ad.core.OhAdsManager
import com.oh.ad.core.analytics.Analytics
import com.oh.ad.core.analytics.AnalyticsSink
import com.oh.ad.core.base.AdError
import com.oh.ad.core.base.FullScreenAd
import com.oh.ad.core.base.ViewAd
import com.oh.ad.core.base.parserConfig
import com.oh.ad.core.config.AdConfigLoader
import com.oh.ad.core.expressad.ExpressAdConverter
import com.oh.ad.core.expressad.ExpressAdView
import com.oh.ad.core.interstitialad.InterstitialAdConfig
import com.oh.ad.core.interstitialad.InterstitialAdLoader
import com.oh.ad.maxadapter.maxinterstitial.MaxInterstitialVendor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdsTest {

    private val events = ArrayList<List<String>>()

    /** A config as the hidden ad config would give it: one interstitial placement on MAX. */
    private fun config(strategy: String, hostUrl: String = "", placement: String = "DonePage", adId: String = "unit1", vendor: String = "MaxInterstitial") = mapOf(
        "version" to mapOf("struct_code" to 1, "version_code" to 7),
        "data" to mapOf(
            "placement_config" to mapOf(
                placement to mapOf(
                    "placement_info" to mapOf("preload" to mapOf("inventory" to 1, "strategy" to strategy)),
                    "load_config" to mapOf("groups" to listOf(mapOf("aditem_list" to listOf("i1"), "parallelCount" to 1))),
                    "aditems_info" to mapOf("i1" to mapOf("vendor" to vendor, "style" to "express", "ad_id" to adId, "count_daily" to 1))
                )
            ),
            "adapter_config" to mapOf(
                "arkengine_adapter" to mapOf("hostUrl" to hostUrl, "sign_key" to "key1", "appCode" to "app1")
            )
        )
    )

    @Before
    fun setUp() {
        RuntimeEnvironment.getApplication()
        Analytics.reporter = object : AnalyticsSink {
            override fun report(event: String, vararg keyAndValue: String) {
                events.add(listOf(event) + keyAndValue)
            }
        }
        AdGate::class.java.getDeclaredField("lastCheckResult").apply { isAccessible = true }.set(AdGate, null)
    }

    /** Loads the DonePage interstitial in an activity and returns the finishing error. */
    private fun loadInterstitial(placement: String = "DonePage"): AdError? {
        InterstitialAdConfig.preload(placement)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var received: List<FullScreenAd>? = null
        var finished = false
        InterstitialAdLoader(placement).load(activity, object : InterstitialAdLoader.LoadListener {
            override fun onAdReceived(adLoader: InterstitialAdLoader, ads: List<FullScreenAd>) {
                received = ads
            }

            override fun onAdFinished(adLoader: InterstitialAdLoader, error: AdError?) {
                finished = true
                lastError = error
            }
        })
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS)
        assertTrue(finished)
        assertNull("no ad may fill offline", received)
        return lastError
    }

    private var lastError: AdError? = null

    @Test
    fun appStartRunsAdLayerWithoutHiddenConfig() {
        assertTrue(OhAdsManager.activeAd)
        // The encrypted asset is absent: loading leaves no config and the layer keeps running.
        AdConfigLoader.adConfig = null
        AdConfigLoader.loadConfig()
        assertNull(AdConfigLoader.adConfig)
        // With no config the placement is unknown and the load ends at once.
        assertEquals(100001, loadInterstitial("Unknown")?.code)
    }

    @Test
    fun interstitialLoadFailsOfflineThroughVendorFailurePath() {
        AdConfigLoader.updateAdConfig(config("initiative"), true)
        AdGate.onChannelChecked(false, "test")
        val error = loadInterstitial()
        assertEquals(13003, error?.code)
        val complete = events.first { it[0] == "inner_ad_request_complete" }
        assertEquals("unit1", complete[complete.indexOf("ad_id") + 1])
        assertFalse(complete[complete.indexOf("result") + 1] == "1")
    }

    @Test
    fun preloadOnAppStrategyRequestsAndFails() {
        AdConfigLoader.updateAdConfig(config("app", placement = "Preloaded"), true)
        AdGate.onChannelChecked(false, "test")
        InterstitialAdConfig.preload("Preloaded")
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS)
        assertTrue(events.any { it[0] == "inner_ad_placement_request" && it.contains("Preloaded") })
        assertTrue(events.any { it[0] == "inner_ad_request_complete" && it[it.indexOf("result") + 1] != "1" })
    }

    @Test
    fun donePageAsksForItsInterstitial() {
        AdConfigLoader.updateAdConfig(config("initiative"), true)
        AdGate.onChannelChecked(false, "test")
        val intent = Intent(RuntimeEnvironment.getApplication(), DonePageActivity::class.java)
            .putExtra(DonePageActivity.EXTRA_DONE_PAGE_PARAM, DonePageParam("Junk Clean", "Done", arrayOf(), 30))
        val activity = Robolectric.buildActivity(DonePageActivity::class.java, intent).setup().get()
        val helper = DonePageAdHelper.instance!!
        assertSame(activity, helper.activity)
        assertTrue(helper.interstitialAd!!.started)
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS)
        assertTrue(helper.interstitialAd!!.finished)
        assertNull("no ad may fill offline", helper.adLoader)
        assertTrue(events.any { it[0] == "inner_ad_request" && it.contains("DonePage") })
    }

    @Test
    fun expressViewLoadsMaxBannerAndReportsFailureOffline() {
        AdConfigLoader.updateAdConfig(config("initiative", placement = "Banner", adId = "banner1", vendor = "MaxBanner"), true)
        AdGate.onChannelChecked(false, "test")
        ExpressAdConverter.preload("Banner")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = ExpressAdView(activity, "Banner")
        var failure: AdError? = null
        view.expressAdViewListener = object : ExpressAdView.ExpressAdViewListener {
            override fun onAdLoaded(adView: ExpressAdView, ad: ViewAd) {}
            override fun onAdFailed(adView: ExpressAdView, error: AdError) {
                failure = error
            }
            override fun onAdShown(adView: ExpressAdView, ad: ViewAd) {}
            override fun onAdClicked(adView: ExpressAdView, ad: ViewAd) {}
            override fun onAdClosed(adView: ExpressAdView, ad: ViewAd) {}
            override fun onFirstAdShown(adView: ExpressAdView, ad: ViewAd) {}
        }
        // Attached in auto-refresh mode, the view asks for its first ad itself.
        activity.setContentView(view)
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(13003, failure?.code)
        assertNull(view.currentAd)
        assertTrue(events.any { it[0] == "inner_ad_request" && it.contains("MaxBanner") })
    }

    @Test
    fun dailyCapRefusesTheSecondRequestOfTheDay() {
        AdConfigLoader.updateAdConfig(config("initiative", placement = "Capped", adId = "capped1"), true)
        AdGate.onChannelChecked(false, "test")
        loadInterstitial("Capped")
        loadInterstitial("Capped")
        val results = events.filter { it[0] == "inner_ad_request_complete" }.map { it[it.indexOf("result") + 1] }
        assertEquals(2, results.size)
        assertFalse(results[0] == "4")
        assertEquals("4", results[1])
    }

    @Test
    fun installReferrerDecidesOrganicAndIsStored() {
        InstallReferrerReporter::class.java.getDeclaredField("referrerHandled").apply { isAccessible = true }
            .setBoolean(InstallReferrerReporter, false)
        val details = ReferrerDetails(Bundle().apply {
            putString("install_referrer", "utm_source=ads&utm_medium=cpc")
            putLong("install_begin_timestamp_seconds", 1700000000L)
        })
        val client = object : InstallReferrerClient() {
            override fun isReady() = true
            override fun startConnection(listener: InstallReferrerStateListener) {}
            override fun endConnection() {}
            override fun getInstallReferrer() = details
        }
        val results = ArrayList<Boolean>()
        InstallReferrerListener(client) { results.add(it) }
            .onInstallReferrerSetupFinished(InstallReferrerClient.InstallReferrerResponse.OK)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(false), results)
        val stored = KvStore.openMultiProcess("ohads_arkengine_data").getString("INSTALL_REFERRER", "")!!
        assertTrue(stored.contains("\"referrerUrl\": \"utm_source=ads&utm_medium=cpc\""))
        assertTrue(events.any { it[0] == "wr_Install_Referrer_Received" })
        // The first result stands; the fallback no longer calls back.
        InstallReferrerReporter.notifyFinished { results.add(it) }
        assertEquals(listOf(false), results)
    }

    @Test
    fun organicGateBlocksUntilNonOrganicResult() {
        AdConfigLoader.updateAdConfig(config("initiative"), true)
        assertEquals("nature channel", loadInterstitial()?.message)
        AdGate.onChannelChecked(true, "install_referrer")
        assertEquals("nature channel", loadInterstitial()?.message)
        AdGate.onChannelChecked(false, "adjust")
        assertEquals(13003, loadInterstitial()?.code)
    }

    @Test
    fun registrationAndImpressionReachTrackingServer() {
        val server = TrackingServerStub()
        try {
            AdConfigLoader.updateAdConfig(config("initiative", server.url), true)
            ArkEngineIdentity.responseUuid = null
            val app = RuntimeEnvironment.getApplication()
            DeviceRegistrar.fetchGaidAndRegister(app, "app1")
            waitFor { ArkEngineIdentity.responseUuid != null }
            val register = server.received.first()
            assertEquals("/ab/app/app1/register", register.path)
            assertTrue(register.body.contains("\"deviceHash\""))
            assertEquals(ArkEngineRequester.signPayload(register.body), register.headers["X-ARKENGINE-SIGN"])
            assertEquals("app1", register.headers["X-ARKENGINE-APPCODE"])

            ArkEngineAdapter.report(
                app, RequestProto.AdInfo.newBuilder().setVendorPlat("AppLovin").setMediationPlat("Max")
                    .setUnitId("unit1").setEcpm(0.002).setLocationCode("DonePage").setSourceType("INTERSTITIAL").build()
            )
            waitFor { server.received.size == 2 }
            val report = server.received[1]
            assertEquals("/ab/app/app1/tracking?event_id=1&uuid=${ArkEngineIdentity.responseUuid}", report.path)
            assertTrue(report.body.contains("\"sourceType\": \"INTERSTITIAL\""))
            assertNotNull(report.headers["X-ARKENGINE-SIGN"])

            // A shown MAX interstitial earning 0.002 reports the revenue of a thousand such
            // impressions as its ecpm.
            var listener: MaxAdListener? = null
            val interstitial = object : MaxInterstitialAd("unit1", Robolectric.buildActivity(Activity::class.java).setup().get()) {
                override fun setListener(l: MaxAdListener?) {
                    listener = l
                }
            }
            MaxInterstitialVendor(app, mapOf("vendor" to "MaxInterstitial", "ad_id" to "unit1").parserConfig("DonePage")!!, interstitial)
            val shown = Proxy.newProxyInstance(MaxAd::class.java.classLoader, arrayOf(MaxAd::class.java)) { _, method, _ ->
                if (method.name == "getRevenue") 0.002 else ""
            } as MaxAd
            listener!!.onAdDisplayed(shown)
            waitFor { server.received.size == 3 }
            assertTrue(server.received[2].body.contains("\"ecpm\": 2.0,"))
        } finally {
            server.stop()
        }
    }

    @Test
    fun configDownloadCutOffKeepsTheSavedConfig() {
        val saved = java.io.File(RuntimeEnvironment.getApplication().getDir("OhAdConfig", 0), "oh_ad_data")
        saved.writeText("saved config")
        val tmp = java.io.File("${saved.path}_tmp").apply { delete() }
        // The server sends the headers and part of the body, then the connection drops.
        val server = java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())
        Thread {
            server.accept().use { socket ->
                socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 4096\r\n\r\npartial".toByteArray())
                socket.getOutputStream().flush()
                val end = System.currentTimeMillis() + 5000
                while (!tmp.exists() && System.currentTimeMillis() < end) Thread.sleep(10)
                socket.setSoLinger(true, 0)
            }
        }.start()
        try {
            AdConfigLoader.remoteUrl = "http://127.0.0.1:${server.localPort}/config"
            AdConfigLoader.checkToDownloadAdConfig(isForce = true)
            waitFor { AdConfigLoader.downloadTask == null }
            ShadowLooper.idleMainLooper()
            assertEquals("saved config", saved.readText())
        } finally {
            AdConfigLoader.remoteUrl = ""
            server.close()
        }
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + Duration.ofSeconds(10).toMillis()
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
        }
        assertTrue(condition())
    }
}
