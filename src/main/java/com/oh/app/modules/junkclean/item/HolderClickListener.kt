package com.oh.app.modules.junkclean.item

import android.view.View

/**
 * Category rows get this no-op listener, so tapping them changes nothing.
 */
class HolderClickListener(private val holder: CategoryItem.CategoryViewHolder) : View.OnClickListener {

    override fun onClick(view: View) {
        // Clicks on a category row do nothing.
    }
}
