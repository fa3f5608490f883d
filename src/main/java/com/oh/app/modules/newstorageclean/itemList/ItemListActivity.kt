/*
 * Shows files handed over through the static itemEntities before this screen starts. onCreate
 * filters them by show type into selectable grid items, and each item calls updateButtons when its
 * selection changes. Removal first takes the items off the grid and then passes the files to
 * NewStorageCleanManager. The static list is cleared only when the activity is really finishing,
 * not on a configuration change.
 */
package com.oh.app.modules.newstorageclean.itemList

import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.oh.app.R
import com.oh.app.modules.database.entity.FileEntity
import com.oh.app.modules.newstorageclean.NewStorageCleanManager
import com.oh.app.modules.recyclebin.item.RecycleBinImageItem
import com.oh.app.utils.PermissionDialogUtils
import com.oh.framework.app.base.BaseActivity
import eu.davidea.flexibleadapter.FlexibleAdapter

/**
 * Grid of photos (EXTRA_SHOW_TYPE 0), videos (1) or both (-1) from the list set before it opens;
 * the chosen ones go to the recycle bin or are deleted for good after a confirmation.
 */
class ItemListActivity : BaseActivity() {

    companion object {
        /**
         * A companion field, so it holds only the latest list handed over, shared by every
         * instance of this screen.
         */
        private var itemEntities = ArrayList<FileEntity>()

        /** Sets the files shown by the next screen opened. */
        @JvmStatic
        fun setItemEntities(list: ArrayList<FileEntity>) {
            itemEntities = list
        }
    }

    private val items = ArrayList<RecycleBinImageItem>()
    private lateinit var adapter: FlexibleAdapter<RecycleBinImageItem>
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyView: View
    private lateinit var recycleButton: Button
    private lateinit var deleteButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_item_list)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = intent.getStringExtra("EXTRA_TITLE")
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        recyclerView = findViewById(R.id.recycler_view)
        emptyView = findViewById(R.id.empty_container)
        recycleButton = findViewById(R.id.recycle_button)
        deleteButton = findViewById(R.id.delete_button)

        val showType = intent.getIntExtra("EXTRA_SHOW_TYPE", 0)
        // Show type 1 picks videos (file type 2), and any other value picks photos (1); -1 skips
        // the filter entirely.
        val fileType = if (showType == 1) 2 else 1
        itemEntities.filter { showType == -1 || it.fileType == fileType }.forEach {
            // Passing updateButtons lets each item refresh the buttons and empty view when it is
            // selected.
            items.add(RecycleBinImageItem(this, it, ::updateButtons))
        }
        // The adapter gets its own copy, while items remains the list that selection and removal
        // work on.
        adapter = FlexibleAdapter(ArrayList(items))
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        recyclerView.adapter = adapter
        // Both actions check storage access first, so nothing is removed or moved without it.
        recycleButton.setOnClickListener { if (hasAccess()) removeSelected(false) }
        deleteButton.setOnClickListener { if (hasAccess()) confirmDelete() }
        updateButtons()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Kept on rotation so the recreated activity can rebuild the same grid.
        if (!isChangingConfigurations) {
            itemEntities = ArrayList()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun hasAccess(): Boolean {
        // On Android 11 and later, all-files access is required and a permission dialog is shown
        // instead; older versions pass straight through.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            PermissionDialogUtils.showPermissionDialog(this)
            return false
        }
        return true
    }

    private fun confirmDelete() {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_delete_photos, null)
        view.findViewById<TextView>(R.id.content_text_view).text =
            getString(R.string.space_clean_dialog_warning_can_not_recover_text)
        view.findViewById<View>(R.id.cancel_button).setOnClickListener { dismissDialog() }
        view.findViewById<View>(R.id.ok_button).setOnClickListener {
            dismissDialog()
            // The dialog is dismissed before the removal starts.
            removeSelected(true)
        }
        showDialog(AlertDialog.Builder(this, R.style.custom_dialog).setView(view).create())
    }

    /** Takes the selected files off the grid and deletes them, or moves them to the recycle bin. */
    private fun removeSelected(delete: Boolean) {
        val selected = items.filter { it.selected }
        // Items leave the grid before the manager acts on the files, without waiting for any
        // result.
        items.removeAll(selected)
        // false updates the adapter's data without animation.
        adapter.updateDataSet(ArrayList(items), false)
        val files = selected.map { it.file }
        if (delete) {
            NewStorageCleanManager.delete(files)
        } else {
            NewStorageCleanManager.moveToTrash(files)
        }
        updateButtons()
    }

    private fun updateButtons() {
        val anySelected = items.any { it.selected }
        recycleButton.isEnabled = anySelected
        deleteButton.isEnabled = anySelected
        // Once the last item has been removed, the empty view replaces the grid.
        emptyView.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        recyclerView.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
    }
}
