package com.oh.app.modules.clipboard

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.oh.app.R
import com.oh.app.databinding.ActivityClipboardManagerBinding
import com.oh.app.modules.donepage.DonePageActivity
import com.oh.app.modules.donepage.DonePageParam
import com.oh.bb.mmkv.KvStore
import com.oh.framework.app.base.BaseActivity

/**
 * The clipboard manager: lists what the clipboard holds, switches the clipboard protection that
 * the risk scan checks, and clears the clipboard, then shows the done page.
 */
class ClipboardManagerActivity : BaseActivity() {

    lateinit var binding: ActivityClipboardManagerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityClipboardManagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Opened for multi-process access, so other processes reading this file see the switch as
        // it is set here.
        val preferences = KvStore.openMultiProcess("PREF_FILE_NAME_ANTIVIRUS")
        // Off until the user turns it on.
        binding.toggle.isChecked = preferences.getBoolean("PREF_KEY_IS_CLIPBOARD_PROTECTED_IS_OPEN", false)
        binding.toggle.setOnCheckedChangeListener { _, isChecked ->
            preferences.putBoolean("PREF_KEY_IS_CLIPBOARD_PROTECTED_IS_OPEN", isChecked)
        }

        // Read once, when the page is created: the list, subtitle and button do not follow
        // clipboard changes made while the page is open.
        val contents = ClipboardCleaner.getContents()
        binding.subtitle.text = if (contents.isEmpty()) {
            getString(R.string.clipboard_empty)
        } else {
            // The count is passed both as the plural quantity and as the format argument, e.g. 3
            // gives the "other" form filled with 3.
            resources.getQuantityString(R.plurals.clipboard_item_count, contents.size, contents.size)
        }
        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.adapter = ContentAdapter(contents)
        binding.actionButton.text = getString(R.string.clipboard_clean)
        binding.actionButton.isActive = contents.isNotEmpty()
        binding.actionButton.setOnClickListener {
            // Checked here as well as through isActive, so an empty clipboard never leads to the
            // done page.
            if (contents.isNotEmpty()) {
                clean()
            }
        }
    }

    private fun clean() {
        ClipboardCleaner.clear()
        val param = DonePageParam(getString(R.string.clipboard_title), getString(R.string.clipboard_cleared))
        val intent = Intent(this, DonePageActivity::class.java)
        intent.putExtra(DonePageActivity.EXTRA_DONE_PAGE_PARAM, param)
        // With CLEAR_TOP | SINGLE_TOP, a done page already in the task is brought to the front and
        // gets the new param through onNewIntent instead of opening a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
        overridePendingTransition(0, 0)
        // Finished so that Back on the done page does not come back to a clipboard that has
        // already been cleared.
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /** One row of text per clipboard item. */
    class ContentAdapter(private val contents: List<CharSequence>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.clipboard_content_item, parent, false)
            // The holder adds nothing; onBindViewHolder casts itemView to TextView, so the root of
            // clipboard_content_item must be a TextView.
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = contents[position]
        }

        override fun getItemCount() = contents.size
    }
}
