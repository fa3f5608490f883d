/*
 * Row holder that looks up the five views of the item layout once at construction, so
 * AntivirusDetailItem can set them directly on each bind and animate them on click.
 */
package com.oh.app.modules.antivirus.item

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.oh.app.R
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.viewholders.FlexibleViewHolder

/**
 * The false passed to FlexibleViewHolder is its stickyHeader flag.
 */
class AntivirusItemViewHolder(view: View, adapter: FlexibleAdapter<*>) : FlexibleViewHolder(view, adapter, false) {
    val iconView: ImageView

    val titleView: TextView

    val subTitleView: TextView

    val processButton: Button

    val checkMarkView: AppCompatImageView

    init {
        // Each lookup is cast to a non-null type, so a missing id or a different view class in the
        // layout throws at construction.
        this.iconView = itemView.findViewById(R.id.iconImageView) as ImageView
        this.titleView = itemView.findViewById(R.id.title) as TextView
        this.subTitleView = itemView.findViewById(R.id.subTitle) as TextView
        this.processButton = itemView.findViewById(R.id.processButton) as Button
        this.checkMarkView = itemView.findViewById(R.id.checkMarkImageView) as AppCompatImageView
    }
}
