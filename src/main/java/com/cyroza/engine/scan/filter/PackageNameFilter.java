/*
 * Scan filter that matches a record only when its file path equals the given package name and the
 * record is flagged as a system app.
 */
package com.cyroza.engine.scan.filter;

import android.text.TextUtils;

import com.cyroza.engine.scan.core.ScanRecord;

/**
 * 按包名 + 系统应用标记过滤的 {@link ScanFilter} 实现。
 * <p>
 * 包名参数用于精确匹配 {@code FileInfo#getPath()}（仅接受系统应用）。
 * </p>
 *
 */
public final class PackageNameFilter implements ScanFilter {

    public final String packageName;

    public PackageNameFilter(String packageName) {
        this.packageName = packageName;
    }

    /**
     * TextUtils.equals also counts two nulls as equal, so a null package name matches a record
     * with a null path, as long as the system flag is set.
     */
    @Override
    public boolean matches(ScanRecord info) {
        // 包名匹配且扫描结果中标记为系统应用
        return TextUtils.equals(info.fileInfo.getPath(), this.packageName) && info.fileInfo.system;
    }
}
