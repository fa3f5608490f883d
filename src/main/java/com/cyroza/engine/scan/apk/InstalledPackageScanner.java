/*
 * Data source that builds a ScanRecord for each installed package, either as a list or streamed to
 * a ScanListener. Packages flagged as system apps can be skipped. The volatile cancelled flag is
 * checked before the scan and before each package, so setCancelled from another thread stops the
 * loop at the next package. Each record also gets the system flag and, when minSize is positive,
 * that size.
 */
package com.cyroza.engine.scan.apk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.cyroza.engine.scan.core.ScanRecord;
import com.cyroza.engine.scan.extra.ExtraUtil;
import com.cyroza.engine.util.PackageUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 已安装应用扫描器：扫描设备上所有已安装的软件包，
 * 生成对应的 {@link ScanRecord}。可由 {@link #setCancelled(boolean)} 打断后续扫描。
 *
 */
public final class InstalledPackageScanner implements DataSource {

    /**
     * Tests the FLAG_SYSTEM bit of the package's ApplicationInfo flags, so applicationInfo must be
     * non-null.
     */
    public static boolean isSystemApp(final PackageInfo info) {
        return (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    public final Context context;
    public final boolean skipSystem;
    public final int minSize;
    public volatile boolean cancelled;

    public InstalledPackageScanner(Context context, boolean skipSys, int extSize) {
        this.context = context;
        this.skipSystem = skipSys;
        this.minSize = extSize;
    }

    @Override
    public List load() {
        if (cancelled) {
            return Collections.emptyList();
        }
        List packages = PackageUtils.getInstalledPackages(context);
        List result = new ArrayList();
        for (final Iterator i = packages.iterator(); i.hasNext(); ) {
            // Cancelling mid-loop discards the records built so far and returns an empty list.
            if (cancelled) {
                return Collections.emptyList();
            }
            PackageInfo pkgInfo = (PackageInfo) i.next();
            final boolean isSysApp = isSystemApp(pkgInfo);
            if (isSysApp && skipSystem) {
                continue;
            }
            ScanRecord entry = new ScanRecord();
            ExtraUtil.applyPackageInfo(entry, pkgInfo);
            entry.fileInfo.system = isSysApp;
            applyMinSize(entry);
            result.add(entry);
        }
        return result;
    }

    @Override
    public void load(final ScanListener sink) {
        sink.reset();
        // A scanner cancelled before starting still resets the listener but sends no progress or
        // finish.
        if (cancelled) {
            return;
        }

        List packages = PackageUtils.getInstalledPackages(context);
        // Without skipping, every package is counted, so the full size is known and reported
        // before any record. With skipping, the kept count is known only after the loop and is
        // reported then.
        if (!skipSystem) {
            sink.addProgress(packages.size());
        }
        int count = 0;
        for (final Iterator i = packages.iterator(); i.hasNext(); ) {
            // Returning here, or on a false from onRecord, skips both addProgress and finish.
            if (cancelled) {
                return;
            }
            PackageInfo pkgInfo = (PackageInfo) i.next();
            final boolean isSysApp = isSystemApp(pkgInfo);
            if (isSysApp && skipSystem) {
                continue;
            }
            count++;
            ScanRecord entry = new ScanRecord();
            ExtraUtil.applyPackageInfo(entry, pkgInfo);
            entry.fileInfo.system = isSysApp;
            applyMinSize(entry);
            // A false return from the listener ends the scan early.
            if (!sink.onRecord(entry)) {
                return;
            }
        }
        if (skipSystem) {
            sink.addProgress(count);
        }
        // For example, 10 packages with 4 system apps and skipSystem set give count 6, reported as
        // progress 6 and finish 6. Without skipping, progress 10 is sent first and finish gets 10.
        sink.finish(count);
    }


    /**
     * Zero or a negative minSize leaves the record's own size in place.
     */
    private void applyMinSize(final ScanRecord record) {
        if (minSize > 0) {
            record.fileInfo.size = minSize;
        }
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
