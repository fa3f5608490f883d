/*
 * Refreshes every tab list of a DownloadCleanerActivity in one call, skipping tabs whose view or
 * adapter is null, then recomputes the clean button. It is passed to the group items as their
 * change callback.
 */
package com.oh.app.modules.downloadcleaner

class AdapterRefresher(private val activity: DownloadCleanerActivity) : () -> Unit {
    override fun invoke() {
        activity.allFilesView?.apply {
            adapter?.notifyDataSetChanged()
        }
        activity.archivesView?.apply {
            adapter?.notifyDataSetChanged()
        }
        activity.mediaView?.apply {
            adapter?.notifyDataSetChanged()
        }
        activity.documentsView?.apply {
            adapter?.notifyDataSetChanged()
        }
        activity.apksView?.apply {
            adapter?.notifyDataSetChanged()
        }
        activity.updateCleanButton()
    }
}
