package com.oh.app.modules.antivirus

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.libsecurity.OHAVLAppInfo
import com.oh.app.R
import com.oh.app.modules.antivirus.item.AntivirusDetailItem
import com.oh.app.modules.antivirus.item.ThreatItem
import com.oh.bb.mmkv.KvStore
import com.oh.framework.app.base.BaseActivity
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import java.io.File

/**
 * Result page of a scan that found threats: one row per threat from AntivirusStatus, to
 * uninstall or ignore, then the clipboard, browsing-history and virus rows.
 */
class AntivirusDetailActivity : BaseActivity() {
    val items = ArrayList<IFlexible<*>>()
    lateinit var adapter: FlexibleAdapter<IFlexible<*>>
    lateinit var emptyView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_antivirus_detail)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        emptyView = findViewById(R.id.empty_view)
        AntivirusStatus.threatList.forEach { items.add(ThreatItem(it, this)) }
        val preferences = KvStore.openMultiProcess("PREF_FILE_NAME_ANTIVIRUS")
        val onRemoved = ItemRemovedHandler(this)
        items.add(AntivirusDetailItem("剪切板安全", preferences.getBoolean("PREF_KEY_IS_CLIPBOARD_PROTECTED_IS_OPEN", false), onRemoved))
        items.add(AntivirusDetailItem("浏览记录", preferences.getBoolean("PREF_KEY_IS_BROWSER_HISTORY_PROTECTED_IS_OPEN", false), onRemoved))
        items.add(AntivirusDetailItem("病毒", true, NoOpItemCallback))
        adapter = FlexibleAdapter(ArrayList(items))
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        refreshEmptyView(this)
    }

    override fun onResume() {
        super.onResume()
        // A threat uninstalled or deleted while this page was in the background leaves the list.
        items.filterIsInstance<ThreatItem>().filter { !it.exists() }.forEach { removeThreat(it) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /** Takes a handled threat off this page and off the module's threat list. */
    fun removeThreat(item: ThreatItem) {
        AntivirusStatus.threatList = AntivirusStatus.threatList.filter { it !== item.info }
        items.remove(item)
        adapter.updateDataSet(ArrayList(items), true)
        DetailActivityCallback(this).invoke()
    }

    /** Puts a threat on the ignore list, so that later scans leave it out, and takes it off the page. */
    fun ignore(item: ThreatItem) {
        val keys = ignoredKeys() + ignoreKey(item.info)
        saveIgnoredKeys(keys)
        removeThreat(item)
    }

    companion object {
        const val PREF_KEY_VIRUS_IGNORE_LIST = "PREF_KEY_VIRUS_IGNORE_LIST"

        /** Package names (or file paths, for files without one) that scans leave out. */
        fun ignoredKeys(): Set<String> =
            AntivirusStatus.preferences.getString(PREF_KEY_VIRUS_IGNORE_LIST, "")
                .orEmpty().split("\n").filter { it.isNotEmpty() }.toSet()

        fun saveIgnoredKeys(keys: Collection<String>) {
            AntivirusStatus.preferences.putString(PREF_KEY_VIRUS_IGNORE_LIST, keys.joinToString("\n"))
        }

        fun ignoreKey(info: OHAVLAppInfo): String = info.pkgName.ifEmpty { info.path }

        /**
         * Shows the empty state once no threat is left on the page; that is the clean that lets
         * the scan screen skip a new scan for a while (PREF_KEY_LAST_CLEAN_TIME).
         */
        fun refreshEmptyView(activity: AntivirusDetailActivity) {
            val threatsLeft = activity.items.any { it is ThreatItem }
            activity.emptyView.visibility = if (threatsLeft) View.GONE else View.VISIBLE
            if (!threatsLeft) {
                AntivirusStatus.preferences.putLong("PREF_KEY_LAST_CLEAN_TIME", System.currentTimeMillis())
            }
        }

        internal fun fileExists(path: String) = path.isNotEmpty() && File(path).exists()
    }
}
