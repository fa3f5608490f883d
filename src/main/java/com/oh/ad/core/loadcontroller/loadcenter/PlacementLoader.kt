/*
 * Runs a waterfall ad load for one placement: start reuses or builds the list of vendor groups
 * from remote config, loadGroup opens up to parallelCount slots in a group, and loadVendor moves
 * each slot through the group's unclaimed vendors. Each vendor passes enable, sampling and
 * frequency checks before an adapter is created by reflection and started with a timeout. The
 * first adapter that returns ads cancels its running siblings and reports success. A group is left
 * only when no adapter is still running, and running past the last group reports an error. The
 * lists triedGroups, triedVendors and runningAdapters carry the state between these calls, and
 * start must run first so that context is set.
 */
package com.oh.ad.core.loadcontroller.loadcenter

import android.content.Context
import android.view.ViewGroup
import com.oh.ad.core.adapter.MissingAdapter
import com.oh.ad.core.analytics.Analytics
import com.oh.ad.core.base.AdError
import com.oh.ad.core.base.AdFormat
import com.oh.ad.core.base.AdLoader
import com.oh.ad.core.base.TimedAd
import com.oh.ad.core.base.VendorConfig
import com.oh.ad.core.base.parserConfig
import com.oh.ad.core.common.preference.PreferenceAccessor
import com.oh.ad.core.config.AdConfig
import com.oh.ad.core.OhAdsManager
import com.oh.ad.core.loadcontroller.AdCache
import com.oh.ad.core.loadcontroller.AdGroups
import com.oh.ad.core.utils.AppDebugCache
import com.oh.ad.core.utils.getIntByPath
import com.oh.ad.core.utils.getListByPath
import com.oh.ad.core.utils.log
import android.net.ConnectivityManager
import com.google.common.base.AppUtils
import java.util.Calendar
import kotlin.math.min
import kotlin.random.Random

/**
 * start clears triedGroups but leaves canceled, triedVendors and runningAdapters as they are; once
 * canceled is true, every later start fails with 14001.
 */
class PlacementLoader(val placement: String) {

    /**
     * Set by start; while it is null, loadVendor skips each vendor without loading it.
     */
    var context: Context? = null
    var container: ViewGroup? = null
    var listener: LoadListener? = null
    /**
     * Checked at start, per group and per vendor; it blocks new loads but leaves running adapters
     * alone, and the chain ends with 13003 once nothing is running.
     */
    var canceled: Boolean = false
    /**
     * Group indexes already entered, so each group is tried at most once per start.
     */
    var triedGroups = ArrayList<Int>()
    /**
     * Vendor indexes claimed in the current group, shared by all slots so two slots never take the
     * same vendor.
     */
    var triedVendors = ArrayList<Int>()
    /**
     * Adapters started and not yet called back; while this is non-empty loadGroup returns at once,
     * so the last slot to finish is the one that advances to the next group.
     */
    val runningAdapters = ArrayList<AdLoader>()

    /**
     * Slot i begins at vendor i; e.g. parallelCount 3 with 2 vendors runs min(3, 2) = 2 slots, and
     * a non-positive parallelCount counts as 1.
     */
    fun loadGroup(groups: List<AdGroups.AdGroup>, groupIndex: Int, showType: Int) {
        if (runningAdapters.isNotEmpty()) {
            return
        }
        if (triedGroups.contains(groupIndex)) {
            loadGroup(groups, groupIndex + 1, showType)
            return
        }
        // Marked before the cancel and range checks, so even an index that fails counts as tried.
        triedGroups.add(groupIndex)

        if (canceled) {
            listener?.onError(AdError(13003, "has canceled", null))
            return
        }
        if (groupIndex >= groups.size) {
            listener?.onError(AdError(13003, "no ad", null))
            return
        }
        // Group 0 runs without a network check; later groups need a connected network or end with
        // 18001.
        if (groupIndex >= 1 && !netAvailability()) {
            listener?.onError(AdError(18001, "network_error", null))
            return
        }

        val groupConfig = groups[groupIndex]
        var parallelCount = groupConfig.parallelCount
        if (parallelCount <= 0) {
            parallelCount = 1
        }
        if (groupConfig.vendors.isEmpty()) {
            loadGroup(groups, groupIndex + 1, showType)
            return
        }

        // Vendor claims belong to one group, so a new group starts with none.
        triedVendors.clear()
        for (i in 0 until min(parallelCount, groupConfig.vendors.size)) {
            loadVendor(groups, groupIndex, i, i, showType)
            // Slots 0 and 1 are launched before any check; after that, a lost connection stops the
            // remaining slots from launching.
            if (i >= 1 && !netAvailability()) {
                return
            }
        }
    }

    /**
     * Moves to the next untried index when this vendor is already claimed, filtered out, lacks
     * context or returns no ads. Past the last vendor the slot ends, and only if no adapter is
     * running does it move on to the next group.
     */
    fun loadVendor(
        groups: List<AdGroups.AdGroup>,
        groupIndex: Int,
        slot: Int,
        vendorIndex: Int,
        showType: Int
    ) {
        if (canceled) {
            if (runningAdapters.isEmpty()) {
                loadGroup(groups, groupIndex + 1, showType)
            }
            return
        }
        // Claimed by another slot or by an earlier step of this one.
        if (triedVendors.contains(vendorIndex)) {
            loadVendor(groups, groupIndex, slot, vendorIndex + 1, showType)
            return
        }
        triedVendors.add(vendorIndex)

        val vendors = groups[groupIndex].vendors
        if (vendorIndex >= vendors.size) {
            if (runningAdapters.isEmpty()) {
                loadGroup(groups, groupIndex + 1, showType)
            }
            return
        }
        // Same rule as for groups: the first vendor skips the network check.
        if (vendorIndex >= 1 && !netAvailability()) {
            if (runningAdapters.isEmpty()) {
                loadGroup(groups, groupIndex + 1, showType)
            }
            return
        }

        val vendorConfig = vendors[vendorIndex]

        // The class name and format come from OhAdsManager, and createInstance(AdFormat,
        // VendorConfig) is invoked as a static method; any exception, or a result that is not an
        // AdLoader, leaves createdAdapter null.
        val adapterClass = OhAdsManager.getAdapterClass(vendorConfig.vendorName)
        val adFormat = OhAdsManager.getAdFormat(vendorConfig.vendorName)
        val adapter: AdLoader
        if (adapterClass != null && adFormat != null) {
            var createdAdapter: AdLoader? = null
            try {
                createdAdapter = Class.forName(adapterClass).getMethod(
                    "createInstance",
                    AdFormat::class.java,
                    VendorConfig::class.java
                ).invoke(null, adFormat, vendorConfig) as? AdLoader
            } catch (ct: Throwable) {
                // a missing or broken adapter falls back below
            }
            // Debuggable builds throw so a missing adapter shows up at once; other builds use
            // MissingAdapter instead.
            if (createdAdapter != null) {
                adapter = createdAdapter
            } else if (AppDebugCache.getDebuggable()) {
                throw RuntimeException("reflect error, $adapterClass.createInstance()")
            } else {
                adapter = MissingAdapter(vendorConfig)
            }
        } else {
            if (AppDebugCache.getDebuggable()) {
                throw RuntimeException("not found adapter impl, vendor = ${vendorConfig.vendorName}")
            } else {
                adapter = MissingAdapter(vendorConfig)
            }
        }

        // request ratio and the daily/hourly/interval limits stored per ad id
        val requestAllowed: Boolean
        if (!vendorConfig.enabled) {
            requestAllowed = false
        } else {
            val requestRatio = vendorConfig.ratio
            // With ratio 0.25 the request goes ahead only when nextFloat() is at most 0.25, about
            // one time in four; a ratio of 0 or above 1 skips sampling.
            if (requestRatio > 0.0f && requestRatio <= 1.0f && Random.nextFloat() > vendorConfig.ratio) {
                requestAllowed = false
            } else if (vendorConfig.countDaily <= 0 && vendorConfig.countHourly <= 0 && vendorConfig.intervalSec <= 0) {
                requestAllowed = true
            } else {
                // Per ad id, the log keeps the time of the last allowed request plus a daily and
                // an hourly counter.
                val requestLog = PreferenceAccessor("ohads_request_log")
                val lastRequestTime = requestLog.getLong("REQUEST_TIME_${vendorConfig.adId}", 0L)
                val currentTimeMillis = System.currentTimeMillis()
                val lastCalendar = Calendar.getInstance()
                lastCalendar.timeInMillis = lastRequestTime
                val currentCalendar = Calendar.getInstance()
                currentCalendar.timeInMillis = currentTimeMillis
                // Compares calendar dates in the default time zone; with no stored time the
                // default 0 falls on 1 January 1970, so a first request takes the new-day branch.
                val sameDay = lastCalendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR) &&
                        lastCalendar.get(Calendar.MONTH) == currentCalendar.get(Calendar.MONTH) &&
                        lastCalendar.get(Calendar.DAY_OF_MONTH) == currentCalendar.get(Calendar.DAY_OF_MONTH)
                // A new day resets both counters to 1, counting this request.
                if (!sameDay) {
                    requestLog.putLong("REQUEST_TIME_${vendorConfig.adId}", currentTimeMillis)
                    requestLog.putInt("REQUEST_COUNT_DAILY_${vendorConfig.adId}", 1)
                    requestLog.putInt("REQUEST_COUNT_HOURLY_${vendorConfig.adId}", 1)
                    requestAllowed = true
                } else {
                    val intervalSecond = vendorConfig.intervalSec
                    // Measured from the last allowed request; e.g. intervalSec 60 with the last
                    // request 30,000 ms ago gives 30000 < 60000, so it is denied.
                    if (intervalSecond > 0 && currentTimeMillis - lastRequestTime < intervalSecond * 1000) {
                        requestAllowed = false
                    } else {
                        val dailyCount = requestLog.getInt("REQUEST_COUNT_DAILY_${vendorConfig.adId}", 0)
                        val countDaily = vendorConfig.countDaily
                        // True only when a limit is set and reached; e.g. countDaily 5 denies at
                        // dailyCount 5 but allows at 4, storing 5. A limit of 0 never denies.
                        if (countDaily in 1..dailyCount) {
                            requestAllowed = false
                        } else {
                            val hourlyCount = requestLog.getInt("REQUEST_COUNT_HOURLY_${vendorConfig.adId}", 0)
                            val countHourly = vendorConfig.countHourly
                            if (countHourly in 1..hourlyCount) {
                                requestAllowed = false
                            } else {
                                // Only allowed requests update the time and counters, so denied
                                // ones do not extend the interval.
                                requestLog.putLong("REQUEST_TIME_${vendorConfig.adId}", currentTimeMillis)
                                requestLog.putInt("REQUEST_COUNT_DAILY_${vendorConfig.adId}", dailyCount + 1)
                                requestLog.putInt("REQUEST_COUNT_HOURLY_${vendorConfig.adId}", hourlyCount + 1)
                                requestAllowed = true
                            }
                        }
                    }
                }
            }
        }
        // A denied vendor is still reported as a request, then as complete with code 4 and zero
        // cost, before the slot moves on.
        if (!requestAllowed) {
            reportAdRequest(adapter, groupIndex, slot)
            AppUtils.reportAdRequestComplete(adapter, groupIndex, slot, 4, 0L)
            loadVendor(groups, groupIndex, slot, vendorIndex + 1, showType)
            return
        }

        val ctx = context
        // Skipped without any report.
        if (ctx == null) {
            loadVendor(groups, groupIndex, slot, vendorIndex + 1, showType)
            return
        }

        // Tracked before loading starts so that the group-advance checks see it as running.
        runningAdapters.add(adapter)
        // err is not read; a null or empty result simply moves this slot to its next vendor.
        adapter.loadCallback = { resultAdapter, resultAds, err ->
            "loadVendors() complete, placement = $placement, groupIndex = $groupIndex, vendorIndex = $vendorIndex, vendorName = ${adapter.vendorConfig.vendorName}, ads = $resultAds".log
            runningAdapters.remove(resultAdapter)
            if (!resultAds.isNullOrEmpty()) {
                // The first result with ads wins. Siblings still loading (state 1) are set to 3,
                // reported with code 2 and their elapsed time, and lose their timeout and
                // callback, so a late result cannot reach the listener. The list is copied and
                // cleared first, so nothing still counts as running.
                if (runningAdapters.isNotEmpty()) {
                    val runningAdapterCopy = runningAdapters.toMutableList()
                    runningAdapters.clear()
                    for (runningAdapter in runningAdapterCopy) {
                        if (runningAdapter.loadState != 1) {
                            continue
                        }
                        runningAdapter.loadState = 3
                        "${runningAdapter.vendorConfig.description()} abort, cost = ${runningAdapter.elapsedTime}".log
                        AppUtils.reportAdRequestComplete(
                            runningAdapter,
                            runningAdapter.loadedCount,
                            runningAdapter.requestCount,
                            2,
                            runningAdapter.elapsedTime
                        )
                        runningAdapter.timeoutHandler.removeCallbacksAndMessages(null)
                        runningAdapter.loadCallback = null
                        runningAdapter.cancel()
                    }
                }
                // Success is delivered as onSuccess followed by onError(null).
                listener?.onSuccess(resultAds)
                listener?.onError(null)
            } else {
                loadVendor(groups, groupIndex, slot, vendorIndex + 1, showType)
            }
        }

        // Only an idle adapter (state 0) is started; loadedCount and requestCount hold the group
        // index and slot, which the abort report above passes on.
        if (adapter.loadState == 0) {
            adapter.loadState = 1
            adapter.startTime = System.currentTimeMillis()
            adapter.loadedCount = groupIndex
            adapter.requestCount = slot
            "${adapter.vendorConfig.description()}, load start".log
            reportAdRequest(adapter, groupIndex, slot)
            adapter.show(showType, ctx, container)
            // Timeouts below 500 ms become 3000; e.g. 200 gives 3000 and 5000 stays 5000.
            adapter.timeoutHandler.postDelayed(
                { AdLoader.onTimeout(adapter) },
                adapter.vendorConfig.timeoutMillis.let { if (it < 500) 3000L else it.toLong() }
            )
        }
    }

    /**
     * Fails with 110001 when no group with a usable vendor can be found for the placement.
     */
    fun start(context: Context, container: ViewGroup?, showType: Int) {
        "start(), placement = $placement".log
        if (canceled) {
            listener?.onError(AdError(14001, "load has cancel", null))
            return
        }

        // Keyed by placement; when AdCache.cache is null, nothing is read from or written to it.
        var groups: AdGroups? = AdCache.cache?.get(placement)
        if (groups == null) {
            // Read from data.placement_config.<placement>.load_config.
            val placementConfig = AdConfig.getMap(null, "data", "placement_config", placement, "load_config")
            if (!placementConfig.isNullOrEmpty()) {
                val adGroup = ArrayList<AdGroups.AdGroup>()
                placementConfig.getListByPath("groups")?.let { groupsConfig ->
                    for (groupItem in groupsConfig) {
                        if (groupItem !is Map<*, *>) {
                            continue
                        }
                        val vendors = ArrayList<VendorConfig>()
                        groupItem.getListByPath("aditem_list")?.let { aditemsConfig ->
                            for (adItem in aditemsConfig) {
                                val vendorAdId = adItem
                                "strategyConfigParser(), adItemId = $vendorAdId".log
                                // Entries that are not strings, or are empty, are skipped.
                                if (vendorAdId !is String || vendorAdId.isEmpty()) {
                                    continue
                                }
                                // Vendor configs are cached under "<placement>_<adId>"; on a miss,
                                // aditems_info.<adId> is parsed and stored.
                                var vendor = VendorConfig.vendorConfigs?.get("${placement}_$vendorAdId")
                                if (vendor == null) {
                                    vendor = AdConfig.getMap(
                                        null,
                                        "data",
                                        "placement_config",
                                        placement,
                                        "aditems_info",
                                        vendorAdId
                                    )?.parserConfig(placement)
                                    if (vendor != null) {
                                        VendorConfig.vendorConfigs?.put(
                                            "${placement}_$vendorAdId",
                                            vendor!!
                                        )
                                    }
                                }
                                vendor?.let { vendors.add(it) }
                            }
                        }
                        // Groups without a usable vendor are dropped, so indexes in the built list
                        // can differ from positions in the config.
                        if (vendors.isNotEmpty()) {
                            // Defaults to 1; values of 0 or below become 1 and values above 8
                            // become 8, e.g. 12 gives 8.
                            val parallelCount = groupItem.getIntByPath("parallelCount", 1).let {
                                "strategyConfigParser(), parallelCount = $it".log
                                if (it <= 0) {
                                    return@let 1
                                } else if (it > 8) {
                                    8
                                } else {
                                    it
                                }
                            }
                            val loadTimeoutMillis =
                                groupItem.getIntByPath("loadTimeoutMillisecond", 0).let {
                                    "strategyConfigParser(), loadTimeout = $it".log
                                    it
                                }
                            adGroup.add(
                                AdGroups.AdGroup(
                                    vendors,
                                    parallelCount,
                                    loadTimeoutMillis
                                )
                            )
                        }
                    }
                }
                if (adGroup.isNotEmpty()) {
                    groups = AdGroups(adGroup)
                }
            }
            // Only a non-empty result is cached, so a missing config is read again on the next
            // start.
            if (groups != null) {
                AdCache.cache?.put(placement, groups)
            }
        }
        if (groups == null || groups.groups.isEmpty()) {
            listener?.onError(AdError(110001, "strategyConfig is empty", null))
            return
        }

        Analytics.report(
            "inner_ad_placement_request",
            "placement",
            placement,
            "in_net",
            getNetType(),
            "sdk_code",
            OhAdsManager.sdkCode,
            "cfg_code",
            OhAdsManager.cfgCode
        )

        // triedGroups is reset and context stored before loadGroup, because loadVendor needs the
        // context to load.
        triedGroups.clear()
        this.context = context
        this.container = container
        loadGroup(groups.groups, 0, showType)
    }

    /**
     * Used both for started adapters and for vendors denied by the request checks.
     */
    private fun reportAdRequest(adapter: AdLoader, groupIndex: Int, slot: Int) {
        val config = adapter.vendorConfig
        Analytics.report(
            "inner_ad_request",
            "placement", placement,
            "ad_id", config.adId,
            "vendor", config.vendorName,
            "group", groupIndex.toString(),
            "slot", slot.toString()
        )
    }

    /**
     * Gives null when the service lookup or the cast throws, so netAvailability is then false.
     */
    private fun activeNetwork() = runCatching {
        (OhAdsManager.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
    }.getOrNull()

    private fun netAvailability(): Boolean = activeNetwork()?.isConnected == true

    /** The connected network's type name, e.g. "WIFI" or "MOBILE", or "NONE". */
    private fun getNetType(): String = activeNetwork()?.takeIf { it.isConnected }?.typeName ?: "NONE"

    /**
     * Success arrives as onSuccess then onError(null); failure arrives as onError with an AdError.
     */
    interface LoadListener {
        fun onSuccess(ads: List<TimedAd>)
        fun onError(error: AdError?)
    }

}
