package com.oh.app.main.home

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.oh.app.R
import com.oh.app.databinding.FrameCardBinding
import com.oh.app.modules.database.entity.FileEntity
import com.oh.app.modules.newstorageclean.NewStorageCleanManager
import com.oh.app.modules.newstorageclean.StorageCleanViewModel
import com.oh.app.modules.newstorageclean.itemList.FileListActivity
import com.oh.app.modules.newstorageclean.itemList.ItemListActivity
import com.oh.app.utils.FileSizeFormatter
import com.oh.framework.analytics.AnalyticsLogger
import com.oh.framework.app.base.BaseActivity
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

/**
 * Home card for one storage category, chosen by featureName. Only the four MODULE_DOC_* names fill
 * the card; any other name leaves it unbound.
 */
class HomeDocumentItem(
    private val context: Context,
    private val featureName: String
) : AbstractFlexibleItem<HomeDocumentItem.HomeDocumentViewHolder>() {

    /**
     * Each item builds its own view model over the shared repository, so each card observes its
     * own instance.
     */
    private val storageRepository = StorageCleanViewModel(NewStorageCleanManager.repository)
    override fun getLayoutRes() = R.layout.home_document_item

    /**
     * Every instance hashes alike while equals is identity only, so equal items still share a hash
     * as the contract requires.
     */
    override fun hashCode(): Int {
        return HomeDocumentItem::class.java.hashCode()
    }

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<*>>
    ) = HomeDocumentViewHolder(FrameCardBinding.bind(view), adapter)

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<*>>,
        holder: HomeDocumentViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        // Observing needs a LifecycleOwner; for any context that is not a BaseActivity the card is
        // left with whatever the holder last showed.
        if (context is BaseActivity) {
            val lifecycleOwner = context as LifecycleOwner
            when (featureName) {
                "MODULE_DOC_PHOTO" -> {
                    holder.binding.run {
                        moduleTitleLabel.text =
                            context.getString(R.string.home_module_document_photo)
                        moduleIconImageView.setImageResource(R.drawable.home_module_doc_photo)
                        contentLayout.setBackgroundResource(R.drawable.shape_home_doc_photo)
                    }
                    // Each bind replaces the earlier observer, and unbindViewHolder drops it.
                    storageRepository.imageList.removeObservers(lifecycleOwner)
                    storageRepository.imageList.observe(lifecycleOwner) { imageList ->
                        if (NewStorageCleanManager.isScanning.get()) {
                            holder.binding.moduleSubtitleLabel.text = context.getString(R.string.photo_clean_scanning)
                        } else {
                            holder.binding.moduleSubtitleLabel.text =
                                FileSizeFormatter.formatSize(totalSize(imageList))

                            holder.binding.root.setOnClickListener {

                                // The list is handed over through a static setter rather than the
                                // intent, copied so later LiveData updates do not change what the
                                // next screen shows.
                                ItemListActivity.setItemEntities(ArrayList(imageList))
                                context.startActivity(
                                    Intent(
                                        context,
                                        ItemListActivity::class.java
                                    ).apply {
                                        putExtra("EXTRA_TITLE", context.getString(R.string.photo_clean_my_album_all))
                                        // Show type 0 selects photos in ItemListActivity; the
                                        // video card passes 1.
                                        putExtra(
                                            "EXTRA_SHOW_TYPE",
                                            0
                                        )
                                    }
                                )
                                AnalyticsLogger.logEvent("home_button", "press", "doc_photo")
                            }
                        }
                    }
                }
                "MODULE_DOC_VIDEO" -> {
                    holder.binding.run {
                        moduleTitleLabel.text =
                            context.getString(R.string.home_module_document_video)
                        moduleIconImageView.setImageResource(R.drawable.home_module_doc_video)
                        contentLayout.setBackgroundResource(R.drawable.shape_home_doc_video)
                    }
                    storageRepository.videoList.removeObservers(lifecycleOwner)
                    storageRepository.videoList.observe(lifecycleOwner) { videoList ->
                        if (NewStorageCleanManager.isScanning.get()) {
                            holder.binding.moduleSubtitleLabel.text = context.getString(R.string.photo_clean_scanning)
                        } else {
                            holder.binding.moduleSubtitleLabel.text =
                                FileSizeFormatter.formatSize(
                                    totalSize(videoList)
                                )

                            holder.binding.root.setOnClickListener {

                                ItemListActivity.setItemEntities(ArrayList(videoList))
                                context.startActivity(
                                    Intent(
                                        context,
                                        ItemListActivity::class.java
                                    ).apply {
                                        putExtra("EXTRA_TITLE", context.getString(R.string.video_clean_my_album_all))
                                        putExtra(
                                            "EXTRA_SHOW_TYPE",
                                            1
                                        )
                                    }
                                )
                                AnalyticsLogger.logEvent("home_button", "press", "doc_video")
                            }
                        }
                    }
                }
                "MODULE_DOC_AUDIO" -> {
                    holder.binding.run {
                        moduleTitleLabel.text =
                            context.getString(R.string.home_module_document_audio)
                        moduleIconImageView.setImageResource(R.drawable.home_module_doc_audio)
                        contentLayout.setBackgroundResource(R.drawable.shape_home_doc_audio)
                    }
                    storageRepository.audioList.removeObservers(lifecycleOwner)
                    storageRepository.audioList.observe(lifecycleOwner) { soundList ->
                        if (NewStorageCleanManager.isScanning.get()) {
                            holder.binding.moduleSubtitleLabel.text = context.getString(R.string.photo_clean_scanning)
                        } else {
                            holder.binding.moduleSubtitleLabel.text =
                                FileSizeFormatter.formatSize(totalSize(soundList))

                            holder.binding.root.setOnClickListener {

                                FileListActivity.setFileEntities(
                                    ArrayList(
                                        soundList
                                    )
                                )
                                context.startActivity(
                                    Intent(
                                        context,
                                        FileListActivity::class.java
                                    ).apply {
                                        // Category 3 is the audio list; the file card passes 4.
                                        // These must match the values FileListActivity expects.
                                        putExtra(
                                            "EXTRA_KEY_CATEGORY",
                                            3
                                        )
                                    }
                                )
                                AnalyticsLogger.logEvent("home_button", "press", "doc_audio")
                            }
                        }
                    }
                }
                "MODULE_DOC_FILE" -> {
                    holder.binding.run {
                        moduleTitleLabel.text =
                            context.getString(R.string.home_module_document_file)
                        moduleIconImageView.setImageResource(R.drawable.home_module_doc_file)
                        contentLayout.setBackgroundResource(R.drawable.shape_home_doc_file)
                    }

                    storageRepository.documentList.removeObservers(lifecycleOwner)
                    storageRepository.documentList.observe(lifecycleOwner) { documentList ->
                        if (NewStorageCleanManager.isScanning.get()) {
                            holder.binding.moduleSubtitleLabel.text = context.getString(R.string.photo_clean_scanning)
                        } else {
                            holder.binding.moduleSubtitleLabel.text =
                                FileSizeFormatter.formatSize(totalSize(documentList))

                            holder.binding.root.setOnClickListener {

                                FileListActivity.setFileEntities(
                                    ArrayList(
                                        documentList
                                    )
                                )
                                context.startActivity(
                                    Intent(context, FileListActivity::class.java).apply {
                                        putExtra(
                                            "EXTRA_KEY_CATEGORY",
                                            4
                                        )
                                    }
                                )
                                AnalyticsLogger.logEvent("home_button", "press", "doc_file")
                            }
                        }
                    }
                    // Repeats the background already set in the run block above; the result is the
                    // same drawable.
                    holder.binding.contentLayout.setBackgroundResource(R.drawable.shape_home_doc_file)
                }
            }
        }
    }

    override fun unbindViewHolder(
        adapter: FlexibleAdapter<IFlexible<*>>,
        holder: HomeDocumentViewHolder,
        position: Int
    ) {
        (context as? BaseActivity)?.let { owner ->
            storageRepository.run { listOf(imageList, videoList, audioList, documentList) }
                .forEach { it.removeObservers(owner) }
        }
    }

    /**
     * Sums entity sizes in bytes as a Long, e.g. files of 1,500 and 2,500 give 4,000. An empty
     * list gives 0.
     */
    private fun totalSize(list: MutableList<FileEntity>): Long {
        var totalSize = 0L
        list.forEach {
            totalSize += it.size
        }
        return totalSize
    }

    /**
     * Identity equality means the adapter treats every instance as distinct, even with the same
     * featureName.
     */
    override fun equals(other: Any?): Boolean {
        return other === this
    }

    /**
     * The false argument to FlexibleViewHolder is passed through as given; the binding stays
     * public so bindViewHolder can reach its views.
     */
    class HomeDocumentViewHolder(val binding: FrameCardBinding, adapter: FlexibleAdapter<*>) :
        FlexibleViewHolder(binding.root, adapter, false)
}
