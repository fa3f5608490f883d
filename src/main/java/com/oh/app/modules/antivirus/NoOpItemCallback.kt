/*
 * Item callback that does nothing with the item it receives.
 */
package com.oh.app.modules.antivirus

import com.oh.app.modules.antivirus.item.AntivirusDetailItem

object NoOpItemCallback : Function1<AntivirusDetailItem, Unit> {
    override fun invoke(item: AntivirusDetailItem) {
    }
}
