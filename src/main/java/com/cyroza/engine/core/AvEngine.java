/*
 * Wraps the native engine reached through AVLA.getInstance() as the module named "av". The
 * constructor reads scan limits and filter settings from the module config once, and initEngine
 * pushes them into the native engine on the first call only. getScanner lazily builds one
 * UpdateModule under scannerLock and attaches the listener stored by setListener to its update
 * host, so setListener must run before the first getScanner for that listener to be attached.
 * scanPath runs native scans under the read half of scanLock, and handle turns each verdict's
 * virus name into a danger level.
 */
package com.cyroza.engine.core;

import com.cyroza.engine.base.BaseModule;
import com.cyroza.engine.base.DataStore;
import com.cyroza.engine.base.ModuleConfig;
import com.cyroza.engine.base.UpdateListener;
import com.cyroza.engine.core.handler.DefaultUpdateHandler;
import com.cyroza.engine.core.scan.ScannerUtils;
import com.cyroza.engine.core.handler.UpdateHandler;
import com.cyroza.engine.core.update.SignatureUpdater;
import com.cyroza.engine.module.MutableConfig;
import com.cyroza.engine.report.EngineHelper;
import com.cyroza.engine.scan.cloud.ScanStateListener;
import com.cyroza.engine.scan.core.ScanRecord;
import com.cyroza.engine.sdk.IVMBridge;
import com.cyroza.engine.security.AVLA;
import com.cyroza.engine.security.AVLScanOption;
import com.cyroza.engine.security.FilterOptions;
import com.cyroza.engine.security.LimitOptions;
import com.cyroza.engine.update.UpdateHost;
import com.cyroza.engine.service.update.UpdateModule;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Antivirus engine module: initializes the native engine, runs scans and
 * provides the signature updater.
 */
public class AvEngine extends BaseModule implements MutableConfig, IVMBridge, ScanStateListener, ScannerUtils {

    /**
     * Counts calls to initEngine. Only the first call initializes the native engine.
     */
    public final AtomicInteger initCount = new AtomicInteger(0);

    /**
     * Built once in the constructor and handed to the native engine by initEngine; reload does not
     * rebuild it.
     */
    public final LimitOptions engineOption;
    public final FilterOptions engineFilter;
    public UpdateHandler sigUpdateHandler;

    public AvEngine(ModuleConfig options) {
        this(options, (byte) 0);
    }

    public AvEngine(ModuleConfig options, byte unused) {
        super(options);
        // Needs the config that super(options) has just set up, so it must come after that call.
        EngineOptionReader reader = new EngineOptionReader(getConfig());
        this.engineOption = reader.loadScanOption();
        this.engineFilter = reader.loadFilterSettings();
        this.sigUpdateHandler = new DefaultUpdateHandler();
    }

    // ---------------------------------------------------------------------------
    // Scanner initialization
    // ---------------------------------------------------------------------------

    public final synchronized int initEngine() {
        long startTime = System.currentTimeMillis();
        // Only the call that sees 1 initializes the native engine. The method is also
        // synchronized, so later callers wait until that first init has finished.
        int count = initCount.incrementAndGet();
        // Every call after the first returns this value, because ret is only replaced inside the
        // first-call branch.
        int ret = 666;

        if (count == 1) {
            ret = AVLA.getInstance().initEngine();
            // Limits and filters are applied only when the native init result is non-negative.
            if (ret >= 0) {
                AVLA.getInstance().setScanLimits(engineOption);
                AVLA.getInstance().setFilterOptions(engineFilter);
            }
        }

        long endTime = System.currentTimeMillis();
        int currentCount = initCount.get();

        final DataStore ds = getDataStore();
        // A result of -1 records a failed init. A result of 2 sets need_update_total, the flag
        // that UpdateChecker.isTotalUpdateDue reads and that a successful "total" signature
        // install clears.
        if (ret == -1) {
            ds.putBoolean("AVLA_LAST_INIT_STATE", false);
        }
        if (ret == 2) {
            ds.putBoolean("need_update_total", true);
        }
        return ret;
    }

    // ---------------------------------------------------------------------------
    // Scanner access / update delegation
    // ---------------------------------------------------------------------------

    public UpdateModule scanner;
    public final Object scannerLock = new Object();

    /**
     * Once an UpdateModule is cached it is returned as is, and the sui of later calls is ignored.
     * Otherwise it wraps sui, or a new SignatureUpdater for this module when sui is null, after
     * adding the current listener to that host.
     */
    public final UpdateModule getScanner(UpdateHost sui) {
        synchronized (this.scannerLock) {
            if (this.scanner != null) {
                return this.scanner;
            }

            UpdateModule uma;
            if (sui != null) {
                sui.addListener(this.listener);
                uma = new UpdateModule(sui);
            } else {
                SignatureUpdater ul = new SignatureUpdater(this);
                ul.addListener(this.listener);
                uma = new UpdateModule(ul);
            }

            this.scanner = uma;
            return this.scanner;
        }
    }

    @Override
    public final String getModuleName() {
        return "av";
    }

    /**
     * Read only when getScanner builds the update module; changing it afterwards does not reach a
     * host that is already built.
     */
    public UpdateListener listener;

    public final void setListener(UpdateListener l) {
        this.listener = l;
    }

    // ---------------------------------------------------------------------------
    // Scan execution
    // ---------------------------------------------------------------------------

    public final Object sessionLock = new Object();
    public final ReentrantReadWriteLock scanLock = new ReentrantReadWriteLock();

    /**
     * Takes only the read lock, so scans can run alongside each other and are held off only while
     * the write lock is held. Bit 2 of the scan flags follows EngineHelper.isLogEnabled(): it is
     * set when logging is on and removed when it is off. For example, flags 7 with logging off
     * become 5.
     */
    public final String[] scanPath(String path, AVLScanOption option) {
        ReentrantReadWriteLock.ReadLock rl = scanLock.readLock();
        rl.lock();

        int optionFlag = option.resolveFlags(false);

        if (EngineHelper.isLogEnabled()) {
            optionFlag |= 2;
            option.setScanFlags(optionFlag);
        } else if ((optionFlag & 2) != 0) {
            optionFlag -= 2;
            option.setScanFlags(optionFlag);
        }

        try {
            // The native call gets mode, category option and log option in that order, and its
            // string array is returned directly.
            int[] options = new int[3];
            options[0] = option.getScanMode();
            options[1] = option.getScanCategoryOption();
            options[2] = option.getScanLogOption();
            return AVLA.getInstance().scanEx(path, options, option.getExtraArgs());
        } finally {
            rl.unlock();
        }
    }

    // ---------------------------------------------------------------------------
    // Module facts for the update and the scan
    // ---------------------------------------------------------------------------

    /** Reads the settings again (a downloaded signature library may bring new ones). */
    @Override
    public final void reload() {
        getConfig().reset();
    }

    /** The app's id at the engine's servers, from the setting sdk.appId. */
    public final String getAppId() {
        return (String) getConfig().getValue("sdk.appId");
    }

    /** Where the update's downloader keeps its partial files. */
    public final String getDownloadDir() {
        return new File(getContext().getFilesDir(), "av/download").getPath();
    }

    // The module finishes each verdict of a dispatcher scan

    @Override
    public final ScannerUtils getScanComponent() {
        // The module itself is the scanner component, so each verdict goes to handle below.
        return this;
    }

    /** A verdict's danger level: 1 for a threat, a virus name that is no white-list hit ("White..."), else 0. */
    @Override
    public final void handle(ScanRecord record) {
        // For example, "Trojan.A" gives 1, while "WhiteApp" or an empty name gives 0.
        boolean threat = record.virusName != null && !record.virusName.isEmpty() && !record.virusName.startsWith("White");
        record.dangerLevel = threat ? 1 : 0;
    }
}
