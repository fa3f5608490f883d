package com.oh.app.main

/**
 * A main-screen tab page that wants to know when its tab is selected.
 */
interface OnPageShownListener {
    fun onPageShown()
}
