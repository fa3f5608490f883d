package com.oh.app.modules.antivirus.item

/**
 * Runnable that passes its item to that item's own onItemRemoved callback.
 */
class ItemRemovalRunnable(private val item: AntivirusDetailItem) : Runnable {
    override fun run() {
        this.item.onItemRemoved.invoke(this.item)
    }
}
