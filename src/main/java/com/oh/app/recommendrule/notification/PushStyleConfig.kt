/*
 * Keeps notification settings in a single-process key-value file and gives each install one push
 * style for an experiment. Integer settings pass straight through getInt and putInt to that file.
 * The chosen style is kept in the segment's multi-process file instead, under the test name.
 */
package com.oh.app.recommendrule.notification

import com.oh.app.segment.Segment
import com.oh.app.segment.SegmentKey
import com.oh.bb.mmkv.KvStore

object PushStyleConfig {
    private const val PREF_FILE_NAME = "PREF_FILE_NAME_NOTIFICATION"

    val prefs = KvStore.defaultInstance.openSingleProcess(PREF_FILE_NAME)

    fun getInt(key: String, default: Int): Int = prefs.getInt(key, default)

    fun putInt(key: String, value: Int) = prefs.putInt(key, value)

    val pushStyleSegment: Segment = Segment(
        object : SegmentKey {
            override val styles: ArrayList<String>
                get() = ArrayList<String>().apply {
                    add("PUSH_DEFAULT_STYLE")
                    add("PUSH_BUTTON_STYLE")
                    add("PUSH_BUTTON_WITH_NUMBER_BADGE_STYLE")
                    add("PUSH_BUTTON_WITH_SMALL_BADGE_STYLE")
                    add("PUSH_SMALL_BADGE_STYLE")
                    add("PUSH_SMALL_BADGE_WITH_FOLDER_ICON_STYLE")
                }

            override val testName: String
                get() = "PushStyle"

        }
    )

    init {
        // Assign a random push style once if none is stored yet
        var style = pushStyleSegment.segmentPrefs.getString(pushStyleSegment.segmentKey.testName, "")
        // Null or empty means no style has been drawn yet; once a style is stored, later loads of
        // the object keep it.
        if (style.isNullOrEmpty()) {
            style = pushStyleSegment.segmentKey.styles.random()
            pushStyleSegment.segmentPrefs.putString(pushStyleSegment.segmentKey.testName, style)
        }
    }
}
