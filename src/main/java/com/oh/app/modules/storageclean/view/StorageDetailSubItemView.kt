/*
 * View that inflates a layout with a dot, label, progress bar and value text, and exposes setters
 * for the dot color, title and formatted size.
 */
package com.oh.app.modules.storageclean.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import com.oh.app.R
import com.oh.app.databinding.DotProgressBinding
import com.oh.app.utils.FileSizeFormatter

class StorageDetailSubItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * Inflated with attachToRoot false, then added by hand and bound to the same inflated view.
     */
    val binding: DotProgressBinding = LayoutInflater.from(context).inflate(R.layout.storage_detail_sub_item, this, false).run {
        addView(this)
        DotProgressBinding.bind(this)
    }

    @ColorInt
    @get:JvmName("getColor")
    var dotColor: Int = 0
        set(@ColorInt value) {
            field = value
            binding.dot.setColor(value)
        }

    /**
     * Showing a size replaces the progress bar with the formatted text.
     */
    fun setSize(value: Long) {
        binding.progressBar.visibility = GONE
        binding.valueText.visibility = VISIBLE
        binding.valueText.text = FileSizeFormatter.formatSize(value)
    }

    fun setTitle(title: String) {
        binding.label.text = title
    }

}
