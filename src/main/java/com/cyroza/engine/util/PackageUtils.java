/*
 * Wraps PackageManager look-ups for installed packages, APK archives, installer names and labels,
 * and turns failures into null or an empty list. extractSignatureInfo hashes each signer
 * certificate with MD5 and joins the hex strings with commas, taking certificates from PackageInfo
 * first and from a SignatureSource only when that gives none.
 */
package com.cyroza.engine.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/** Package-manager look-ups for installed packages and APK files. */
public final class PackageUtils {
    /**
     * GET_SIGNATURES is the flag that fills PackageInfo.signatures, which extractSignatureInfo
     * reads.
     */
    public static final int SIGNATURE_FLAGS = PackageManager.GET_SIGNATURES;

    private PackageUtils() {
    }

    public static List<PackageInfo> getInstalledPackages(Context context) {
        try {
            return context.getPackageManager().getInstalledPackages(0);
        } catch (RuntimeException e) {
            return Collections.emptyList();
        }
    }

    public static PackageInfo getPackageInfo(Context context, String packageName, int flags) {
        // Only this overload accepts a null context; both overloads pass logMiss as false, so a
        // missing package is not logged.
        return context == null ? null : getPackageInfo(context.getPackageManager(), packageName, flags, false);
    }

    public static PackageInfo getInstalledPackageInfo(Context context, String packageName, int flags) {
        return getPackageInfo(context.getPackageManager(), packageName, flags, false);
    }

    /** Null when the package is not installed; logs the miss when asked to. */
    public static PackageInfo getPackageInfo(PackageManager pm, String packageName, int flags, boolean logMiss) {
        if (pm == null || packageName == null) {
            return null;
        }
        try {
            return pm.getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            if (logMiss) {
                Logger.log("PackageUtils", "not installed:%s", packageName);
            }
            return null;
        }
    }

    public static PackageInfo getArchivePackageInfo(Context context, String path, int flags) {
        try {
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, flags);
            if (info != null && info.applicationInfo != null) {
                // getPackageArchiveInfo leaves the source paths of an uninstalled APK unset;
                // pointing both at the file lets the label and resources be loaded from it.
                info.applicationInfo.sourceDir = path;
                info.applicationInfo.publicSourceDir = path;
            }
            return info;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String getInstallerPackage(Context context, String packageName) {
        try {
            return context.getPackageManager().getInstallerPackageName(packageName);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String loadLabel(Context context, ApplicationInfo info) {
        try {
            CharSequence label = info.loadLabel(context.getPackageManager());
            return label == null ? null : label.toString();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static long getVersionCode(PackageInfo info) {
        // From API 28 the long version code also carries versionCodeMajor; older systems have only
        // the int field, which is widened here.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
    }

    /**
     * MD5s of the signer certificates, comma-separated: from the package manager, else from the
     * file itself.
     */
    public static String extractSignatureInfo(PackageInfo info, String path, SignatureSource source) {
        List<byte[]> encoded = new ArrayList<>();
        if (info.signatures != null) {
            for (Signature signature : info.signatures) {
                encoded.add(signature.toByteArray());
            }
        }
        // The source is asked only when the package manager supplied no signatures; a certificate
        // that fails to encode is skipped.
        if (encoded.isEmpty() && source != null) {
            Collection certs = source.getCertificates();
            if (certs != null) {
                for (Object cert : certs) {
                    try {
                        encoded.add(((Certificate) cert).getEncoded());
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        for (byte[] bytes : encoded) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            try {
                // %032x pads with leading zeros, so a digest that starts with a 0 byte still
                // prints as 32 hex digits; signum 1 keeps the BigInteger non-negative.
                sb.append(String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes))));
            } catch (Exception ignored) {
            }
        }
        return sb.toString();
    }
}
