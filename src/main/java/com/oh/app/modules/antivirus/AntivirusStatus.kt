package com.oh.app.modules.antivirus

import com.example.libsecurity.OHAVLAppInfo
import com.oh.bb.mmkv.KvStore

/**
 * State of the antivirus module shared by the home header and the scan screens: the threats of
 * the last scan, the counts shown while scanning and the module's preferences.
 */
object AntivirusStatus {
    /** Holds PREF_KEY_LAST_SCAN_TIME and PREF_KEY_LAST_CLEAN_TIME. */
    val preferences: KvStore by lazy { KvStore.openMultiProcess("PREF_FILE_NAME_ANTIVIRUS") }

    var threatList: List<OHAVLAppInfo> = emptyList()

    var scanCount = 0

    var finishedItemCount = 0

    fun isDangerous(): Boolean = threatList.isNotEmpty()

    fun isDeviceSafe(): Boolean = threatList.isEmpty()

    /**
     * Runs the scan screen to its end without a new scan, as a scan that found nothing; the post
     * lands after onStart has queued the animations.
     */
    fun skipScan(activity: AntivirusScanActivity) {
        activity.binding.root.post { AntivirusScanActivity.startProgress(activity) }
    }
}
