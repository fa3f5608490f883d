package com.oh.ad.arkengineadapter

import android.app.Application
import android.content.Context
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.android.installreferrer.api.InstallReferrerClient
import com.googlecode.protobuf.format.JsonFormat
import com.oh.ad.arkengineadapter.referrer.AdjustAttributionReporter
import com.oh.ad.arkengineadapter.referrer.AdjustLifecycleCallbacks
import com.oh.ad.arkengineadapter.referrer.InstallReferrerListener
import com.oh.ad.arkengineadapter.referrer.InstallReferrerReporter
import com.oh.ad.arkengineadapter.request.ArkEngineRequester
import com.oh.ad.arkengineadapter.request.DeviceRegistrar
import com.oh.ad.arkengineadapter.request.RequestProto
import com.oh.ad.arkengineadapter.utils.ArkEngineIdentity
import com.oh.ad.core.AdGate
import com.oh.ad.core.NatureChannelNotifier
import com.oh.ad.core.OhAdsManager
import com.oh.ad.core.config.AdConfig
import com.oh.ad.core.utils.AppDebugCache
import com.oh.ad.core.utils.NestedMapUtils
import com.oh.ad.core.utils.debugLog
import com.oh.bb.mmkv.KvStore

/**
 * The tracking adapter: reads the install referrer and Adjust attribution, hands the organic
 * result to AdGate, registers the device with the tracking host and reports ad impressions.
 * Host, sign key, app code and Adjust token come from data.adapter_config.arkengine_adapter.
 */
object ArkEngineAdapter {

    /** Waits this long for the referrer before counting the user as organic. */
    private const val REFERRER_WAIT_MILLIS = 10_000L

    /**
     * Set before any work starts, so a later config-change call does nothing. It stays false while
     * appCode is empty, so a later call with a filled config can still start.
     */
    private var started = false

    private fun adapterConfig() = AdConfig.getMap(null, "data", "adapter_config", "arkengine_adapter")

    private fun appCode() = NestedMapUtils.getStringByPath(adapterConfig(), "", "appCode") ?: ""

    /** Started by OhAdsManager through reflection, again on each config change. */
    @JvmStatic
    fun initializeSDK(application: Application) {
        // An empty or missing appCode leaves the adapter idle.
        if (started || appCode().isEmpty()) {
            return
        }
        started = true

        val notifier = NatureChannelNotifier(application)
        val onReferrer: (Boolean) -> Unit = { organic ->
            AdGate.onChannelChecked(organic, "install_referrer")
            notifier()
            register(application)
        }
        try {
            val client = InstallReferrerClient.newBuilder(application).build()
            client.startConnection(InstallReferrerListener(client, onReferrer))
        } catch (e: Throwable) {
            "init InstallReferrer, e = $e".debugLog()
        }
        // Posted whether or not the connection attempt threw, so the timed path is always
        // scheduled.
        OhAdsManager.mainHandler.postDelayed({ InstallReferrerReporter.notifyFinished(onReferrer) }, REFERRER_WAIT_MILLIS)

        val adjustToken = NestedMapUtils.getStringByPath(adapterConfig(), "", "adjustToken") ?: ""
        if (adjustToken.isNotEmpty()) {
            val onAttribution: (Boolean) -> Unit = { organic ->
                AdGate.onChannelChecked(organic, "adjust")
                notifier()
            }
            // Debuggable builds report to the Adjust sandbox; all others report to production.
            val environment = if (AppDebugCache.getDebuggable(application)) {
                AdjustConfig.ENVIRONMENT_SANDBOX
            } else {
                AdjustConfig.ENVIRONMENT_PRODUCTION
            }
            val config = AdjustConfig(application, adjustToken, environment)
            config.setOnAttributionChangedListener { AdjustAttributionReporter.handleAttribution(onAttribution, it) }
            Adjust.onCreate(config)
            application.registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks())
            // Queries attribution once at start, in addition to the change listener set above.
            AdjustAttributionReporter.queryAttribution(onAttribution)
        }
    }

    /** Registers the device once, off the main thread (the advertising id look-up blocks). */
    private fun register(context: Context) {
        val store = KvStore.openMultiProcess("ohads_arkengine_data")
        // The flag lives in the multi-process store, so a registration made in any process counts.
        if (store.getBoolean("HAS_REGISTER", false)) {
            return
        }
        val appCode = appCode()
        // Reads appCode before leaving the main thread, so the thread uses the config as it stood
        // at this call.
        Thread { DeviceRegistrar.fetchGaidAndRegister(context, appCode) }.start()
    }

    /** Reports one ad impression to the tracking host under the registered uuid. */
    @JvmStatic
    fun report(context: Context, adInfo: RequestProto.AdInfo) {
        // Prefers the in-memory uuid and falls back to the stored one. With neither, the device is
        // unregistered and no report is sent.
        val uuid = ArkEngineIdentity.responseUuid
            ?: KvStore.openMultiProcess("ohads_arkengine_data").getString("RESPONSE_UUID", "")
        if (uuid.isNullOrEmpty()) {
            return
        }
        ArkEngineRequester.requestAdShow(appCode(), uuid, JsonFormat().printToString(adInfo))
    }
}
