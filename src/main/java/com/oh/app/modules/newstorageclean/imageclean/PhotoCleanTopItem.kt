/*
 * A header row that shows how many photos were found and how much space they take up. The caller
 * updates count and totalSize, and bindViewHolder rebuilds both lines of text from them each time
 * the row is bound. The count line uses PluralTextFormatter with the single and plural string
 * resources and the warning colour. The size line is formatted text in which the size is tinted
 * with the same warning colour.
 */
package com.oh.app.modules.newstorageclean.imageclean

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.oh.app.R
import com.oh.app.databinding.TwoLineTextBinding
import com.oh.app.utils.FileSizeFormatter
import com.oh.app.view.PluralTextFormatter
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class PhotoCleanTopItem(val context: Context, var count: Int = 0, var totalSize: Long = 0) : AbstractFlexibleItem<RecyclerView.ViewHolder>() {

    /**
     * Built once per item and reused on every bind, so binding does not resolve the colour again.
     */
    private val warningSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.junk_clean_warning_color))

    /**
     * Identity equality keeps each header instance a separate adapter entry whatever its field
     * values.
     */
    override fun equals(other: Any?): Boolean {
        return this === other
    }

    override fun hashCode(): Int {
        return System.identityHashCode(this)
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>): RecyclerView.ViewHolder {
        return TopItemViewHolder(TwoLineTextBinding.bind(view), adapter)
    }

    override fun getLayoutRes(): Int {
        return R.layout.photo_clean_top_item
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val h = holder as TopItemViewHolder
        h.binding.secondaryText.text = PluralTextFormatter.selectAndFormat(R.string.photo_clean_total_count_single, R.string.photo_clean_total_count, R.color.junk_clean_warning_color, null, count)
        // The false argument is passed on to FileSizeFormatter as it stands.
        val sizeString = FileSizeFormatter.formatSize(totalSize, false)
        val sizeSpanString = SpannableString(context.getString(R.string.photo_clean_total_size, sizeString))
        // Tints characters 0 up to the length of sizeString in the formatted message, for example
        // indices 0 to 6 for a seven-character size.
        sizeSpanString.setSpan(warningSpan, 0, sizeString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        h.binding.primaryText.text = sizeSpanString
    }

    class TopItemViewHolder(val binding: TwoLineTextBinding, adapter: FlexibleAdapter<*>) : FlexibleViewHolder(binding.root, adapter, false)
}
