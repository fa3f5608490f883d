package com.oh.app.modules.downloadcleaner.item

import com.oh.app.modules.downloadcleaner.data.BaseDownloadData
import com.oh.app.modules.downloadcleaner.data.DownloadFileInfo
import eu.davidea.flexibleadapter.items.a_2

abstract class AbstractDownloadItem<D : BaseDownloadData, T: eu.davidea.viewholders.d>
    (data: D)
    : a_2<T>() {

    var selected = false

    /**
     * The cast throws for any BaseDownloadData that is not a DownloadFileInfo; the size is read
     * once at construction.
     */
    var size = (data as DownloadFileInfo).size
}
