/*
 * Pairs an experiment key with the multi-process key-value file that stores assignments.
 */
package com.oh.app.segment

import com.oh.bb.mmkv.KvStore

class Segment(val segmentKey: SegmentKey) {
    private val PREF_FILE_NAME = "PREF_FILE_NAME_SEGMENT"

    val segmentPrefs: KvStore = KvStore.defaultInstance.openMultiProcess(PREF_FILE_NAME)
}
