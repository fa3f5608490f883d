/*
 * Lists APK file records from the view model, lets the user check them and deletes the checked
 * files from disk and from the view model, then opens a result page. The loaded list is filtered
 * by the "BUNDLE_TYPE" argument and sorted by sortType. Every checkbox change, select-all toggle
 * or single delete goes through refreshSelectionUi, which recomputes the header state, the
 * subtitle counts and the button size. A bulk delete first needs storage permission, then a
 * confirm dialog. After the dialog is confirmed, a slide-out animation runs at 500 ms and the
 * result page opens at 1000 ms.
 */
package com.oh.app.modules.apkmanager

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.oh.app.R
import com.oh.app.databinding.ThreeStateListBinding
import com.oh.app.modules.apkmanager.item.ApkFileItem
import com.oh.app.modules.database.entity.ApkFileInfo
import com.oh.app.modules.donepage.DonePageActivity
import com.oh.app.modules.donepage.DonePageParam
import com.oh.app.modules.junkclean.JunkFileCleaner
import com.oh.app.utils.BezierInterpolator
import com.oh.app.utils.FileSizeFormatter
import com.oh.app.utils.PermissionDialogUtils
import com.oh.device.utils.DisplayUtils
import eu.davidea.flexibleadapter.FlexibleAdapter
import kotlin.jvm.internal.Ref
import java.io.File

internal class ApkManagerFragment : Fragment() {
    /**
     * Starts empty and is filled only by updateDataSet(items, ...), so items is the list the
     * adapter shows.
     */
    private val adapter: FlexibleAdapter<ApkFileItem> = FlexibleAdapter(emptyList())
    private val items = ArrayList<ApkFileItem>()
    private var viewModel = ApkManagerViewModel(ApkScanManager.repository)
    private lateinit var binding: ThreeStateListBinding
    /**
     * Flipped only by toggleSelectAll; refreshSelectionUi uses its own local flag and does not
     * write this field.
     */
    private var allSelected = false
    /**
     * Setting this re-sorts and re-pushes items right away: 0 sorts by size descending, 1 by
     * modified time descending, and any other value keeps the current order.
     */
    var sortType = 0
        set(value) {
            field = value
            sortItems()
            adapter.updateDataSet(items, false)
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = ThreeStateListBinding.inflate(inflater, container, false)
        binding.list.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        binding.list.adapter = adapter
        binding.subtitle.text = getString(R.string.apk_manager_selected, 0, 0)
        binding.actionButton.isActive = false
        binding.actionButton.text = getString(R.string.apk_manager_delete_action, FileSizeFormatter.formatSize(0L, false))
        binding.stateView.setOnClickListener { toggleSelectAll(it) }
        binding.actionButton.setOnClickListener { onDeleteButtonClick(it) }
        // Each emission rebuilds the whole list through onItemsLoaded, replacing earlier items and
        // their checked state.
        viewModel.apkFiles.observe(viewLifecycleOwner, Observer {
            onItemsLoaded(it)
        })
        return binding.root
    }

    /**
     * A result that names WRITE_EXTERNAL_STORAGE opens the dialog only when it was granted.
     */
    override fun onRequestPermissionsResult(
            requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        for ((index, permission) in permissions.withIndex()) {
            if (Manifest.permission.WRITE_EXTERNAL_STORAGE == permission) {
                if (grantResults.getOrNull(index) == PackageManager.PERMISSION_GRANTED) {
                    showDeleteDialog()
                }
                break
            }
        }
    }

    private fun onDeleteButtonClick(view: View) {
        val context = activity ?: return
        // From Android R on, all-files access is required first; without it only the permission
        // dialog is shown and the delete flow stops here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                PermissionDialogUtils.showPermissionDialog(context)
                return
            }
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Request code 0 is not checked later; onRequestPermissionsResult decides only by the
            // permission name.
            requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 0)
        } else {
            showDeleteDialog()
        }
    }

    private fun toggleSelectAll(view: View) {
        allSelected = !allSelected
        if (allSelected) {
            // Rows that are on screen are updated directly through their bound holder (0 when
            // checked, 1 when unchecked), because updateDataSet is not called here.
            for (item in items) {
                item.checked = true
                val holder = item.boundHolder
                holder?.binding?.stateView?.setState(0)
            }
            refreshSelectionUi()
        } else {
            for (item in items) {
                item.checked = false
                val holder = item.boundHolder
                holder?.binding?.stateView?.setState(1)
            }
            refreshSelectionUi()
        }
    }

    private fun onUserSelectChanged() {
        refreshSelectionUi()
    }

    /**
     * Per-item delete callback handed to each ApkFileItem: it drops the row, refreshes the totals,
     * then removes the file on disk and its record in the view model.
     */
    private fun onDelete(item: ApkFileItem) {
        items.remove(item)
        adapter.updateDataSet(items, false)
        refreshSelectionUi()
        deleteApkFile(item.apkFileInfo.path)
        viewModel.deleteApkFile(item.apkFileInfo)
    }

    private fun deleteApkFile(path: String) {
        JunkFileCleaner.deleteFile(File(path))
    }

    private fun onItemsLoaded(infos: List<ApkFileInfo>) {
        // The incoming list is copied before items is cleared, so later changes to items never
        // touch the observed data.
        val itemsCopy = ArrayList(infos)
        items.clear()
        val arguments = arguments
        // With no arguments, type is null, so neither branch adds anything and the empty state is
        // shown.
        val type = arguments?.getInt("BUNDLE_TYPE", 0)
        for (info in itemsCopy) {
            try {
                // getPackageInfo throws when the package is not installed. Type 0 keeps records
                // whose package resolves, and type 1 keeps those where the lookup fails.
                requireContext().packageManager.getPackageInfo(info.packageName, 0)
                if (type != null && type == 0) {
                    items.add(ApkFileItem(requireActivity(), info, this::onUserSelectChanged, this::onDelete))
                }
            } catch (e: Exception) {
                if (type != null && type == 1) {
                    items.add(ApkFileItem(requireActivity(), info, this::onUserSelectChanged, this::onDelete))
                }
            }
        }
        sortItems()
        adapter.updateDataSet(items, false)

        if (items.isEmpty()) {
            binding.rightContainer.visibility = View.GONE
            binding.leftContainer.visibility = View.VISIBLE
        } else {
            binding.rightContainer.visibility = View.VISIBLE
            binding.leftContainer.visibility = View.GONE
            binding.subtitle.text = getString(R.string.apk_manager_selected, 0, items.size)
        }
        binding.progress.visibility = View.GONE
    }

    private fun refreshSelectionUi() {
        var totalSize = 0L
        var selectedCount = 0
        // With an empty list the loop never clears this, so the header gets state 0.
        var allSelected = true
        for (item in items) {
            if (item.checked) {
                totalSize += item.apkFileInfo.size
                selectedCount++
            }
            if (allSelected && !item.checked) {
                allSelected = false
            }
        }

        // State 0 is used when every item is checked, 2 when the checked sizes add up to more than
        // zero, and 1 otherwise.
        if (allSelected) {
            binding.stateView.setState(0)
        } else if (totalSize > 0) {
            binding.stateView.setState(2)
        } else {
            binding.stateView.setState(1)
        }

        binding.subtitle.text = getString(R.string.apk_manager_selected, selectedCount, items.size)
        binding.actionButton.isActive = totalSize > 0L
        binding.actionButton.text = getString(R.string.apk_manager_delete_action, FileSizeFormatter.formatSize(totalSize))
    }

    private fun showDeleteDialog() {
        var selectedCount = 0
        for (item in items) {
            if (item.checked) {
                selectedCount++
            }
        }
        // The holder lets the button listeners, created before the dialog exists, reach the dialog
        // once element is assigned below.
        val dialog = Ref.ObjectRef<AlertDialog?>()
        val contentView = LayoutInflater.from(requireActivity()).inflate(R.layout.dialog_delete_apk, null)
        if (selectedCount == 1) {
            contentView.findViewById<TextView>(R.id.dialog_title).text = requireActivity().getString(R.string.apk_manager_delete_file, selectedCount)
        } else {
            contentView.findViewById<TextView>(R.id.dialog_title).text = requireActivity().getString(R.string.apk_manager_delete_files, selectedCount)
        }
        contentView.findViewById<View>(R.id.cancel_button).setOnClickListener { onCancelClick(dialog, it) }
        contentView.findViewById<View>(R.id.ok_button).setOnClickListener { onConfirmDeleteClick(dialog, it) }
        dialog.element = AlertDialog.Builder(requireActivity(), R.style.custom_dialog)
                .setView(contentView)
                .setCancelable(true)
                .create()
        dialog.element?.show()
        // The window size is set after show(). For example, on a 1080 px wide screen at density 3
        // the width is 1080 - 144 = 936 px.
        dialog.element?.window?.setLayout(DisplayUtils.getScreenWidth() - 48.dp, 216.dp)
    }

    private fun onCancelClick(dialog: Ref.ObjectRef<AlertDialog?>, v: View) {
        dialog.element?.dismiss()
    }

    private fun onConfirmDeleteClick(dialog: Ref.ObjectRef<AlertDialog?>, v: View) {
        dialog.element?.dismiss()
        val cleanedSize = Ref.LongRef()
        val deleteItemList = ArrayList<ApkFileInfo>()
        val itemList = ArrayList<ApkFileItem>()
        // The checked items are taken from adapter.currentItems rather than items. Each one is
        // deleted on disk at once, while the records are removed from the view model in one batch
        // afterwards.
        for (item in adapter.currentItems) {
            if (item.checked) {
                deleteApkFile(item.apkFileInfo.path)
                cleanedSize.element += item.apkFileInfo.size
                deleteItemList.add(item.apkFileInfo)
                itemList.add(item)
            }
        }
        viewModel.deleteApkFiles(deleteItemList)
        items.removeAll(itemList)
        // Rows still on screen are animated out at 500 ms. The result page opens at 1000 ms, with
        // the summed size passed by reference.
        adapter.updateDataSet(items, true)
        binding.root.postDelayed({ slideOutItems() }, 500)

        binding.root.postDelayed({ showCleanResult(cleanedSize) }, 1000)
    }

    /**
     * 删除后条目的滑出动画
     *
     */
    private fun slideOutItems() {
        val layoutManager = binding.list.layoutManager
        var index = 0
        var child = layoutManager?.findViewByPosition(index)
        do {
            if (child != null) {
                // Each row is shorter and starts later than the one before: index 0 runs 600 ms
                // with no delay, index 3 runs 180 ms after 660 ms, and index 4 is raised from 40
                // to the 100 ms floor.
                val duration = (600 - index * 140).toLong()
                ViewCompat.animate(child)
                        .translationX(-child.width.toFloat())
                        .setDuration(if (duration > 100) duration else 100)
                        .setStartDelay(index * 220L)
                        .setInterpolator(BezierInterpolator(0.4f, 0.0f, 0.2f, 1.0f))
                        .start()
            } else {
                // The loop ends at the first position that has no attached view, so only the
                // leading run of visible rows is animated.
                break
            }
            index++
            child = layoutManager?.findViewByPosition(index)
        } while (true)
    }

    /**
     * 删除完成后跳转到结果页
     */
    private fun showCleanResult(cleanedSize: Ref.LongRef) {
        // Returns when the activity is gone (null) or already finishing, because the delayed post
        // can fire after the user leaves.
        if (activity?.isFinishing != false) {
            return
        }
        val sizeText = FileSizeFormatter.formatSize(cleanedSize.element, false)
        val desc = getString(R.string.app_manager_apk_clean_result_desc, sizeText)
        val title = getString(R.string.app_manager_apk_clean_result_title)
        // The end offset grows with the size text. For example, a 5-character sizeText gives the
        // pair 9 to 14.
        val extra = arrayOf(9 to 9 + sizeText.length)
        val donePageParam = DonePageParam(title, desc, extra, 24)
        val activity = requireActivity()
        val intent = Intent(activity, DonePageActivity::class.java)
        intent.putExtra("EXTRA_DONE_PAGE_PARAM", donePageParam)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        activity.startActivity(intent)
        activity.overridePendingTransition(0, 0)
        // The hosting activity finishes right after it starts DonePageActivity, so going back does
        // not return to this list.
        requireActivity().finish()
    }

    private fun sortItems() {
        when (sortType) {
            0 -> {
                // Lists of zero or one item are left as they are.
                if (items.size > 1) {
                    items.sortWith(SizeDescComparator())
                }
            }
            1 -> {
                if (items.size > 1) {
                    items.sortWith(DateDescComparator())
                }
            }
        }
    }

    private class SizeDescComparator : Comparator<ApkFileItem> {
        override fun compare(o1: ApkFileItem, o2: ApkFileItem): Int {
            return compareValues(o2.apkFileInfo.size, o1.apkFileInfo.size)
        }
    }

    private class DateDescComparator : Comparator<ApkFileItem> {
        override fun compare(o1: ApkFileItem, o2: ApkFileItem): Int {
            return compareValues(o2.apkFileInfo.modifiedTime, o1.apkFileInfo.modifiedTime)
        }
    }
}

/**
 * Converts a dp count to whole pixels through DisplayUtils. It is used only for the dialog size.
 */
private val Int.dp: Int
    get() = DisplayUtils.dpToPx(toFloat()).toInt()
