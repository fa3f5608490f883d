/*
 * Callback that makes AntivirusDetailActivity refresh the held activity's empty view.
 */
package com.oh.app.modules.antivirus

class DetailActivityCallback(private val activity: AntivirusDetailActivity) : Function0<Unit> {
    override fun invoke() {
        AntivirusDetailActivity.refreshEmptyView(activity)
    }
}
