/*
 * Installs downloaded engine files and signature libraries through the native AVLA engine, and
 * tells registered listeners after each successful install. Signature installs also keep a failure
 * count in the "av" module's data store, which can set the need_update_total flag that
 * UpdateChecker reads. A successful signature install reloads the module config and notifies it.
 * The other overrides give the update host its config keys, a CPU folder name, current versions
 * and cache hooks, and getSigVersion reports "total" while a full update is due.
 */
package com.cyroza.engine.core.update;

import com.cyroza.engine.base.ConfigManager;
import com.cyroza.engine.base.DataStore;
import com.cyroza.engine.base.UpdateListener;
import com.cyroza.engine.base.config.ConfigStore;
import com.cyroza.engine.core.AvEngine;
import com.cyroza.engine.report.EngineHelper;
import com.cyroza.engine.report.base.CachedResult;
import com.cyroza.engine.security.AVLA;
import com.cyroza.engine.update.UpdateHost;
import com.cyroza.engine.util.Logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SignatureUpdater extends UpdateHost {

    /**
     * CopyOnWriteArrayList lets addListener run while an install is looping over listeners,
     * without a ConcurrentModificationException.
     */
    public final List<UpdateListener> callbacks = new CopyOnWriteArrayList<>();

    public SignatureUpdater(AvEngine module) {
        super(module);
    }

    @Override
    public final int installFile(String tmpFilePath, String version) {
        // Only a native result of exactly 1 is success; every other value comes back as -1, and
        // listeners are told only on success.
        int ret = AVLA.getInstance().installPackage(tmpFilePath, 0, version, null);
        if (ret != 1) {
            return -1;
        }

        if (!this.callbacks.isEmpty()) {
            for (UpdateListener listener : this.callbacks) {
                listener.onFileInstalled(version);
            }
        }
        return 1;
    }

    @Override
    public final int installSignature(String tmpFilePath, String version, String type) {
        int ret = AVLA.getInstance().installPackage(tmpFilePath, 1, version, type);
        Logger.log("AvUpdate", "installSig ret:%d", ret);

        // The failure count is updated before the success check, for every result, but only when
        // the av module is registered and its abnormal mode is non-zero.
        AvEngine avModule = ConfigManager.getModule("av");
        if (avModule != null) {
            UpdateConfig updateConfig = new UpdateConfig(avModule.getConfig());
            int mode = updateConfig.getAbnormalMode();
            if (mode != 0) {
                DataStore store = avModule.getDataStore();
                int abnormalCount = store.getInt("update_abnormal_count");
                // Cases handled without touching the stored failure count
                boolean skipCount = false;
                // With mode 1, results 0 and -1 each add one failure, and so does -2 because bit 2
                // is clear. With mode 2, results 0 and -1 leave the count alone, while -2 sets
                // need_update_total directly without touching the count. A success resets the
                // count to 0. Any other result, such as -3, stores the count unchanged.
                if (ret != 1) {
                    if (ret == 0 || ret == -1) {
                        if ((mode & 1) != 0) {
                            abnormalCount++;
                        } else {
                            skipCount = true;
                        }
                    } else if (ret == -2) {
                        if ((mode & 2) != 0) {
                            store.putBoolean("need_update_total", true);
                            skipCount = true;
                        } else {
                            abnormalCount++;
                        }
                    }
                } else {
                    abnormalCount = 0;
                }

                if (!skipCount) {
                    // With the default limit of 3 and a stored count of 2, one more counted
                    // failure stores 3 and sets need_update_total. With a limit of 0 or less, even
                    // a success sets the flag.
                    if (abnormalCount >= updateConfig.getAbnormalCount()) {
                        store.putBoolean("need_update_total", true);
                    }
                    store.putInt("update_abnormal_count", abnormalCount);
                }
            }
        }

        if (ret != 1) {
            return -1;
        }

        // The config is re-read and notifyUpdate is called with 2 before listeners hear of the new
        // version.
        ConfigStore config = this.module.getConfig();
        config.reset();
        config.notifyUpdate(2, null);

        if (!this.callbacks.isEmpty()) {
            for (UpdateListener listener : this.callbacks) {
                listener.onUpdated(version);
            }
        }

        // Only a "total" install records its version and clears need_update_total, so
        // isTotalUpdateDue then measures from that version's date.
        if ("total".equals(type)) {
            this.module.getDataStore().putString("last_total_update", version);
            this.module.getDataStore().putBoolean("need_update_total", false);
        }

        return 1;
    }

    @Override
    public final void addListener(UpdateListener l) {
        this.callbacks.add(l);
    }

    @Override
    public final void storeResult(CachedResult r) {
        EngineHelper.save(r);
    }

    @Override
    public final String getSigUrlKey() {
        return "av.updateUrl.siglib";
    }

    @Override
    public final String getEngineUrlKey() {
        return "av.updateUrl.engine";
    }

    @Override
    public final String getChannelKey() {
        return "av.channel";
    }

    @Override
    public final String getCpuFolder() {
        // Exact names are checked before prefixes, so "x86_64" and "mips64" get their own folders.
        // "arm64" is tested before "armeabi-v7a" and plain "arm", so "armeabi" gives the empty
        // string and "riscv64" gives "unknown".
        String abi = AVLA.getInstance().getCpuPlatform();
        if ("x86".equals(abi)) {
            return "x86";
        }

        if ("x86_64".equals(abi)) {
            return "x86/64";
        }

        if ("mips".equals(abi)) {
            return "mips";
        }

        if ("mips64".equals(abi)) {
            return "mips/64";
        }

        if (abi.startsWith("arm64")) {
            return "64";
        }

        if (abi.startsWith("armeabi-v7a")) {
            return "v7a";
        }

        if (abi.startsWith("arm")) {
            return "";
        }

        return "unknown";
    }

    @Override
    public final String getEngineVersion() {
        return AVLA.getInstance().getEngineVersion();
    }

    @Override
    public final String getSigVersion() {
        // While a full update is due, the host gets "total" instead of the installed library
        // version.
        if (UpdateChecker.isTotalUpdateDue()) {
            return "total";
        }
        return AVLA.getInstance().getSigLibVersion();
    }

    @Override
    public final void clearCache() {
        EngineHelper.clearCache();
    }
}
