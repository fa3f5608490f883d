/*
 * Accepts a name only if every custom filter accepts it, then applies the ScanFilterConfig rules
 * for hidden entries, entry type, extension and keywords.
 */
package com.oh.app.modules.storageclean.utils

import java.io.File
import java.io.FilenameFilter

class ScanFilenameFilter(private val config: FileScanner.ScanFilterConfig) : FilenameFilter {
    override fun accept(dir: File, name: String): Boolean {
        if (config.customFilters.isNotEmpty()) {
            //自定义过滤
            for (filenameFilter in config.customFilters) {
                if (!filenameFilter.accept(dir, name)) return false
            }
        }
        // Here dir is the entry itself, since FileScanner passes each file together with its own
        // name.
        if (!config.showHidden && dir.isHidden) {
            return false
        }
        // dirsOnly takes precedence over filesOnly, and directories are not checked against
        // includeExtensions.
        if (config.dirsOnly) {
            //是否为仅仅扫描文件夹
            return dir.isDirectory && config.matchesIncludeKeywords(name) && config.matchesExcludeKeywords(name)
        } else if (config.filesOnly) {
            //另一种，仅仅扫描文件
            return dir.isFile && config.matchesIncludeExtensions(name) && config.matchesIncludeKeywords(name) && config.matchesExcludeKeywords(name)
        } else {
            return config.matchesIncludeExtensions(name) && config.matchesIncludeKeywords(name) && config.matchesExcludeKeywords(name)
        }
    }
}
