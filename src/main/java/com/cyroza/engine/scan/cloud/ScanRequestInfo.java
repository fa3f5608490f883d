/*
 * Cached result that captures version, scan and signature details plus the current time when it is
 * built. It serializes them as one semicolon-separated record that begins with the #C; marker and
 * keeps the fields in a fixed order.
 */
package com.cyroza.engine.scan.cloud;

import android.content.Context;

import com.android.tools.r8.a_2;
import com.cyroza.engine.report.base.CachedResult;
import com.cyroza.engine.util.DeviceUtils;
import com.cyroza.engine.util.NameUtils;

public final class ScanRequestInfo extends CachedResult {

    public final int versionCode;
    public final String sdkVersion;
    public final int scanType;
    public final String timestamp;
    public final String resultCode;
    public final String signature;
    public final String hexTime;

    public ScanRequestInfo(final Context context, final String sdkVersion, final int scanType, final long timestamp, final int resultCode, final String signature, final long now) {
        this.versionCode = DeviceUtils.getVersionCode(context);
        this.sdkVersion = sdkVersion;
        this.scanType = scanType;
        this.timestamp = Long.toString(timestamp);
        // A resultCode of -1 is stored as an empty string, which leaves that field blank between
        // its separators.
        this.resultCode = (resultCode == -1) ? "" : Integer.toString(resultCode);
        this.signature = signature;
        // now is divided by 1000 before hex formatting; for example, 1000000 gives 1000, which is
        // written as 3e8.
        this.hexTime = Long.toHexString(now / 1000L);
    }

    @Override
    public String serialize() {
        StringBuilder info = a_2.newBuilderWithString("#C;");
        info.append(this.versionCode).append(';');
        info.append(this.sdkVersion).append(';');
        info.append(this.scanType).append(';');
        info.append(this.timestamp).append(';');
        info.append(this.resultCode).append(';');
        // Only the signature goes through NameUtils.encode; the other fields are appended as they
        // are.
        info.append(NameUtils.encode(this.signature)).append(';');
        // The last field has no trailing separator.
        info.append(this.hexTime);
        info.toString();
        return info.toString();
    }
}
