package com.oh.framework.app.session

/**
 * Hears the app's sessions (from the first started activity until none has been started for a
 * while); both callbacks are optional.
 */
interface SessionListener {
    /**
     * The empty defaults let a listener override only the callback it needs.
     */
    fun onSessionStart() {}
    fun onSessionEnd() {}
}
