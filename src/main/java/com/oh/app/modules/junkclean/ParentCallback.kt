package com.oh.app.modules.junkclean

/**
 * Told by a row of the junk list when the selection of its own rows changed, so that it can
 * refresh its state and tell its own parent.
 */
interface ParentCallback {
    /**
     * Each level calls its own parent's onStateChanged, so one change climbs to the top row.
     */
    fun onStateChanged()
}
