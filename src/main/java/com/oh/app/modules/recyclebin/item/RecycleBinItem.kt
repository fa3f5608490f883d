/*
 * Base for recycle-bin rows. It copies the entity's size once at construction and holds a mutable
 * selected flag that rows and group headers read and write.
 */
package com.oh.app.modules.recyclebin.item

import com.oh.app.modules.database.entity.FileEntity
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.viewholders.FlexibleViewHolder

abstract class RecycleBinItem<D : FileEntity, T : FlexibleViewHolder>(
        data: D
) : AbstractFlexibleItem<T>() {
    
    var size: Long = data.size
    var selected = false
    
}
