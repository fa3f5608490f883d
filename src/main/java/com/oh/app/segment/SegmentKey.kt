/*
 * Describes an experiment: its storage key and its candidate style names.
 */
package com.oh.app.segment

interface SegmentKey {
    val testName: String
    val styles: ArrayList<String>
}
