/*
 * A process-wide singleton holding shared wifi state and helpers. Its init block runs on first
 * access, needs BaseApplication to be ready, fetches the system WifiManager and loads a vendor
 * table from a raw properties resource. getManufacture turns a BSSID's first three octets into a
 * key into that table. The two call helpers run an OkHttp call synchronously and read the whole
 * body, so interceptors such as SpeedTrackingInterceptor can observe the progress.
 */
package com.oh.app.modules.wifimanager

import android.content.Context
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.text.TextUtils
import com.oh.app.R
import com.oh.app.modules.wifimanager.data.WifiInfo
import com.oh.framework.app.base.BaseApplication
import okhttp3.Call
import okhttp3.Response
import java.nio.charset.Charset
import java.util.Locale
import java.util.Properties
import java.util.concurrent.CopyOnWriteArrayList

object WifiUtils {
    /**
     * Copy-on-write lists let readers iterate while another thread appends, at the cost of copying
     * the array on every write.
     */
    val speedSamples = CopyOnWriteArrayList<WifiInfo>()
    var speedHistory = CopyOnWriteArrayList<Long>()
    var lastSsid: String = ""
    var lastTestTime: Long = 0L

    var manufactureProps: Properties

    val wifiManager: WifiManager
    private val computerVendors = setOf(
            "ACER",
            "DELL",
            "LENOVO",
            "ASUSTEK",
            "ASUS",
            "INTEL"
    )

    private val phoneVendors = setOf(
            "APPLE",
            "HUAWEI",
            "SMARTISAN",
            "SAMSUNG",
            "VIVO",
            "TCL",
            "GIONEE",
            "ZTE",
            "OPPO",
            "SONY",
            "HTC",
            "XIAOMI",
            "LG",
            "ONEPLUS"
    )
    val downloadUrls = setOf(
            "https://down.qq.com/qqweb/PCQQ/PCQQ_EXE/PCQQ2020.exe",
            "https://dldir1.qq.com/weixin/mac/WeChatMac.dmg",
            "https://dldir1.qq.com/weixin/Windows/WeChatSetup.exe",

            "http://wppkg.baidupcs.com/issue/netdisk/MACguanjia/BaiduNetdisk_mac_3.3.1.dmg",

            "http://wppkg.baidupcs.com/issue/netdisk/yunguanjia/BaiduYunGuanjia_7.0.1.1.exe",
            "http://wppkg.baidupcs.com/issue/netdisk/LinuxGuanjia/3.0.1/baidunetdisk_linux_3.0.1.2.deb"

    )

    init {
        manufactureProps = Properties()
        wifiManager = BaseApplication.instance.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

        // A failed load is swallowed and leaves the table empty, so every getManufacture lookup
        // then returns "".
        try {
            val `is` = BaseApplication.appContext.resources.openRawResource(R.raw.manufacture)
            manufactureProps.load(`is`)
        } catch (e: Throwable) {
        }

    }

    /**
     * Implemented by the interceptors' listeners, which receive the running byte count for a
     * response body.
     */
    interface ProgressCallback {
        fun onProgress(bytesRead: Long, contentLength: Long, done: Boolean)
    }

    /**
     * Blocks the calling thread, so it cannot run on Android's main thread. The body is read fully
     * only for a successful response, so that a wrapping body's listener sees every byte. The text
     * itself is discarded.
     */
    fun calculateWifiAvgSpeed(call: Call) {
        val resp: Response

        try {
            //执行请求
            resp = call.execute()
        } catch (e: Throwable) {
            //网络请求错误处理
            "calculateWifiAVGSpeed() Exception: " + e.message
            // A failed call returns silently with nothing recorded.
            return
        }

        try {

            // use closes the response even if reading the body throws.
            resp.use {
                //判断服务器响应状态
                if (it.isSuccessful) {
                    it.body?.string()
                }
            }
        } catch (e: Throwable) {
            "calculateWifiAVGSpeed() Exception: " + e.message
        }
    }

    /**
     * Follows the same flow as calculateWifiAvgSpeed: a synchronous call, then a full read of a
     * successful body for the interceptors to observe.
     */
    fun measureDownloadSpeed(call: Call) {
        val resp: Response
        try {
            resp = call.execute()
        } catch (e: Throwable) {
            "measureDownloadSpeed() Exception: " + e.message
            return
        }
        try {
            //获取内容，同样是执行语句，也会发生IO异常
            resp.use {
                //判断服务器响应状态
                if (it.isSuccessful) {
                    //读取完整响应体
                    it.body?.string()
                }
            }
        } catch (e: Throwable) {
            "measureDownloadSpeed() Exception: " + e.message
        }
    }

    fun getManufacture(bssid: String?): String? {
        "getManufacture(): " + bssid
        // Null or empty input gives "" rather than null.
        if (TextUtils.isEmpty(bssid)) {
            return ""
        }

        // Parsed as (length ?: 0) < 8. At least 8 characters are needed for the substring up to
        // index 8, for example "aa:bb:cc".
        if (bssid?.length ?: 0 < 8) {
            return ""
        }

        var vendor = ""
        // Lookups are serialised on the WifiUtils object.
        synchronized(this) {
            // Takes characters 0-1, 3-4 and 6-7 and skips the separators, so "a4:5e:60:12:34:56"
            // gives "a45e60", which is uppercased to "A45E60" for the lookup.
            var key = bssid?.substring(0, 2) + bssid?.substring(3, 5) + bssid?.substring(6, 8)
            "getManufacture() key: " + key
            "getManufacture() manufacture: " + manufactureProps

            val s = manufactureProps.getProperty(key?.toUpperCase(Locale.ROOT))
            vendor = s ?: ""
            try {
                // Properties.load reads its stream as ISO-8859-1. Turning the value back into
                // those bytes and decoding them as UTF-8 recovers names that were stored as UTF-8
                // in the resource.
                val temp: ByteArray = vendor.toByteArray(charset("ISO8859-1"))
                vendor = String(temp, Charset.forName("utf-8"))
            } catch (e: Throwable) {
                // If the conversion throws, vendor keeps the unconverted value.
                e.printStackTrace()
            }

        }
        "getManufacture() vendor: " + vendor
        return vendor
    }

    fun getSsid(): String {
        val wifiInfo = wifiManager.connectionInfo
        // Android wraps a UTF-8 SSID in double quotes, and removing every quote character yields
        // the bare name.
        return wifiInfo.ssid.replace("\"", "")
    }


    /**
     * The speed test's server: the "speed_test_url" setting in the "wifi_manager" preferences,
     * else a server on this machine. The downloadUrls above are not fetched.
     */
    fun getSpeedTestUrl(): String =
        BaseApplication.appContext.getSharedPreferences("wifi_manager", Context.MODE_PRIVATE)
            .getString("speed_test_url", null) ?: "http://127.0.0.1:8080/speedtest"

    /**
     * Reports true when any location provider is enabled. A failure while getting the service or
     * listing providers reports false.
     */
    fun isLocationEnabled(): Boolean {
        try {
            val locationManager =
                BaseApplication.instance.applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val providers = locationManager.getProviders(true)
            return providers.isNotEmpty()
        } catch (e: Throwable) {
            return false
        }
    }


}
