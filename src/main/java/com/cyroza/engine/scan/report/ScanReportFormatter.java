/*
 * Cached result that writes one ScanRecord as a semicolon-separated record beginning with #D. Each
 * field is a record value passed through NameUtils.encode, a fixed literal, or an empty slot.
 * Fields are identified only by position, so adding or removing a separator shifts every later
 * field.
 */
package com.cyroza.engine.scan.report;

import android.text.TextUtils;

import com.android.tools.r8.a_2;
import com.cyroza.engine.scan.core.ScanRecord;
import com.cyroza.engine.report.base.CachedResult;
import com.cyroza.engine.util.NameUtils;

/**
 * 上报结果序列化器：把扫描返回的 {@link ScanRecord} 序列化为
 * AVL {@code #D;} 上报字符串格式。
 *
 */
public final class ScanReportFormatter extends CachedResult {

    public final ScanRecord appInfo;
    /**
     * Chooses whether the build flag field ends in R or D.
     */
    public final boolean useRelease;

    public ScanReportFormatter(final ScanRecord info, final boolean releaseFlag) {
        this.appInfo = info;
        this.useRelease = releaseFlag;

    }

    @Override
    public String serialize() {
        final String prefix = appInfo.fileInfo.prefix;
        String buildFlag = "";
        // An empty or null prefix gives just R here, or D below. Otherwise the value comes from
        // a_2.concatStrings with the prefix and that letter.
        if (useRelease) {
            buildFlag = (TextUtils.isEmpty(prefix)) ? "R" : a_2.concatStrings(prefix, "R");
        } else {
            buildFlag = (TextUtils.isEmpty(prefix)) ? "D" : a_2.concatStrings(prefix, "D");
        }
        final StringBuilder builder = new StringBuilder();
    	builder.append("#D").append(';');
        builder.append(getVersion()).append(';');
        builder.append(NameUtils.encode(buildFlag)).append(';');
        builder.append(NameUtils.encode(appInfo.appLabel)).append(';');
        builder.append(NameUtils.encode(appInfo.fileInfo.getPath())).append(';');

        // Six empty fields follow the path, and each separator must stay to keep later positions.
        builder.append(';');
        builder.append(';');
        builder.append(';');
        builder.append(';');
        builder.append(';');
        builder.append(';');
        builder.append(NameUtils.encode(appInfo.signature)).append(';');
        builder.append(';');
        builder.append(NameUtils.encode(appInfo.versionName)).append(';');
        builder.append(';');
        builder.append(';');
        builder.append(NameUtils.encode(appInfo.fileInfo.getName())).append(';');
        builder.append(orDefault(String.valueOf(appInfo.fileInfo.fileType), ScanReportFormatter.EMPTY, "ERR_D")).append(';');
        builder.append(';');
        builder.append(';');
        // Several fields from here on are fixed literals written the same way for every record.
        builder.append("c5c3689290db65a800bc").append(';');
        builder.append(orDefault(appInfo.fileInfo.md5, null, "ERR_D")).append(';');
        builder.append(';');
        builder.append("ERR_D").append(';');
        builder.append("RVJSX0Q=").append(';');
        builder.append(orDefault(appInfo.fileInfo.sha1, ScanReportFormatter.EMPTY, "ERR_D")).append(';');
        builder.append("ERR_D").append(';');
        builder.append(';');
        // extraInfo and extraTag are encoded like the other record strings.
        builder.append(NameUtils.encode(appInfo.extraInfo)).append(';');
        builder.append(NameUtils.encode(appInfo.extraTag)).append(';');
        builder.append("ERR_D").append(';');
        // The last field has no trailing separator.
        builder.append("ERR_D");
        
        return builder.toString();
    }
}
