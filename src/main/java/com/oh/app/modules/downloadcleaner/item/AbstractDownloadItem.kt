/*
 * Base item for selectable download rows, holding a selection flag and a byte size that group
 * headers add up.
 */
package com.oh.app.modules.downloadcleaner.item

import com.oh.app.modules.downloadcleaner.data.BaseDownloadData
import com.oh.app.modules.downloadcleaner.data.DownloadFileInfo
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

abstract class AbstractDownloadItem<D : BaseDownloadData, T: eu.davidea.viewholders.FlexibleViewHolder>
    (data: D)
    : AbstractFlexibleItem<T>() {

    var selected = false

    /**
     * Casts the constructor data to DownloadFileInfo and copies its length once, when the item is
     * built.
     */
    var size = (data as DownloadFileInfo).size
}
