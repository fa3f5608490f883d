/*
 * A list row for one file in the storage-clean detail screen. The name and a type icon are derived
 * once, at construction. bindViewHolder fills a DetailFileViewHolder and wires two clicks: the row
 * opens the file in an external app, and the checkbox toggles selectState and informs
 * selectionListener. FileGroupHeader.addEntityItem sets that listener to forward to the group's
 * own listener.
 */
package com.oh.app.modules.storageclean.detail

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import com.oh.app.R
import com.oh.app.modules.database.entity.FileEntity
import com.oh.app.modules.storageclean.SelectionListener
import com.oh.app.utils.FileIconMapper
import com.oh.app.utils.FileSizeFormatter
import com.oh.app.view.ThreeStateView
import com.oh.device.support.AppFileProvider
import com.oh.device.utils.MimeTypeUtils
import com.oh.framework.analytics.AnalyticsLogger
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import java.io.File

class DetailFileItem(context: Context, file: FileEntity) : FileItem(context, file) {

    /**
     * Set by FileGroupHeader.addEntityItem; while it is null, checkbox clicks notify nobody.
     */
    var selectionListener: SelectionListener? = null

    private val fileName: String? = File(file.filePath).name
    private val iconRes: Int

    /**
     * Takes the text after the last dot of the whole path as the extension; with no dot, the full
     * path is passed to the icon lookup.
     */
    init {
        var ext = file.filePath
        val indexExt = ext.lastIndexOf(".")
        if (indexExt != -1) {
            ext = ext.substring(indexExt + 1, ext.length)
        }
        iconRes = FileIconMapper.getFileIconRes(ext)
    }

    /**
     * Equality is by identity, so two rows for the same file stay distinct items in the adapter.
     */
    override fun equals(other: Any?): Boolean {
        return this === other
    }

    override fun hashCode(): Int {
        var result = selectionListener?.hashCode() ?: 0
        result = 31 * result + (fileName?.hashCode() ?: 0)
        result = 31 * result + iconRes
        return result
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>?): FileItemViewHolder {
        return DetailFileViewHolder(view, adapter)
    }

    /**
     * Listeners are set again on every bind because holders are reused for other rows; a holder of
     * another type is left untouched.
     */
    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>?, holder: FileItemViewHolder?,
        position: Int, payloads: MutableList<Any>?) {
        val viewHolder = holder

        if (viewHolder is DetailFileViewHolder) {
            viewHolder.iconView.setImageResource(iconRes)
            viewHolder.titleView.text = fileName
            viewHolder.subtitleView.text = FileSizeFormatter.formatSize(file.fileSize)
            viewHolder.itemView.setOnClickListener(this::openFile)
            viewHolder.checkState.setState(selectState)
            viewHolder.checkboxContainer.setOnClickListener {
                onSelectClick(viewHolder, it)
            }
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.space_clean_detail_file_item
    }

    inner class DetailFileViewHolder(view: View, adapter: FlexibleAdapter<*>?) : FileItemViewHolder(view, adapter) {
        var iconView: AppCompatImageView = view.findViewById(R.id.icon_image_view)
        var titleView: TextView = view.findViewById(R.id.title_label)
        var subtitleView: TextView = view.findViewById(R.id.subtitle_label)
        var checkState: ThreeStateView = view.findViewById(R.id.three_state_view)
        var checkboxContainer: ViewGroup = view.findViewById(R.id.checkbox_container)
    }

    /**
     * The new state comes from what the checkbox shows, not from selectState: any non-zero value,
     * including a mixed 2, becomes 0, and 0 becomes 1. The model and the view are both updated
     * before the listener runs, so the header reads the new state.
     */
    private fun onSelectClick(holder: FileItemViewHolder, view: View) {
        holder as DetailFileViewHolder
        val checkOrUncheck =
            if (holder.checkState.getState() != 0)
                0
            else
                1
        selectState = checkOrUncheck
        holder.checkState.setState(checkOrUncheck)
        selectionListener?.onSelectionChanged()
    }

    /**
     * Builds a VIEW intent with read permission granted on the URI. On API 24 and up it uses a
     * content URI from AppFileProvider; below that it uses a file URI.
     */
    private fun openFile(view: View) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            val fileToOpen = File(file.filePath)
            val uri: Uri
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = AppFileProvider.getUri(fileToOpen)
            } else {
                uri = Uri.fromFile(fileToOpen)
            }
            val path = fileToOpen.path
            val index: Int = path.lastIndexOf(".")
            var mimeType: String? = null
            if (index != -1) {
                val filePath = fileToOpen.path
                val fileSuffix = filePath.substring(index + 1)
                mimeType = MimeTypeUtils.getMimeType(fileSuffix)
            }
            // A missing suffix or an unknown type falls back to the type for txt.
            if (TextUtils.isEmpty(mimeType)) {
                mimeType = MimeTypeUtils.getMimeType("txt")
            }
            intent.setDataAndType(uri, mimeType)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(context, context.getString(R.string.space_clean_file_type_not_supported), Toast.LENGTH_LONG).show()
        }

        // Runs whether or not the open succeeded; only fileType 3 and 4 log an event.
        when (file.fileType) {
            3 -> {
                AnalyticsLogger.logEvent("space_detailpage_audio_clicked", null)
            }

            4 -> {
                AnalyticsLogger.logEvent("space_detailpage_doc_clicked", null)
            }
        }
    }
}
