package com.oh.app.main

/**
 * A main-screen tab page, told when its tab becomes the selected one.
 */
interface OnPageShownListener {
    /**
     * Called from the pager's onPageSelected. Pages must not rely on it for the tab shown first.
     */
    fun onPageShown()
}
