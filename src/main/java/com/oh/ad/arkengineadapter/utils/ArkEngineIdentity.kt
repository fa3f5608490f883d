/*
 * Provides a per-install user id that is kept in memory and in the multi-process key-value store
 * under USER_ID_0, plus a slot for the uuid returned by registration. The id is the MD5 of a
 * name-based UUID built from appCode and device build fields, or of a random UUID when that
 * derivation fails.
 */
package com.oh.ad.arkengineadapter.utils

import android.os.Build
import com.oh.ad.core.utils.Md5Utils
import com.oh.bb.mmkv.KvStore
import java.nio.charset.Charset
import java.util.UUID

internal object ArkEngineIdentity {

    @JvmField
    var userId: String? = null

    @JvmStatic
    fun getUserId(appCode: String): String {
        var userId = userId
        // Once the id is cached in memory it is returned as is, even when a later call passes a
        // different appCode.
        if (userId == null) {
            userId = ""
            KvStore.openMultiProcess("ohads_arkengine_data")
                .also {
                    userId = it.getString("USER_ID_0", "")
                    if (userId.isNullOrEmpty()) {
                        val tmp = arrayListOf(appCode)
                        var uuid = genBuildInfoUUID(tmp)
                        if (uuid == null) {
                            uuid = genRandomUUID()
                        }
                        userId = Md5Utils.toMd5(uuid)
                        it.putString("USER_ID_0", userId)
                    }
                }
            ArkEngineIdentity.userId = userId
        }
        return userId ?: ""
    }

    /**
     * @param tmp 任何唯一的字符串
     */
    private fun genBuildInfoUUID(tmp: List<String>): String? {
        var uuidStr: String? = null
        try {
            val version = Build.FINGERPRINT.run { ifEmpty { "unknown" } }
            val time = Build.TIME.toString()
            val hardware = Build.HARDWARE.run { ifEmpty { "unknown" } }
            // For appCode abc this hashes abc;fingerprint;buildtime;hardware, so the same app on
            // the same build gives the same UUID, which becomes 32 hex digits once the dashes are
            // removed.
            val bytes = "${tmp.joinToString(";")};$version;$time;$hardware"
                .toByteArray(Charset.forName("UTF-8"))
            uuidStr = UUID.nameUUIDFromBytes(bytes).toString()
            uuidStr = uuidStr.replace("-", "")
        } catch (e: Throwable) {
            // the caller falls back to a random UUID
        }
        return uuidStr
    }

    private fun genRandomUUID(): String {
        var uuidStr = ""
        try {
            uuidStr = UUID.randomUUID().toString().replace("-", "")
        } catch (e: Throwable) {
            // an empty id is used when no UUID can be generated
        }
        return uuidStr
    }

    @JvmField
    var responseUuid: String? = null
}
