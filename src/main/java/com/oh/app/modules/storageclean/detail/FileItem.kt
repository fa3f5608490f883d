/*
 * Base for file rows in the detail list. It holds the context, the FileEntity and a selectState
 * that starts at 1, which FileGroupHeader reads and writes.
 */
package com.oh.app.modules.storageclean.detail

import android.content.Context
import android.view.View
import com.oh.app.modules.database.entity.FileEntity
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.viewholders.FlexibleViewHolder

abstract class FileItem(val context: Context, var file: FileEntity) : AbstractFlexibleItem<FileItem.FileItemViewHolder>() {

    var selectState = 1

    open class FileItemViewHolder(view: View, adapter: FlexibleAdapter<*>?) : FlexibleViewHolder(view, adapter,
        false)
}
