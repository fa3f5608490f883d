/*
 * Detects the device ROM by reading system properties through the getprop shell command.
 * hasSystemProperty maps a marker key to the property actually read, and getSystemProperty starts
 * one getprop process per call, so each check costs a process launch. The init block runs these
 * checks when RomUtils is first touched, which also fills the key map.
 */
package com.oh.framework.utils

import android.os.Build
import android.text.TextUtils
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.HashMap
import java.util.Locale

object RomUtils {
    /**
     * Built on first use; each entry maps a marker key to the property whose value is checked,
     * e.g. "ro.vivo.os.version" is answered by reading "ro.vivo.os.build.display.id".
     */
    var romTypeMap: HashMap<String, String>? = null

    fun hasSystemProperty(key: String): Boolean {
        if (romTypeMap == null) {
            romTypeMap = hashMapOf(
                "ro.miui.ui.version.name" to "ro.miui.ui.version.name",
                "ro.build.version.emui" to "ro.build.version.emui",
                "ro.build.version.opporom" to "ro.build.version.opporom",
                "ro.vivo.os.version" to "ro.vivo.os.build.display.id",
                "ro.gn.sv.version" to "ro.build.display.id",
                "ro.lenovo.lvp.version" to "ro.lenovo.lvp.version",
                "ro.smartisan.version" to "ro.smartisan.version",
                "ro.flyme.published" to "ro.build.display.id"
            )
        }
        // The key must be one of the map's keys, otherwise the lookup is null and !! throws; an
        // empty or absent property value counts as false.
        return !TextUtils.isEmpty(getSystemProperty(romTypeMap!![key]!!))
    }

    val isOppo: Boolean
        get() = hasSystemProperty("ro.build.version.opporom")

    val isVivo: Boolean
        get() = hasSystemProperty("ro.vivo.os.version")

    fun getSystemProperty(propName: String?): String? {
        var reader: BufferedReader? = null
        return try {
            // Runs "getprop <name>" with the name as given; each call starts a new process.
            val p = Runtime.getRuntime().exec("getprop $propName")
            reader = BufferedReader(InputStreamReader(p.inputStream), 1024)
            // readLine returns null when there is no output, which is returned to the caller as no
            // value.
            val line: String? = reader.readLine()
            reader.close()
            line
        } catch (e: IOException) {
            // A failure to start or read the process is reported as no value, the same as an unset
            // property.
            null
        } finally {
            if (reader != null) {
                try {
                    reader.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    // Probes the ROM type and its version property once; the results are not kept
    init {
        // True only when none of the eight markers is set, in which case the manufacturer string
        // is upper-cased instead.
        if (!hasSystemProperty("ro.miui.ui.version.name") && !hasSystemProperty("ro.build.version.emui") && !isOppo && !isVivo
            && !hasSystemProperty("ro.gn.sv.version") && !hasSystemProperty("ro.smartisan.version")
            && !hasSystemProperty("ro.lenovo.lvp.version") && !hasSystemProperty("ro.flyme.published")
        ) {
            Build.MANUFACTURER.uppercase(Locale.getDefault())
        }
        // The first marker found in this fixed order wins; both "ro.gn.sv.version" and
        // "ro.flyme.published" read the generic "ro.build.display.id".
        if (hasSystemProperty("ro.miui.ui.version.name")) {
            getSystemProperty("ro.miui.ui.version.name")
        } else if (hasSystemProperty("ro.build.version.emui")) {
            getSystemProperty("ro.build.version.emui")
        } else if (isOppo) {
            getSystemProperty("ro.build.version.opporom")
        } else if (isVivo) {
            getSystemProperty("ro.vivo.os.build.display.id")
        } else if (hasSystemProperty("ro.gn.sv.version")) {
            getSystemProperty("ro.build.display.id")
        } else if (hasSystemProperty("ro.flyme.published")) {
            getSystemProperty("ro.build.display.id")
        } else if (hasSystemProperty("ro.lenovo.lvp.version")) {
            getSystemProperty("ro.lenovo.lvp.version")
        } else if (hasSystemProperty("ro.smartisan.version")) {
            getSystemProperty("ro.smartisan.version")
        }
    }
}
