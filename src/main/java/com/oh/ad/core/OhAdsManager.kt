package com.oh.ad.core

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import com.oh.ad.core.base.AdFormat
import com.oh.ad.core.config.AdConfig
import com.oh.ad.core.config.AdConfigLoader
import com.oh.ad.core.loadcontroller.loadcenter.PreloadManager
import com.oh.ad.core.loadcontroller.trigger.ScreenManager
import com.oh.ad.core.loadcontroller.trigger.SessionManager
import com.oh.ad.core.utils.AppDebugCache

@SuppressLint("StaticFieldLeak")
object OhAdsManager {

    /**
     * Used to hop callbacks back onto the UI thread from the background looper.
     */
    internal val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Started eagerly on first access to this object; expiry timers run on this looper.
     */
    internal var handlerLooper: Looper = HandlerThread("OhAdHandlerThread").apply { start() }.let { it.looper }

    @SuppressLint("StaticFieldLeak")
    lateinit var context: Context
    @SuppressLint("StaticFieldLeak")
    private lateinit var application: Application

    private var initialized = false

    private val vendorEnabled = HashMap<String, Boolean>()

    private const val MAX_ADAPTER = "com.oh.ad.maxadapter.OhMaxAdapter"

    /** Adapters started by init, each through its static initializeSDK(Application). */
    private val ADAPTERS = arrayOf(MAX_ADAPTER, "com.oh.ad.arkengineadapter.ArkEngineAdapter")

    /** Vendor names used in the config's aditems_info, with the adapter class and format that load them. */
    private val vendorAdapters = mapOf(
        "MaxInterstitial" to (MAX_ADAPTER to AdFormat.INTERSTITIAL),
        "MaxBanner" to (MAX_ADAPTER to AdFormat.BANNER)
    )

    /** Master switch: no load starts before init or after it is cleared. */
    var activeAd = false

    /** Gates cached-ad hand-out and preloading; cleared, no ad leaves the pools. */
    var debugEnabled = true

    /**
     * Starts the ad layer from the app's onCreate, on the main thread and in the main process:
     * loads the ad config, starts the vendor adapters (again on each config change) and the
     * session, screen and preload triggers.
     */
    fun init(application: Application) {
        if (initialized) {
            return
        }
        initialized = true
        this.application = application
        context = application
        // First access runs AdConfigLoader.init, which loads the config.
        AdConfigLoader.adConfig
        AdConfig.addListener(AdapterInitTask(ADAPTERS))
        // The triggers' first access registers their callbacks; their handlers bind to this
        // (main) thread. Preloading then follows screen-on and session start.
        SessionManager.isSessionStarted
        ScreenManager.isScreenOn
        PreloadManager.preloadPlacements(emptyList())
        activeAd = true
        initAdapters(ADAPTERS)
    }

    internal fun getAdapterClass(vendorName: String): String? = vendorAdapters[vendorName]?.first

    internal fun getAdFormat(vendorName: String): AdFormat? = vendorAdapters[vendorName]?.second


    internal fun getApplication(): Application {
        return application
    }

    internal val cfgCode: String
        get() {
            // Leading 1, two-digit struct code, five-digit version code: struct 3 and version 42
            // give "10300042".
            return String.format("1%02d%05d", AdConfig.getInt(0, "version", "struct_code"), AdConfig.getInt(0, "version", "version_code"))
        }

    internal val sdkCode: String
        get() = String.format("1%07d", 10139)


    /**
     * Each adapter class must expose a static initializeSDK(Application); one failure does not
     * stop the rest.
     */
    internal fun initAdapters(adapters: Array<String>) {
        for (adapter in adapters) {
            try {
                Class.forName(adapter).getMethod("initializeSDK", Application::class.java).invoke(null, getApplication())
            } catch (e: Throwable) {
                // A missing adapter class is expected and always swallowed.
                val isUnexpected = e !is ClassNotFoundException
                "initializeSDK(), adapter = $adapter, e = $e"
                if (isUnexpected) {
                    // Whether the host app is debuggable, cached after the first lookup
                    val isDebuggable = AppDebugCache.debuggable ?: run {
                        val packageManager = OhAdsManager.context.packageManager
                        val result = try {
                            val applicationInfo = packageManager.getApplicationInfo(OhAdsManager.context.packageName, 0)
                            (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
                        } catch (e2: Throwable) {
                            false
                        }
                        AppDebugCache.debuggable = result
                        result
                    }
                    // Other errors are rethrown only in debuggable builds, so release builds keep
                    // going.
                    if (isDebuggable) {
                        throw e
                    }
                }
            }
        }
    }


    fun isVendorEnabled(vendorId: String): Boolean {
        // Vendors never set default to disabled.
        return vendorEnabled[vendorId] ?: false
    }

    fun setVendorEnabled(vendorId: String, enabled: Boolean) {
        vendorEnabled[vendorId] = enabled
    }

}
