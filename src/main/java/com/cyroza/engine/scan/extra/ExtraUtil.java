/*
 * Fills a scanned file's FileRecord with package metadata and hash values, writing only fields
 * that are still empty and steering each step by bits of an int mask. fillRecord is the central
 * path: extractSignature runs first and passes the PackageInfo it fetched back through an
 * AtomicReference, the install, label and version details come next from that PackageInfo, and
 * fillHashes runs last. getPackageInfo resolves PackageInfo either from the installed package or
 * from the archive at the record's path, and caches flag-0 results on FileInfo under a lock on
 * that object. The static callback must be set through setCallback before any mask containing bit
 * 256 is used.
 */
package com.cyroza.engine.scan.extra;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.cyroza.engine.scan.core.FileInfo;
import com.cyroza.engine.scan.core.FileRecord;
import com.cyroza.engine.scan.core.config.model.ScanConfig;
import com.cyroza.engine.security.AVLA;
import com.cyroza.engine.security.JarVerifier;
import com.cyroza.engine.util.CharsetUtil;
import com.cyroza.engine.util.IoUtils;
import com.cyroza.engine.util.LogUtil;
import com.cyroza.engine.util.PackageUtils;
import com.cyroza.engine.util.cert.CertUtils;
import com.cyroza.engine.util.cert.KeyHasher;

import java.io.File;
import java.io.IOException;
import java.security.PublicKey;
import java.util.Collection;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.CRC32;

public final class ExtraUtil {
    /**
     * Shared by every caller; fillRecord hands it the record and its PackageInfo once install
     * details have been filled.
     */
    public static ExtraCallback callback;

    /**
     * Acts only when bit 128 of mode is set, dataSource is non-null with feature 1 enabled, and
     * signatureInfo is still empty; returns true only when signatureInfo was written. The
     * PackageInfo it fetched, even null, goes to output so fillRecord can reuse it; output is left
     * untouched when any gate fails.
     */
    public static boolean extractSignature(FileRecord fileRecord, Context context, int mode,
                                           ScanConfig dataSource, AtomicReference<PackageInfo> output) {
        boolean updated = false;
        if (((mode & 128) != 0) && dataSource != null && dataSource.isEnabled(1)) {
            if (TextUtils.isEmpty(fileRecord.info.signatureInfo)) {
                // Signature flags are non-zero, so getPackageInfo neither reads nor fills its
                // cache for this call.
                PackageInfo packageInfo = getPackageInfo(context, fileRecord, PackageUtils.SIGNATURE_FLAGS);
                if (packageInfo != null) {
                    JarSignatureReader signatureSource = null;
                    try {
                        String path = fileRecord.info.path;
                        if (!TextUtils.isEmpty(path)) {
                            signatureSource = new JarSignatureReader(path);
                            fileRecord.info.signatureInfo = PackageUtils.extractSignatureInfo(packageInfo, path, signatureSource);
                            updated = true;
                        }
                        // The reader is closed on success and in every catch; IO and runtime
                        // errors are logged and leave updated false, while any other throwable is
                        // rethrown after closing.
                        if (signatureSource != null) {
                            signatureSource.close();
                        }
                    } catch (IOException e) {
                        LogUtil.error("ExtraUtil", "extractFromSignature meets IOException", e);
                        if (signatureSource != null) {
                            signatureSource.close();
                        }
                    } catch (RuntimeException e2) {
                        LogUtil.error("ExtraUtil", "extractFromSignature meets RuntimeException", e2);
                        if (signatureSource != null) {
                            signatureSource.close();
                        }
                    } catch (Throwable th) {
                        if (signatureSource != null) {
                            signatureSource.close();
                        }
                        throw th;
                    }
                }
                // Stored even when null, in which case fillRecord falls back to its own flag-0
                // lookup.
                output.set(packageInfo);
            }
        }
        return updated;
    }

    /**
     * Marks the record as an installed package and takes its path from sourceDir; installed is set
     * before hasHapFile runs, because hasHapFile returns false for uninstalled records. Does
     * nothing when the record has no FileInfo.
     */
    public static void applyPackageInfo(FileRecord fileRecord, PackageInfo packageInfo) {
        FileInfo fileInfo = fileRecord.info;
        if (fileInfo == null) {
            return;
        }
        fileInfo.setPackageInfo(packageInfo);
        fileRecord.info.path = packageInfo.applicationInfo.sourceDir;
        fileRecord.info.setPackageName(packageInfo.packageName);
        fileRecord.info.installed = true;
        fileRecord.info.hasHap = hasHapFile(fileRecord);
    }

    // Checks whether a .hap file lies in the same folder as the installed package.
    public static boolean hasHapFile(FileRecord fileRecord) {
        try {
            if (!fileRecord.info.installed || TextUtils.isEmpty(fileRecord.info.path)) {
                return false;
            }
            if (!new File(fileRecord.info.path).exists()) {
                return false;
            }
            // Only the parent folder of the installed file is listed, not its subfolders; the
            // lower-cased comparison also matches a name such as "Entry.HAP". Any exception,
            // including a path without a parent, gives false.
            File[] files = new File(fileRecord.info.path).getParentFile().listFiles();
            if (files == null || files.length == 0) {
                return false;
            }
            for (File file : files) {
                if (file.getName().toLowerCase(Locale.US).endsWith(".hap")) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Fills up to three hash groups, each only when its bit is set and its field is still empty:
     * bit 8 the file hash, bit 16 the signature hashes, bit 32 the signer key hashes. Returns
     * false for an empty path, true once the key-hash step finishes, and otherwise whether the
     * signature step ran; isOfficial only enables logging.
     */
    public static boolean fillHashes(FileRecord fileRecord, int fillFlags, boolean isOfficial) {
        if (TextUtils.isEmpty(fileRecord.info.path)) {
            return false;
        }
        // The file hash is computed outside the try and never affects the return value.
        if ((fillFlags & 8) != 0 && TextUtils.isEmpty(fileRecord.fileHash)) {
            fileRecord.fileHash = FileHasher.hash(fileRecord.info.path);
        }
        boolean signatureHashed = false;
        JarVerifier jarVerifier = null;
        try {
            if ((fillFlags & 16) != 0 && TextUtils.isEmpty(fileRecord.signatureHash)) {
                jarVerifier = new JarVerifier(fileRecord.info.path);
                fileRecord.signatureHash = jarVerifier.getSignatureHash();
                if (isOfficial && TextUtils.isEmpty(fileRecord.signatureHash)) {
                    LogUtil.error("ExtraUtil", "FSH error! path:%s", new Object[]{fileRecord.info.path});
                }
                // Overwritten whenever this branch runs, whether or not newSignatureHash was
                // already set.
                fileRecord.newSignatureHash = AVLA.getInstance().signBlockHash(fileRecord.info.path);
                if (isOfficial && TextUtils.isEmpty(fileRecord.newSignatureHash)) {
                    LogUtil.debug("ExtraUtil", "NEW FSH error! path:%s", new Object[]{fileRecord.info.path});
                }
                signatureHashed = true;
            }
            // Key hashing is skipped when bit 32 is clear or signerKeyHash is already set, and the
            // verifier opened for signature hashing is closed here.
            if ((fillFlags & 32) == 0 || !TextUtils.isEmpty(fileRecord.signerKeyHash)) {
                IoUtils.closeQuietly(jarVerifier);
                return signatureHashed;
            }
            // When bits 16 and 32 are both set, the verifier opened for the signature step is
            // reused, so the file is opened once.
            if (jarVerifier == null) {
                jarVerifier = new JarVerifier(fileRecord.info.path);
            }
            Collection certificates = jarVerifier.getCertificates();
            // Stays null when the file carries no certificates.
            String keyHash = null;
            if (certificates != null && !certificates.isEmpty()) {
                // Only the first certificate's public key is hashed, and its encoding is
                // upper-cased with Locale.US so the result does not depend on letter case.
                PublicKey publicKey = CertUtils.getFirstCertificate(certificates).getPublicKey();
                if (publicKey != null) {
                    publicKey.toString();
                    String encodedKey = CertUtils.encodePublicKey(publicKey);
                    if (!TextUtils.isEmpty(encodedKey)) {
                        encodedKey = encodedKey.toUpperCase(Locale.US);
                        if (!TextUtils.isEmpty(encodedKey)) {
                            byte[] bytes = encodedKey.toUpperCase(Locale.US).getBytes();
                            new KeyHasher();
                            int keyHashValue = KeyHasher.hash(bytes, bytes.length);
                            String str = new String(bytes);
                            long crc32;
                            // The CRC gives the first 8 hex digits of keyHash: a CRC of 0x1A2B3C
                            // becomes "001a2b3c", and a key hash of -1 becomes "ffffffff" because
                            // Integer.toHexString prints the unsigned bits, so keyHash is 16
                            // lowercase hex digits.
                            if (TextUtils.isEmpty(str)) {
                                crc32 = 0L;
                            } else {
                                CRC32 crc = new CRC32();
                                crc.update(str.getBytes(CharsetUtil.DEFAULT_CHARSET));
                                crc32 = crc.getValue();
                            }
                            // Zero-padded CRC32 of the key followed by the zero-padded key hash.
                            keyHash = String.format("%8s", Long.toHexString(Long.valueOf(crc32).longValue())).replace(" ", "0")
                                    + String.format("%8s", Integer.toHexString(keyHashValue)).replace(" ", "0");
                        } else {
                            keyHash = "";
                        }
                    } else {
                        keyHash = "";
                    }
                } else {
                    // An empty string, unlike null, marks a certificate whose key could not be
                    // taken or encoded.
                    keyHash = "";
                }
            }
            // Written even when keyHash is null or empty, and the method still returns true below.
            fileRecord.signerKeyHash = keyHash;
            if (isOfficial && TextUtils.isEmpty(fileRecord.signerKeyHash)) {
                LogUtil.error("ExtraUtil", "SKSH error! path:%s", new Object[]{fileRecord.info.path});
            }
            // Like newSignatureHash, overwritten on every pass through this step.
            fileRecord.newKeySetHash = AVLA.getInstance().keySetHash(fileRecord.info.path);
            if (isOfficial && TextUtils.isEmpty(fileRecord.newKeySetHash)) {
                LogUtil.debug("ExtraUtil", "NEW SKSH error! path:%s", new Object[]{fileRecord.info.path});
            }
            IoUtils.closeQuietly(jarVerifier);
            return true;
        } catch (IOException e) {
            if (isOfficial) {
                LogUtil.debug("ExtraUtil", "getJarFileInfo There is some problem in the scanning file.", e);
            }
            IoUtils.closeQuietly(jarVerifier);
            return signatureHashed;
        } catch (RuntimeException e2) {
            if (isOfficial) {
                LogUtil.debug("ExtraUtil", "getJarFileInfo There is some problem in the scanning file.", e2);
            }
            IoUtils.closeQuietly(jarVerifier);
            return signatureHashed;
        } catch (Throwable th) {
            IoUtils.closeQuietly(jarVerifier);
            throw th;
        }
    }

    /**
     * Mask 260 = 256 (install details) + 4 (app label); no signature info, version or hashes.
     */
    public static boolean fillRecordFull(FileRecord fileRecord, Context context, ScanConfig dataSource) {
        return (fileRecord == null) ? false : fillRecord(fileRecord, context, dataSource, 260, true);
    }

    /**
     * Mask 192 = 128 (signature info) + 64 (version details).
     */
    public static boolean fillRecordBasic(Context context, FileRecord fileRecord, ScanConfig dataSource) {
        return (fileRecord == null) ? false : fillRecord(fileRecord, context, dataSource, 192, true);
    }

    public static boolean fillRecordChecked(FileRecord fileRecord, Context context, int fillFlags,
                                            ScanConfig dataSource, boolean isOfficial) {
        return (fileRecord == null) ? false : fillRecord(fileRecord, context, dataSource, fillFlags, isOfficial);
    }

    /**
     * Returns false at once for mask 0. extractSignature runs first so its PackageInfo, loaded
     * with signature flags, serves the detail steps; hashes come last. Returns true when any step
     * changed the record.
     */
    public static boolean fillRecord(FileRecord fileRecord, Context context,
                                     ScanConfig dataSource, int fillFlags, boolean isOfficial) {
        boolean changed = false;
        if (fillFlags == 0) {
            return false;
        }
        boolean infoChanged;
        AtomicReference<PackageInfo> atomicReference = new AtomicReference<>();
        infoChanged = extractSignature(fileRecord, context, fillFlags, dataSource, atomicReference);
        PackageInfo info = atomicReference.get();
        // 324 = 256 + 64 + 4, the bits that need PackageInfo; mask 192 enters through bit 64,
        // while mask 128 alone skips this block.
        if ((fillFlags & 324) != 0) {
            if (info == null) {
                info = getPackageInfo(context, fileRecord, 0);
            }
            if (info != null) {
                // Install details run once per record, only for installed packages whose
                // installerPackage is still empty.
                if ((fillFlags & 256) != 0 && fileRecord.info.installed && TextUtils.isEmpty(fileRecord.info.installerPackage)) {
                    String packageName = fileRecord.info.getPackageName();
                    fileRecord.info.installerPackage = PackageUtils.getInstallerPackage(context, packageName);
                    fileRecord.info.firstInstallTime = info.firstInstallTime;
                    StringBuilder builder = new StringBuilder();
                    builder.append(packageName);
                    builder.append(':');
                    ApplicationInfo applicationInfo = info.applicationInfo;
                    if (applicationInfo != null) {
                        builder.append(applicationInfo.publicSourceDir);
                    }
                    // The lookup key is "packageName:publicSourceDir", or "packageName:" with
                    // nothing after the colon when applicationInfo is null.
                    String installSignature = AVLA.getInstance().gsi(builder.toString());
                    StringBuilder stampBuilder = new StringBuilder();
                    if (!TextUtils.isEmpty(installSignature)) {
                        // installStamp is the second ':'-separated field of the result, then '|',
                        // then lastUpdateTime in hex: a result "a:b:c" with lastUpdateTime 255
                        // gives "b|ff", and an empty or one-field result gives "|ff".
                        String[] parts = installSignature.split(":");
                        if (parts.length > 1) {
                            stampBuilder.append(parts[1]);
                        }
                    }
                    fileRecord.info.installStamp = stampBuilder.append('|')
                            .append(Long.toHexString(info.lastUpdateTime)).toString();
                    callback.onPackageInfo(fileRecord, info);
                    infoChanged = true;
                }
                // This rewrites fields of the PackageInfo's applicationInfo, which can be the same
                // object getPackageInfo cached on FileInfo for flag 0.
                if ((fillFlags & 4) != 0 && TextUtils.isEmpty(fileRecord.info.getAppName())) {
                    ApplicationInfo applicationInfo = info.applicationInfo;
                    // Load the label from the scanned file itself.
                    applicationInfo.publicSourceDir = applicationInfo.sourceDir = fileRecord.info.path;
                    applicationInfo.packageName = info.packageName;
                    fileRecord.info.setAppName(PackageUtils.loadLabel(context, applicationInfo));
                    infoChanged = true;
                }
                // Runs when either the name is empty or the code is 0, and then overwrites both
                // together.
                if ((fillFlags & 64) != 0 && (TextUtils.isEmpty(fileRecord.info.versionName) || fileRecord.info.versionCode == 0)) {
                    fileRecord.info.versionName = info.versionName;
                    fileRecord.info.versionCode = PackageUtils.getVersionCode(info);
                    infoChanged = true;
                }
            }
        }
        // Always attempted; fillHashes changes nothing for bits it isn't given.
        boolean fillHashes = fillHashes(fileRecord, fillFlags, isOfficial);
        if (infoChanged) {
            changed = true;
        }
        return changed | fillHashes;
    }

    /**
     * Returns null when context or record is null or the lookup fails. Only flag 0 reads and fills
     * the cache on FileInfo; other flags always query again. Holding the lock on fileRecord.info
     * keeps concurrent calls for one record from interleaving their updates to path, package name
     * and installed.
     */
    public static PackageInfo getPackageInfo(Context context, FileRecord fileRecord, int flag) {
        if (context == null || fileRecord == null) {
            return null;
        }
        synchronized (fileRecord.info) {
            String path;
            PackageInfo packageInfo = null;
            if (flag == 0) {
                packageInfo = fileRecord.info.getPackageInfo();
                if (packageInfo != null) {
                    return packageInfo;
                }
            }
            String packageName = fileRecord.info.getPackageName();
            // Installed records with a package name are resolved by name and their path reset to
            // publicSourceDir; all others are parsed from the archive at path.
            if (fileRecord.info.installed && !TextUtils.isEmpty(packageName)) {
                packageInfo = PackageUtils.getInstalledPackageInfo(context, packageName, flag);
                if (packageInfo == null) {
                    return null;
                }
                fileRecord.info.path = packageInfo.applicationInfo.publicSourceDir;
            } else {
                path = fileRecord.info.path;
                if (!TextUtils.isEmpty(path)) {
                    packageInfo = PackageUtils.getArchivePackageInfo(context, path, flag);
                    if (packageInfo == null) {
                        return null;
                    }
                    packageName = packageInfo.packageName;
                    fileRecord.info.setPackageName(packageName);
                    // The file counts as installed when it is the installed copy of its package.
                    PackageInfo installedInfo = PackageUtils.getPackageInfo(context.getPackageManager(), packageName, flag, false);
                    // A copy stored outside the install location keeps installed false and the
                    // archive's PackageInfo; a match replaces it with the installed PackageInfo.
                    if (installedInfo != null && path.equals(installedInfo.applicationInfo.publicSourceDir)) {
                        fileRecord.info.installed = true;
                        packageInfo = installedInfo;
                    }
                }
            }
            // With flag 0 the result is stored on FileInfo, including null when the path was
            // empty.
            if (flag == 0) {
                fileRecord.info.setPackageInfo(packageInfo);
            }
            return packageInfo;
        }
    }

    /**
     * Replaces the one callback that fillRecord uses for every record.
     */
    public static void setCallback(ExtraCallback callback) {
        ExtraUtil.callback = callback;
    }
}
