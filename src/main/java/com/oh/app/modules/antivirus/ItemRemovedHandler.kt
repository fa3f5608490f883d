/*
 * Removal callback that drops the given item from the activity's list, then hands the updated list
 * to its adapter.
 */
package com.oh.app.modules.antivirus

import com.oh.app.modules.antivirus.item.AntivirusDetailItem

class ItemRemovedHandler(private val activity: AntivirusDetailActivity) : Function1<AntivirusDetailItem, Unit> {
    override fun invoke(item: AntivirusDetailItem) {
        activity.items.remove(item)
        activity.adapter.updateDataSet(activity.items, true)
    }
}
