/*
 * Holds one scan result and turns it into semicolon-separated text for CachedResult. Fields come
 * from a ';'-joined string or from an array in a fixed order through applyFields, plus an optional
 * context string, read by parseExtras, that adds a second "#E" line; setters fill in the rest.
 * serialize fills the storage type from the path when none is set, stamps the SDK level and engine
 * version, and then writes a "#D;" line with the fields in a fixed order.
 */
package com.cyroza.engine.core;

import android.os.Build;
import android.text.TextUtils;

import com.android.tools.r8.a_2;
import com.cyroza.engine.base.VersionInfo;
import com.cyroza.engine.report.base.CachedResult;
import com.cyroza.engine.util.StringUtils;

/**
 * Extended scan report with detailed device and scan metadata.
 */
public final class ScanReport extends CachedResult {

    /**
     * serialize uses it to derive storageType when that field is empty.
     */
    public final String path;
    public String packageName;
    public String sdkVersion;
    public String fileSize;

    public String md5;
    public String signerName;
    public String appSignature;
    public String appVersion;
    public String versionName;
    public String checksum;

    public String permissions;
    public String vendorTag;
    public String extraInfo;

    public String errorCode;
    public String romVersion;
    public String errorMessage;
    public String scanOption;

    public String cpuAbi;
    public String buildFingerprint;
    public String manufacturer;
    public String model;
    public String brand;
    public String imei;
    public String bootId;
    public String androidId;

    public String engineVersion;
    public String storageType;

    public String deviceId;
    public String label;
    public String appName;
    public String firstInstallTime;
    public String sourceStore;
    public String remark;
    public String deviceModel;

    // Optional file/reason context
    public String mainPackage;
    public String errorTag;
    public boolean hasExtras;

    public ScanReport(String appPath, String data) {
        this(appPath, data, (byte) 0);
    }

    public ScanReport(String appPath, String data, byte unused) {
        path = appPath;
        // An empty data string gives a null array, which applyFields treats as zero values and so
        // only sets the default device id.
        String[] fileFields = TextUtils.isEmpty(data) ? null : data.split(";");
        applyFields(fileFields);
        // With a null context hasExtras stays false, so serialize writes no "#E" line.
        parseExtras(null);
    }

    /**
     * The context string adds extras only if it splits into at least five ';' parts.
     */
    public ScanReport(String appPath, String[] values, String ctx) {
        path = appPath;
        applyFields(values);
        parseExtras(ctx);
    }

    @Override
    public final String serialize() {
        // Set storage type based on path if not explicitly provided
        if (TextUtils.isEmpty(storageType) && !TextUtils.isEmpty(path)) {
            // A path under /data/ gives "U" and one under /system/ gives "S"; any other path
            // leaves storageType empty.
            if (path.startsWith("/data/")) {
                storageType = "U";
            }
            if (path.startsWith("/system/")) {
                storageType = "S";
            }
        }

        // Both values are replaced on every call, so any earlier value never reaches the output.
        sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
        engineVersion = VersionInfo.getVersion();

        final char s = ';';
        StringBuilder sb = new StringBuilder();
        // The first fifteen values follow applyFields positions 0 to 14, so a parsed record keeps
        // its input order up to permissions. errorMessage, remark, imei, bootId, androidId and
        // buildFingerprint, read from positions 15 to 20, are written later at other places.
        sb.append("#D;");
        a_2.appendTransformedAndChar(deviceId, sb, s);
        a_2.appendTransformedAndChar(storageType, sb, s);
        a_2.appendTransformedAndChar(packageName, sb, s);
        a_2.appendTransformedAndChar(appVersion, sb, s);
        a_2.appendTransformedAndChar(appSignature, sb, s);
        a_2.appendTransformedAndChar(appName, sb, s);
        a_2.appendTransformedAndChar(sourceStore, sb, s);
        a_2.appendTransformedAndChar(signerName, sb, s);
        a_2.appendTransformedAndChar(versionName, sb, s);
        a_2.appendTransformedAndChar(firstInstallTime, sb, s);
        a_2.appendTransformedAndChar(fileSize, sb, s);
        a_2.appendTransformedAndChar(md5, sb, s);
        a_2.appendTransformedAndChar(checksum, sb, s);
        a_2.appendTransformedAndChar(label, sb, s);
        a_2.appendTransformedAndChar(permissions, sb, s);
        a_2.appendTransformedAndChar(vendorTag, sb, s);
        sb.append(encodeField(scanOption, fallbackKey, "ERR_D"));
        sb.append(s);

        a_2.appendTransformedAndChar(sdkVersion, sb, s);
        a_2.appendTransformedAndChar(engineVersion, sb, s);
        sb.append(encodeField(deviceModel, null, "c5c3689290db65a800bc"));
        sb.append(s);

        sb.append(encodeField(errorCode, null, "ERR_D"));
        sb.append(s);
        a_2.appendTransformedAndChar(romVersion, sb, s);
        sb.append(encodeField(errorMessage, null, "ERR_D"));
        sb.append(s);

        sb.append(encodeField(remark, null, "RVJSX0Q="));
        sb.append(s);

        sb.append(encodeField(cpuAbi, fallbackKey, "ERR_D"));
        sb.append(s);

        sb.append(encodeField(imei, null, "ERR_D"));
        sb.append(s);

        a_2.appendTransformedAndChar(bootId, sb, s);
        a_2.appendTransformedAndChar(androidId, sb, s);
        a_2.appendTransformedAndChar(buildFingerprint, sb, s);
        a_2.appendTransformedAndChar(brand, sb, s);
        a_2.appendTransformedAndChar(model, sb, s);
        a_2.appendTransformedAndChar(manufacturer, sb, s);

        // No separator follows this value, so the "#D" line ends with it.
        sb.append(encodeValue(extraInfo));

        // Only records built with a context of five or more parts get a newline and an "#E;" line.
        // That line repeats the package name, checksum and app version around the context's main
        // package and error tag.
        if (hasExtras) {
            sb.append("\n#E;");

            a_2.appendTransformedAndChar(packageName, sb, s);
            a_2.appendTransformedAndChar(checksum, sb, s);
            a_2.appendTransformedAndChar(mainPackage, sb, s);
            a_2.appendTransformedAndChar(appVersion, sb, s);
            sb.append(encodeField(errorTag, null, "ERR_D"));
        }

        return sb.toString();
    }

    // --- Setter/getter methods ---

    public final void setVendorTag(String s) {
        this.vendorTag = s;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final void setScanOption(String s) {
        scanOption = s;
    }

    public final void setErrorCode(String code) {
        this.errorCode = code;
    }

    public final void setDeviceModel(String dc) {
        this.deviceModel = StringUtils.normalize(dc);
    }

    public final void setRomVersion(String version) {
        this.romVersion = version;
    }

    public final void setCpuAbi(String abi) {
        this.cpuAbi = abi;
    }

    /**
     * Keeps a package name that was already parsed or set, and fills it only when it is null or
     * empty.
     */
    public final void setPackageNameIfEmpty(String name) {
        if (TextUtils.isEmpty(this.packageName)) {
            this.packageName = name;
        }
    }

    public final void setAppVersion(String version) {
        this.appVersion = version;
    }

    public final void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public final void setFileSize(String size) {
        this.fileSize = size;
    }

    public final void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public final void setBuildFingerprint(String fp) {
        this.buildFingerprint = fp;
    }

    public final void setBrand(String brand) {
        this.brand = brand;
    }

    public final void setManufacturer(String mfr) {
        this.manufacturer = mfr;
    }

    public final void setModel(String model) {
        this.model = model;
    }

    public final void setExtraInfo(String si) {
        this.extraInfo = si;
    }

    // --- Private field assignment ---

    private void applyFields(String[] values) {
        // Fewer than fourteen values are ignored, except that a null or empty array, or one whose
        // first value is empty, gets the default id from CachedResult. Fourteen or more fill
        // positions 0 to 13, and each further position up to 20 fills one more field; values after
        // index 20 are dropped. For example, 16 values set permissions and errorMessage but leave
        // remark null.
        int len = values != null ? values.length : 0;

        if (len >= 14) {
            deviceId = values[0];
            storageType = values[1];
            packageName = values[2];
            appVersion = values[3];
            appSignature = values[4];
            appName = values[5];
            sourceStore = values[6];
            signerName = values[7];
            versionName = values[8];
            firstInstallTime = values[9];
            fileSize = values[10];
            md5 = values[11];
            checksum = values[12];
            label = values[13];

            if (len > 14) {
                permissions = values[14];
            }

            if (len > 15) {
                errorMessage = values[15];
            }

            if (len > 16) {
                remark = values[16];
            }

            if (len > 17) {
                imei = values[17];
            }

            if (len > 18) {
                bootId = values[18];
            }

            if (len > 19) {
                androidId = values[19];
            }

            if (len > 20) {
                buildFingerprint = values[20];
            }
        } else if (len == 0 || TextUtils.isEmpty(values[0])) {
            deviceId = CachedResult.getDefaultId();
        }
    }

    private void parseExtras(String ctx) {
        // Only parts 2 and 4 are used, so "a;b;pkg;d;tag" sets mainPackage to "pkg" and errorTag
        // to "tag". split drops trailing empty parts, so "a;b;pkg;d;" has four parts and adds no
        // extras.
        if (!TextUtils.isEmpty(ctx)) {
            String[] pp = ctx.split(";");
            int n = pp.length;
            if (n >= 5) {
                mainPackage = pp[2];
                errorTag = pp[4];
                hasExtras = true;
            }
        }
    }
}
