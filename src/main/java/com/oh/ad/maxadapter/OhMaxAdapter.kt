/*
 * Starts the AppLovin Max SDK once per process and hands out Max-backed ad loaders to the shared
 * ad manager. initializeSDK marks the Max vendor disabled and resolves the current process name.
 * Only in the app's main process does it then check debug meta-data, configure and start the SDK,
 * re-enable the vendor and set InitState.initialized. createInstance checks that same vendor flag,
 * so it returns null until initializeSDK has run in the main process. InitState.initStarted stops
 * the startup work from running twice, and CachedStringHolder keeps the resolved process name so
 * the lookup is done at most once.
 */
package com.oh.ad.maxadapter

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.applovin.sdk.AppLovinSdk
import com.oh.ad.core.OhAdsManager
import com.oh.ad.core.base.AdFormat
import com.oh.ad.core.base.VendorConfig
import com.oh.ad.core.config.AdConfig
import com.oh.ad.core.utils.AppDebugCache
import com.oh.ad.core.utils.CachedStringHolder
import com.oh.ad.core.utils.NestedMapUtils
import com.oh.ad.maxadapter.maxbanner.MaxBannerAdapter
import com.oh.ad.maxadapter.maxbanner.NativeBannerVendor
import com.oh.ad.maxadapter.maxinterstitial.MaxInterstitialLoader
import java.io.FileInputStream

class OhMaxAdapter {
    companion object {
        const val TAG = "OH_MAX_ADAPTER"

        @JvmStatic
        fun getSHA1(): String {
            return "9837e5aceb74bad7d666ba8d1bea92542cf65700"
        }

        @JvmStatic
        fun getVersion(): String {
            return "develop-gp:10.1.3.9"
        }

        /**
         * Does nothing; all SDK work happens in initializeSDK.
         */
        @JvmStatic
        fun preInitSDK(application: Application) {

        }

        @JvmStatic
        fun initializeSDK(application: Application) {
            // When Max is already marked enabled, the call does nothing.
            if (OhAdsManager.isVendorEnabled("Max")) {
            } else {
                // Max is disabled first so createInstance returns null while startup is pending,
                // or for good if this process skips startup.
                OhAdsManager.setVendorEnabled("Max", false)
                // initStarted is set before the process check, so any later call does no work,
                // even when this process skipped startup.
                if (!InitState.initStarted) {
                    InitState.initStarted = true

                    val pkgName: String = application.packageName
                    // A cached name, even an empty one, skips the lookup below.
                    var processName: String? = CachedStringHolder.cachedString
                    if (processName == null) {
                        // From API 28 the platform reports the process name directly, and a null
                        // result is cached as an empty string.
                        processName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            val p: String =
                                Application.getProcessName() ?: ""
                            CachedStringHolder.cachedString = p
                            p
                        } else {
                            var cmdlineInputStream: FileInputStream? = null
                            var name: String? = null
                            try {
                                // Before API 28 the name is read from the process command line,
                                // whose first argument ends in a NUL byte.
                                cmdlineInputStream = FileInputStream("/proc/self/cmdline")
                                val bufferRead = ByteArray(256)
                                var byteReadCount = 0
                                while (true) {
                                    val readByte =
                                        cmdlineInputStream.read()
                                    // The loop stops at end of stream (-1), at the first NUL (0)
                                    // or after 256 bytes, so a 20-byte name followed by NUL leaves
                                    // byteReadCount at 20.
                                    if (readByte <= 0 || byteReadCount >= bufferRead.size) {
                                        break
                                    }
                                    bufferRead[byteReadCount] = readByte.toByte()
                                    byteReadCount++
                                }
                                // Only a non-empty read is cached here; any error is swallowed and
                                // falls through to the empty-name branch.
                                if (byteReadCount > 0) {
                                    name = String(
                                        bufferRead, 0, byteReadCount,
                                        charset("UTF-8")
                                    )
                                    CachedStringHolder.cachedString = name
                                }
                            } catch (t: Throwable) {
                            }
                            if (name != null) {
                                name
                            } else {
                                // nothing was read: close the stream and cache an empty name
                                try {
                                    cmdlineInputStream?.close()
                                } catch (t: Throwable) {
                                }
                                CachedStringHolder.cachedString = ""
                                ""
                            }
                        }
                    }

                    // Only the main process, whose name equals the package name, starts the SDK;
                    // other processes and an empty name skip startup and leave Max disabled.
                    if (pkgName == processName) {
                        if (AppDebugCache.getDebuggable(
                                OhAdsManager.context
                            )
                        ) {
                            // debug builds require the manifest meta-data to match the adapter config
                            var metaConfigValid = false
                            try {
                                // The expected app id and SDK key come from the data /
                                // adapter_config / max_adapter section of the ad config.
                                val adapterConfig = AdConfig.getMap(
                                    null, "data", "adapter_config", "max_adapter"
                                )
                                val metaAppId = NestedMapUtils.getStringByPath(
                                    adapterConfig, "", "googleAppId"
                                )
                                val sdkKey = NestedMapUtils.getStringByPath(
                                    adapterConfig, "", "applovinKey"
                                )
                                var appId: String
                                var appKey: String
                                // Missing meta-data or any lookup error is swallowed by the catch
                                // below and leaves the check failed.
                                application.packageManager.getApplicationInfo(
                                    application.packageName, PackageManager.GET_META_DATA
                                ).metaData.also {
                                    appId =
                                        it.getString("com.google.android.gms.ads.APPLICATION_ID")
                                            .orEmpty()
                                    appKey = it.getString("applovin.sdk.key").orEmpty()
                                    // Both manifest values must be present and equal the
                                    // configured ones, so an empty value fails the check.
                                    if (appId.isNotEmpty() && appKey.isNotEmpty()) {
                                        if (metaAppId == appId && sdkKey == appKey) {
                                            metaConfigValid = true
                                        }
                                    }
                                }
                            } catch (t: Throwable) {
                            }
                            if (!metaConfigValid) {
                                // In debug builds a mismatch stops startup with an exception
                                // before the SDK is touched, while initStarted stays set.
                                throw RuntimeException("init Max, Meta config error")
                            }
                        }

                        // The mediation provider is set before the SDK is initialized.
                        AppLovinSdk.getInstance(application).setMediationProvider("max")

                        // Verbose SDK logging follows the debuggable flag.
                        AppLovinSdk.getInstance(application).settings.setVerboseLogging(
                            AppDebugCache.getDebuggable(
                                OhAdsManager.context
                            )
                        )
                        // The listener ignores the callback, so the vendor is enabled right after
                        // this call returns, not in the callback.
                        AppLovinSdk.initializeSdk(application, EmptySdkInitListener)

                        OhAdsManager.setVendorEnabled("Max", true)
                        InitState.initialized = true
                    }
                }
            }
        }

        /**
         * Maps a format to a loader: interstitials get MaxInterstitialLoader, banners with adType
         * "express" get MaxBannerAdapter, and any other banner type gets NativeBannerVendor. Other
         * formats, or a disabled vendor, give null.
         */
        @JvmStatic
        fun createInstance(adType: AdFormat, vendorConfig: VendorConfig): Any? {
            if (!OhAdsManager.isVendorEnabled("Max")) {
                return null
            }

            return when (adType) {
                AdFormat.INTERSTITIAL -> MaxInterstitialLoader(vendorConfig)
                AdFormat.BANNER -> {
                    if (vendorConfig.adType == "express") {
                        MaxBannerAdapter(vendorConfig)
                    } else {
                        NativeBannerVendor(vendorConfig)
                    }

                }
                else -> null
            }
        }

        @JvmStatic
        fun displayMediationDebugger(context: Context) {
            // Opens AppLovin's mediation debugger for the SDK instance tied to this context.
            AppLovinSdk.getInstance(context).showMediationDebugger()
        }
    }
}
