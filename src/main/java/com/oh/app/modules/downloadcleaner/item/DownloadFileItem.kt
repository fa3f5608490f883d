/*
 * One file row in a FlexibleAdapter list. Binding shows the name, formatted size, modified date,
 * checkbox and an icon picked by type code. A checkbox click copies the box's checked state into
 * the item and calls onSelectChange, so the owner can refresh the totals or the header.
 */
package com.oh.app.modules.downloadcleaner.item

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.oh.app.R
import com.oh.app.modules.downloadcleaner.data.DownloadFileInfo
import com.oh.app.utils.FileSizeFormatter
import com.oh.app.view.CheckBoxLargeView
import eu.davidea.flexibleadapter.items.IFlexible
import java.text.SimpleDateFormat
import java.util.Locale

class DownloadFileItem(val downloadFileInfo: DownloadFileInfo,
                       val onSelectChange: (DownloadFileItem) -> Unit
) : AbstractDownloadItem<DownloadFileInfo, DownloadFileItem.DownloadFileViewHolder>(downloadFileInfo) {

    companion object {
        /**
         * Reads the checkbox after the click and stores that as the item's selection before
         * notifying the owner.
         */
        fun onCheckClicked(item: DownloadFileItem, holder: DownloadFileViewHolder, view: View?) {
            item.selected = holder.checkBox.checked
            item.onSelectChange(item)
        }
    }

    /**
     * Each item has its own formatter, which turns lastModified milliseconds into year/month/day
     * in the default locale.
     */
    private val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())

    /**
     * Identity equality: two items built from equal DownloadFileInfo values still count as
     * different rows.
     */
    override fun equals(o: Any?): Boolean = this === o

    override fun getLayoutRes(): Int {
        return R.layout.item_download_info_detail
    }

    override fun createViewHolder(view: View, adapter: eu.davidea.flexibleadapter.FlexibleAdapter<IFlexible<*>>): DownloadFileViewHolder {
        return DownloadFileViewHolder(view, adapter)
    }

    override fun bindViewHolder(adapter: eu.davidea.flexibleadapter.FlexibleAdapter<IFlexible<*>>?, holder: DownloadFileViewHolder, position: Int, payloads: MutableList<Any>?) {
        holder.titleLabel.text = downloadFileInfo.name
        holder.sizeLabel.text = FileSizeFormatter.formatSize(size)
        holder.subtitleLabel.text = dateFormat.format(downloadFileInfo.lastModified)
        // The listener is set again on every bind because holders are recycled, and it must
        // capture the item currently bound.
        holder.checkBox.setChecked(selected)
        holder.checkBox.setOnClickListener { view -> onCheckClicked(this, holder, view) }
        // The codes match those set by DownloadFileUtils.classifyFile: 1 apk, 2 archive, 4
        // document, 5 audio, 6 video.
        when (downloadFileInfo.type) {
            1 ->
                holder.iconImageView.setImageResource(R.drawable.svg_download_file_type_apk)
            2 ->
                holder.iconImageView.setImageResource(R.drawable.svg_download_file_type_zip)
            4 ->
                holder.iconImageView.setImageResource(R.drawable.svg_download_file_type_text)
            5 ->
                holder.iconImageView.setImageResource(R.drawable.svg_download_file_type_music)
            6 ->
                holder.iconImageView.setImageResource(R.drawable.svg_download_file_type_video)
        }
    }

    /**
     * Looks up the row's child views once per holder, so binding can set them directly.
     */
    class DownloadFileViewHolder(view: View, adapter: eu.davidea.flexibleadapter.FlexibleAdapter<*>) : eu.davidea.viewholders.FlexibleViewHolder(view, adapter, false) {
        val titleLabel: TextView = view.findViewById(R.id.title_label)
        val sizeLabel: TextView = view.findViewById(R.id.size_label)
        val subtitleLabel: TextView = view.findViewById(R.id.subtitle_label)
        val checkBox: CheckBoxLargeView = view.findViewById(R.id.checkbox)
        val iconImageView: AppCompatImageView = view.findViewById(R.id.icon_image_view)
    }
}
