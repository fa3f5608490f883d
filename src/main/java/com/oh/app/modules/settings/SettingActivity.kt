/*
 * Builds one of three pages into a single flexible list, chosen by the page extra read in
 * onCreate. The companion keeps the settings in a multi-process store: the language code and the
 * boost ignore list as comma-joined package names. Both ignore pages start from a working set of
 * package names. The boost page writes the checked boxes back when the screen pauses. The virus
 * page saves through AntivirusDetailActivity at each removal. Changing the language stores the
 * code, applies it and recreates the screen, so onCreate applies it again before inflating.
 */
package com.oh.app.modules.settings

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.oh.app.R
import com.oh.app.databinding.ToolbarRecyclerBinding
import com.oh.app.modules.antivirus.AntivirusDetailActivity
import com.oh.app.modules.setting.item.AppItem
import com.oh.app.modules.setting.item.DividerItemDecoration
import com.oh.app.modules.setting.item.RemovableAppItem
import com.oh.bb.mmkv.KvStore
import com.oh.framework.app.base.BaseActivity
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import java.util.Locale

/**
 * Settings, opened from the home and profile settings buttons. The main page offers the language
 * and the two ignore lists; [EXTRA_PAGE] opens one of those lists in a new instance: the boost
 * ignore list is a checklist of launchable apps, the virus ignore list shows the ignored apps with
 * a remove button.
 */
class SettingActivity : BaseActivity() {

    companion object {
        const val EXTRA_PAGE = "EXTRA_PAGE"
        const val PAGE_BOOST_IGNORE = 1
        const val PAGE_VIRUS_IGNORE = 2

        const val PREF_FILE_NAME = "opt_settings"
        const val PREF_KEY_LANGUAGE = "PREF_KEY_LANGUAGE"
        const val PREF_KEY_BOOST_IGNORE_LIST = "PREF_KEY_BOOST_IGNORE_LIST"
        const val PREF_KEY_VIRUS_IGNORE_LIST = "PREF_KEY_VIRUS_IGNORE_LIST"

        /**
         * Opened on first use and shared by every caller of the companion.
         */
        val prefs: KvStore by lazy { KvStore.openMultiProcess(PREF_FILE_NAME) }

        /**
         * Package names stored under key, kept as one comma-separated string.
         */
        @JvmStatic
        fun getIgnoreList(key: String): MutableSet<String> =
            prefs.getString(key, null).orEmpty().split(',').filter { it.isNotEmpty() }.toMutableSet()

        /**
         * Inverse of getIgnoreList, so a set of a and b is stored as a,b.
         */
        @JvmStatic
        fun saveIgnoreList(key: String, packages: Collection<String>) {
            prefs.putString(key, packages.joinToString(","))
        }

        /**
         * Applies the language chosen in settings to context's resources; without a choice the
         * resources keep the system language.
         */
        @JvmStatic
        fun applySavedLanguage(context: Context) {
            prefs.getString(PREF_KEY_LANGUAGE, null)?.let { LocaleHelper.setAppLocale(context, it) }
        }
    }

    private lateinit var binding: ToolbarRecyclerBinding
    private val items = ArrayList<AbstractFlexibleItem<*>>()
    private lateinit var adapter: FlexibleAdapter<AbstractFlexibleItem<*>>
    /**
     * Boost page: the stored boost list. Virus page: the keys from AntivirusDetailActivity. It is
     * unused on the main page.
     */
    private val ignoredPackages = mutableSetOf<String>()
    /**
     * Keyed by package name in the sorted order the rows were added; onPause reads the checks from
     * here.
     */
    private val appItems = LinkedHashMap<String, AppItem>()
    /**
     * Stays 0 on the main page, which onPause uses to skip saving.
     */
    private var page = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // Applied before the layout is inflated below, so this screen's strings follow the saved
        // choice.
        applySavedLanguage(this)
        super.onCreate(savedInstanceState)
        binding = ToolbarRecyclerBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        adapter = FlexibleAdapter(items)
        binding.list.layoutManager = SmoothScrollLinearLayoutManager(this)
        binding.list.adapter = adapter
        binding.list.addItemDecoration(DividerItemDecoration())
        // A missing extra gives 0, and any value other than the two page numbers opens the main
        // page.
        page = intent.getIntExtra(EXTRA_PAGE, 0)
        when (page) {
            PAGE_BOOST_IGNORE -> showBoostIgnoreList()
            PAGE_VIRUS_IGNORE -> showVirusIgnoreList()
            else -> showMainPage()
        }
        // Shows the empty text on a list page with no rows, for example when no app is on the
        // virus ignore list.
        binding.emptyText.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun showMainPage() {
        title = getString(R.string.setting_title)
        // A code not in LOCALE_MAP gives null, and the row then shows no value line.
        val current = prefs.getString(PREF_KEY_LANGUAGE, null)?.let { LocaleHelper.LOCALE_MAP[it] }
        // getDisplayName(it) names each language in that language itself.
        items += SettingEntryItem(getString(R.string.setting_language), current?.let { it.getDisplayName(it) }) {
            showLanguageDialog()
        }
        items += SettingEntryItem(getString(R.string.setting_boost_ignore_list), null) { openPage(PAGE_BOOST_IGNORE) }
        items += SettingEntryItem(getString(R.string.setting_virus_ignore_list), null) { openPage(PAGE_VIRUS_IGNORE) }
        adapter.updateDataSet(items, false)
    }

    private fun openPage(page: Int) {
        // Each list gets its own instance, so going back returns to the main page.
        startActivity(Intent(this, SettingActivity::class.java).putExtra(EXTRA_PAGE, page))
    }

    private fun showLanguageDialog() {
        // The dialog reports only a position, so codes and names share this sorted order to map
        // `which` back to a code.
        val codes = LocaleHelper.LOCALE_MAP.keys.sorted()
        val names = codes.map { code -> LocaleHelper.LOCALE_MAP[code]!!.let { it.getDisplayName(it) } }
        AlertDialog.Builder(this)
            .setTitle(R.string.setting_language)
            .setItems(names.toTypedArray()) { _, which -> changeLanguage(codes[which]) }
            .show()
    }

    /**
     * Stores the choice and applies it to the application and to this screen, which is rebuilt in
     * the new language.
     */
    private fun changeLanguage(code: String) {
        prefs.putString(PREF_KEY_LANGUAGE, code)
        LocaleHelper.setAppLocale(applicationContext, code)
        // Rebuilds this screen so its texts are reloaded in the new language.
        recreate()
    }

    /**
     * Every launchable app but this one, checked when it is on the list; the checks are saved
     * when the screen pauses.
     */
    private fun showBoostIgnoreList() {
        title = getString(R.string.setting_boost_ignore_list)
        ignoredPackages += getIgnoreList(PREF_KEY_BOOST_IGNORE_LIST)
        // Keeps only packages with a launch intent and leaves this app out.
        val apps = packageManager.getInstalledApplications(0)
            .filter { it.packageName != packageName && packageManager.getLaunchIntentForPackage(it.packageName) != null }
            .sortedBy(ApplicationInfo::packageName)
        for (app in apps) {
            // A box starts checked when the package is already on the stored list.
            appItems[app.packageName] = AppItem(this, app.packageName).apply { checked = app.packageName in ignoredPackages }
        }
        items += appItems.values
        adapter.updateDataSet(items, false)
    }

    private fun showVirusIgnoreList() {
        title = getString(R.string.setting_virus_ignore_list)
        ignoredPackages += AntivirusDetailActivity.ignoredKeys()
        for (pkg in ignoredPackages.sorted()) {
            items += RemovableAppItem(this, pkg) { item, removed -> removeVirusIgnored(item, removed) }
        }
        adapter.updateDataSet(items, false)
    }

    private fun removeVirusIgnored(item: RemovableAppItem, pkg: String) {
        ignoredPackages -= pkg
        // Saved at once, unlike the boost list, which is saved in onPause.
        AntivirusDetailActivity.saveIgnoredKeys(ignoredPackages)
        items.remove(item)
        adapter.updateDataSet(items, false)
        binding.emptyText.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onPause() {
        super.onPause()
        if (page == PAGE_BOOST_IGNORE) {
            // Apps missing from the list (no longer installed) keep their stored state.
            val (checked, unchecked) = appItems.keys.partition { appItems[it]!!.checked }
            // With stored {a, x}, a shown unchecked, b shown checked and x not shown, the result
            // is {a, x} - {a} + {b} = {x, b}.
            saveIgnoreList(PREF_KEY_BOOST_IGNORE_LIST, ignoredPackages - unchecked.toSet() + checked)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Flags every row of both list pages as cancelled once the screen is destroyed.
        appItems.values.forEach { it.cancelled = true }
        items.filterIsInstance<RemovableAppItem>().forEach { it.cancelled = true }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
