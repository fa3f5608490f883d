/*
 * Checks for and installs newer versions of two native parts, the engine and the siglib, which it
 * fetches over HTTP. update() and checkUpdate() each admit one caller at a time through their own
 * lock and running flag, then pass control to performUpdate or runCheck. Both paths first download
 * an engine config and a siglib config. A check turns these into an UpdateResult that is sent to a
 * handler. An update turns them into an UpdateInfo, downloads each outdated file into baseDir,
 * verifies its MD5, passes it to the host for native install and reports progress from 1 to 100.
 * cancel() sets shared flags that throwIfCancelled checks between steps, and every admitted run
 * ends by handing its statistics to host.reportStatistics.
 */
package com.cyroza.engine.update;

import android.os.Message;
import android.text.TextUtils;

import com.cyroza.engine.base.ConfigManager;
import com.cyroza.engine.core.AvEngine;
import com.cyroza.engine.core.handler.UpdateHandler;
import com.cyroza.engine.core.update.error.CancelException;
import com.cyroza.engine.core.update.error.ChecksumException;
import com.cyroza.engine.core.update.error.ConfEmptyException;
import com.cyroza.engine.core.update.error.ConfParseException;
import com.cyroza.engine.core.update.error.HttpStatusException;
import com.cyroza.engine.core.update.error.NativeInstallException;
import com.cyroza.engine.core.update.error.UpdateException;
import com.cyroza.engine.core.update.error.UrlException;
import com.cyroza.engine.core.update.error.WriteFileException;
import com.cyroza.engine.module.MutableConfig;
import com.cyroza.engine.net.Downloader;
import com.cyroza.engine.net.DownloaderBuilder;
import com.cyroza.engine.net.client.HttpClient;
import com.cyroza.engine.net.client.HttpClientImpl;
import com.cyroza.engine.net.params.HttpParams;
import com.cyroza.engine.net.params.HttpParamsExt;
import com.cyroza.engine.net.request.HttpFileRequest;
import com.cyroza.engine.net.request.HttpGetRequest;
import com.cyroza.engine.net.response.HttpEntity;
import com.cyroza.engine.net.response.HttpResponse;
import com.cyroza.engine.net.util.HttpUtils;
import com.cyroza.engine.scan.extra.FileHasher;
import com.cyroza.engine.stats.record.ErrorCodes;
import com.cyroza.engine.stats.record.ErrorLog;
import com.cyroza.engine.stats.record.UpdateStatistics;
import com.cyroza.engine.util.FileUtils;
import com.cyroza.engine.util.IoUtils;
import com.cyroza.engine.util.Logger;
import com.cyroza.engine.util.NameUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

/**
 * Holds state that the update and check paths share: the host callbacks, the directory for
 * temporary downloads, the cancel flags and the optional server override.
 */
public final class EngineUpdater {

    /**
     * Last value given to setProgress, or 100 once setStageProgress ends a run. It is volatile so
     * another thread polling it sees the latest step.
     */
    public volatile int progress;

    public final UpdateHost host;
    public final String baseDir;
    /**
     * updateLock guards updateRunning and checkLock guards checkRunning. Each lock serialises only
     * its own entry point, so an update and a check can still overlap with each other.
     */
    public final Object updateLock = new Object();
    public final Object checkLock = new Object();
    /**
     * cancelLock makes the test-and-clear of cancelRequested in consumeCancelRequest atomic with
     * respect to cancel().
     */
    public final Object cancelLock = new Object();
    /**
     * Passed to Downloader.download so a running transfer can see a cancel. It is reset only at
     * the start of update(), unlike cancelRequested, which is cleared when it is consumed.
     */
    public final AtomicBoolean cancelFlag = new AtomicBoolean(false);
    /**
     * Built lazily by getDownloader and reused by later updates.
     */
    public Downloader downloader;
    public volatile boolean updateRunning;
    public volatile boolean checkRunning;
    /**
     * Set by cancel() and cleared by the first throwIfCancelled that sees it, so one cancel yields
     * at most one CancelException.
     */
    public volatile boolean cancelRequested;
    /**
     * Optional server override. When it is non-null and enabled, config URLs come from the host's
     * server getters and download URLs have their scheme and host rewritten.
     */
    public ServerConfig serverConfig;

    /**
     * baseDir is read once from the host and holds the downloaded engine and siglib files until
     * they are installed.
     */
    public EngineUpdater(UpdateHost updateHost) {
        host = updateHost;
        baseDir = host.getWorkDir();
    }

    /**
     * Runs one full update and returns the combined engine and siglib size on success, or -1 on
     * failure, cancel or lost network. The engine step must succeed, or be skipped because the
     * engine is already latest, before the siglib step starts. The network type is captured once
     * and re-checked before each stage. Statistics are reported and setStageProgress closes the
     * run on every path, including when an unchecked exception escapes and is rethrown.
     */
    private int performUpdate(ProgressListener progressListener) {
        Logger.log("Updater", "AVLEngine start update");
        // State 1 announces the start. Progress is then reset and set to 1, the first step of the
        // 1 to 100 scale.
        reportProgress(progressListener, 1);
        progress = 0;
        setProgress(progressListener, 1);

        UpdateStatistics updateStatistics = new UpdateStatistics();
        updateStatistics.setStartTime(System.currentTimeMillis());
        updateStatistics.setAppId(host.getModule().getAppId());

        // Stays -1 unless both stages finish; this is the value returned to the caller.
        int totalSize = -1;
        boolean failedWithError = false;
        try {
            try {
                boolean updateSuccess = false;
                int networkType = host.getNetworkType();
                updateStatistics.setNetworkType(networkType);
                throwIfCancelled();
                // isNetworkUsable reads the type again, so this check passes unless the type has
                // changed to 0 since it was captured just above.
                if (!isNetworkUsable(networkType)) {
                    Logger.log("Updater", "can't update, networkType = %s", networkType);
                } else {
                    // One client serves both config fetches; the download paths build their own
                    // clients.
                    HttpClient httpClient = createHttpClient();
                    UpdateConf engineConf = fetchEngineConf(httpClient, updateStatistics);
                    new StringBuilder("engineConf: ").append(engineConf);
                    // Progress goes to 4 after the engine config and 8 after the siglib config;
                    // buildUpdateInfo sets 10 and 12 follows.
                    setProgress(progressListener, 4);
                    throwIfCancelled();

                    if (!isNetworkUsable(networkType)) {
                        Logger.log("Updater", "can't continue update, networkType = %s", networkType);
                    } else {

                        UpdateConf libConf = fetchLibConf(httpClient, updateStatistics);
                        new StringBuilder("libConf: ").append(libConf);
                        setProgress(progressListener, 8);

                        // Returns null only for null configs; empty or unparsable configs throw
                        // ConfEmptyException instead.
                        UpdateInfo updateInfo = buildUpdateInfo(progressListener, engineConf, libConf);
                        if (updateInfo == null) {
                            Logger.log("Updater", "updateInfo == null");
                        } else {
                            new UpdateResult(updateInfo);
                            // State 3 when either file needs an update, otherwise state 2.
                            if (updateInfo.isSiglibUpdate() || updateInfo.isEngineUpdate()) {
                                reportProgress(progressListener, 3);
                            } else {
                                reportProgress(progressListener, 2);
                            }
                            setProgress(progressListener, 12);
                            // Example: an engine size of 1200000 and a siglib size of 3500000 give
                            // 4700000, which is returned on success. The long sum is narrowed to
                            // int.
                            totalSize = (int) (updateInfo.getEngineSize() + updateInfo.getSiglibSize());
                            boolean engineUpdateSuccess = true;
                            throwIfCancelled();

                            if (!isNetworkUsable(networkType)) {
                                Logger.log("Updater", "can't continue update, networkType = %s", networkType);
                            } else {

                                long elapsedTime = System.currentTimeMillis();

                                // Adds 4 to the stage sum for the engine download. fetchEngineConf
                                // already added 1 and fetchLibConf added 2, and the siglib
                                // download adds 8, so each stage occupies its own bit.
                                updateStatistics.setStages(updateStatistics.getStages() + 4);
                                updateStatistics.setUrl(updateInfo.getEngineUrl());
                                // There are two download paths: the shared Downloader driven by
                                // cancelFlag, or downloadEngine streaming through HttpClient. Both
                                // verify the MD5, install through the host and delete the
                                // temporary file.
                                if (UpdateHost.useDownloader()) {
                                    String reallyEngineUrl = downloadUrl(updateInfo, 1);
                                    if (updateInfo.isEngineUpdate()) {
                                        // An update is needed but no URL was resolved. The engine
                                        // step then fails without an exception, and the siglib
                                        // step is skipped.
                                        if (TextUtils.isEmpty(reallyEngineUrl)) {
                                            engineUpdateSuccess = false;
                                        } else {
                                            throwIfCancelled();
                                            File targetFile = new File(updateInfo.getEnginePath());
                                            boolean isDownloaded = getDownloader().download(reallyEngineUrl, targetFile, new EngineDownloadListener(this, progressListener), cancelFlag);
                                            // A set cancelFlag also enters this branch, so the
                                            // next throwIfCancelled raises CancelException rather
                                            // than a write-file error.
                                            if (cancelFlag.get() || isDownloaded) {
                                                throwIfCancelled();
                                                // The downloaded file must match the config MD5
                                                // before install. A mismatch deletes the file and
                                                // aborts the run as an engine error.
                                                engineUpdateSuccess = matchesMd5(updateInfo.getEngineMd5(), updateInfo.getEnginePath());
                                                setProgress(progressListener, 29);
                                                if (!engineUpdateSuccess) {
                                                    FileUtils.delete(updateInfo.getEnginePath());
                                                    ChecksumException checksumException = new ChecksumException("checksum engine failed.");
                                                    checksumException.markEngine();
                                                    throw checksumException;
                                                }
                                                // The host install returns 1 on success; the
                                                // temporary file is deleted whatever the result.
                                                int nativeInstallResult = host.installEngine(updateInfo.getEnginePath(), updateInfo.getEngineVersion());
                                                FileUtils.delete(updateInfo.getEnginePath());
                                                if (nativeInstallResult == 1) {
                                                    setProgress(progressListener, 31);
                                                } else {
                                                    NativeInstallException nativeInstallException = new NativeInstallException("native install engine failed.");
                                                    nativeInstallException.markEngine();
                                                    throw nativeInstallException;
                                                }
                                            } else {
                                                // A failed transfer deletes any partial file and
                                                // aborts the run as an engine write error.
                                                FileUtils.delete(updateInfo.getEnginePath());
                                                WriteFileException writeFileException = new WriteFileException("write engine file failed.");
                                                writeFileException.markEngine();
                                                throw writeFileException;
                                            }
                                        }
                                    } else {
                                        // The engine is already latest, so progress steps through
                                        // 14 to 31 to keep the scale continuous.
                                        reportProgressRange(progressListener, 13, 31);
                                    }
                                } else {
                                    engineUpdateSuccess = downloadEngine(updateInfo, progressListener);
                                }

                                if (engineUpdateSuccess) {
                                    updateStatistics.setNewEngineVersion(updateInfo.getEngineVersion());
                                    updateStatistics.setDownloadTime(System.currentTimeMillis() - elapsedTime);
                                }

                                // The siglib stage runs only after the engine succeeded, which
                                // includes the case where the engine needed no update.
                                if (engineUpdateSuccess) {
                                    throwIfCancelled();
                                    if (!isNetworkUsable(networkType)) {
                                        Logger.log("Updater", "can't continue update, networkType = %s", networkType);
                                    } else {
                                        elapsedTime = System.currentTimeMillis();
                                        updateStatistics.setStages(updateStatistics.getStages() + 8);
                                        updateStatistics.setUrl(updateInfo.getSiglibUrl());
                                        boolean siglibUpdateSuccess;
                                        // Same two paths as for the engine, covering progress 32
                                        // to 99.
                                        if (UpdateHost.useDownloader()) {
                                            String reallySiglibUrl = downloadUrl(updateInfo, 2);
                                            if (updateInfo.isSiglibUpdate()) {
                                                if (TextUtils.isEmpty(reallySiglibUrl)) {
                                                    Logger.log("Updater", "siglib need update but libDownloadUrl is empty");
                                                    siglibUpdateSuccess = false;
                                                } else {
                                                    throwIfCancelled();
                                                    Logger.log("Updater", "siglib targetFilePath %s", updateInfo.getSiglibPath());
                                                    File targetFile = new File(updateInfo.getSiglibPath());
                                                    boolean isDownloaded = getDownloader().download(reallySiglibUrl, targetFile, new SiglibDownloadListener(this, progressListener), cancelFlag);
                                                    if (cancelFlag.get() || isDownloaded) {
                                                        throwIfCancelled();
                                                        siglibUpdateSuccess = true;
                                                        boolean isChecksumMatch = matchesMd5(updateInfo.getSiglibMd5(), updateInfo.getSiglibPath());
                                                        Logger.log("Updater", "update siglib checksum: %s", isChecksumMatch);
                                                        setProgress(progressListener, 97);
                                                        // The av module config is reloaded after hashing but
                                                        // before the mismatch check, so the reload happens
                                                        // whether or not the checksum matches.
                                                        reloadLocalConfig();
                                                        if (!isChecksumMatch) {
                                                            FileUtils.delete(updateInfo.getSiglibPath());
                                                            ChecksumException checksumException = new ChecksumException("checksum siglib failed.");
                                                            checksumException.markSiglib();
                                                            throw checksumException;
                                                        }
                                                        // The install also receives the trimmed file_type
                                                        // taken from the siglib config.
                                                        int nativeInstallResult = host.installSiglib(updateInfo.getSiglibPath(), updateInfo.getSiglibVersion(), updateInfo.getSiglibFileType());
                                                        FileUtils.delete(updateInfo.getSiglibPath());
                                                        if (nativeInstallResult != 1) {
                                                            NativeInstallException nativeInstallException = new NativeInstallException("native install siglib failed.");
                                                            nativeInstallException.markSiglib();
                                                            throw nativeInstallException;
                                                        }
                                                        setProgress(progressListener, 99);
                                                    } else {
                                                        FileUtils.delete(updateInfo.getSiglibPath());
                                                        WriteFileException writeFileException = new WriteFileException("write siglib file failed.");
                                                        writeFileException.markSiglib();
                                                        throw writeFileException;
                                                    }
                                                }
                                            } else {
                                                // The siglib is already latest: progress runs from
                                                // 33 to 99 and the stage counts as a success.
                                                reportProgressRange(progressListener, 32, 99);
                                                siglibUpdateSuccess = true;
                                            }
                                        } else {
                                            siglibUpdateSuccess = downloadSiglib(updateInfo, progressListener);
                                        }
                                        if (siglibUpdateSuccess) {
                                            updateStatistics.setNewSiglibVersion(updateInfo.getSiglibVersion());
                                            updateStatistics.setDownloadTime(System.currentTimeMillis() - elapsedTime);
                                        }
                                        // Only here, with both stages done, does the run count as
                                        // a success.
                                        if (!siglibUpdateSuccess) {
                                            Logger.log("Updater", "updateLib fail");
                                        } else {
                                            updateSuccess = true;
                                        }
                                    }
                                } else {
                                    Logger.log("Updater", "updateEngine fail");
                                }
                            }
                        }
                    }
                }
                // Any stop before both stages finish, including a lost network, resets totalSize
                // so the run returns -1.
                if (!updateSuccess) {
                    totalSize = -1;
                }
                if (totalSize < 0) {
                    markFailed(progressListener);
                } else {
                    // Result code recorded on success; on failure the catch blocks below set the
                    // code from the exception.
                    updateStatistics.setResultCode("00000");
                }
            } catch (IOException e) {
                Logger.log(e);
                reportException(e, updateStatistics);
                reportFailure(progressListener, e);
                failedWithError = true;
            } catch (UpdateException e2) {
                e2.printStackTrace();
                reportError(e2, updateStatistics);
                reportFailure(progressListener, e2);
                failedWithError = true;
            }
        } catch (Throwable t) {
            setStageProgress(progressListener, -1, 0);
            host.reportStatistics(updateStatistics);
            throw t;
        }
        if (failedWithError) {
            setStageProgress(progressListener, -1, 0);
            host.reportStatistics(updateStatistics);
            Logger.log("Updater", "update fail");
            return -1;
        }
        if (totalSize < 0) {
            setStageProgress(progressListener, -1, 0);
            host.reportStatistics(updateStatistics);
            return -1;
        }
        // On success the listener receives progress 100 and then onFinished with the total size.
        setStageProgress(progressListener, 1, totalSize);
        host.reportStatistics(updateStatistics);
        return totalSize;
    }

    /**
     * Copies the stream to path in reads of up to 512 bytes, moves progress from startProgress
     * toward endProgress, then sets endProgress. Returns 0 on success and 1 on a null stream or
     * any I/O error. Both streams are closed on every path. A cancel seen between reads propagates
     * as CancelException.
     */
    private int downloadToFile(ProgressListener progressListener, InputStream inputStream, String path, int startProgress, int endProgress, long size) throws UpdateException {
        if (inputStream == null) {
            Logger.log("Updater", "inputStream == null");
            return 1;
        }
        FileOutputStream fileOutputStream = null;
        try {
            File file = new File(path);
            File parentFile = file.getParentFile();
            // Missing parent directories are created. If mkdirs fails, the FileOutputStream below
            // throws FileNotFoundException and the method returns 1.
            if (parentFile != null && !parentFile.exists()) {
                parentFile.mkdirs();
            }
            fileOutputStream = new FileOutputStream(file);
            // number of 512-byte chunks that make up one progress step
            int chunksPerStep = (int) (size / 512.0F / (endProgress - startProgress)) + 1;
            byte[] buffer = new byte[512];
            // Example: a size of 70000 over 13 to 27 gives 70000/512/14 ≈ 9.77, so one step every
            // 10 reads, and reads 10, 20 and 30 set progress 14, 15 and 16. A size of 0 gives one
            // step per read. Each read counts as one chunk even when it returns fewer than 512
            // bytes.
            int chunkCount = 0;
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                throwIfCancelled();
                fileOutputStream.write(buffer, 0, read);
                chunkCount++;
                if (chunkCount % chunksPerStep == 0) {
                    int stepProgress = chunkCount / chunksPerStep + startProgress;
                    // Steps stop just below endProgress, which is set only after the whole stream
                    // has been written.
                    if (stepProgress < endProgress) {
                        setProgress(progressListener, stepProgress);
                    }
                }
            }
            fileOutputStream.flush();
            // When there were only a few reads, progress is filled in from chunkCount+1 up to
            // endProgress. For example, 3 reads with endProgress 27 emit 4 to 27.
            if (chunkCount < endProgress - 1) {
                reportProgressRange(progressListener, chunkCount, endProgress);
            }
            setProgress(progressListener, endProgress);
            return 0;
        } catch (FileNotFoundException e) {
            Logger.log(e);
            return 1;
        } catch (IOException e2) {
            Logger.log(e2);
            return 1;
        } finally {
            IoUtils.closeQuietly(fileOutputStream);
            IoUtils.closeQuietly((Closeable) inputStream);
        }
    }

    /**
     * Turns the two configs into an UpdateResult for checkUpdate. Returns null when either config
     * is null, and throws ConfEmptyException tagged engine or siglib when one is empty. Otherwise
     * each update flag is 1, with size and version, when that config is not latest, and 0 when it
     * is.
     */
    public static UpdateResult buildResult(UpdateConf engineConf, UpdateConf libConf) throws UpdateException {
        if (engineConf == null || libConf == null) {
            Logger.log("Updater", "engineConf = %s, libConf = %s", engineConf, libConf);
            return null;
        }
        if (engineConf.isEmpty()) {
            ConfEmptyException emptyEx = new ConfEmptyException("engine conf is empty.");
            emptyEx.markEngine();
            throw emptyEx;
        }
        if (libConf.isEmpty()) {
            ConfEmptyException emptyEx = new ConfEmptyException("siglib conf is empty.");
            emptyEx.markSiglib();
            throw emptyEx;
        }
        UpdateResult updateResult = new UpdateResult();
        // Tracks which config is being read. A ConfParseException is rethrown as
        // ConfEmptyException tagged engine until the engine fields are done, and tagged siglib
        // after that.
        boolean isEngineError = true;
        try {
            if (!engineConf.isLatest()) {
                updateResult.engineSize = engineConf.getSize();
                updateResult.engineUpdate = 1;
                updateResult.engineVersion = engineConf.getVersion();
            } else {
                updateResult.engineUpdate = 0;
            }
            isEngineError = false;
            if (!libConf.isLatest()) {
                updateResult.libSize = libConf.getSize();
                updateResult.libUpdate = 1;
                updateResult.libVersion = libConf.getVersion();
            } else {
                updateResult.libUpdate = 0;
            }
            Logger.log("Updater", "VLibUpdate: %d", updateResult.libUpdate);
            return updateResult;
        } catch (ConfParseException e) {
            Logger.log(e);
            ConfEmptyException emptyEx = new ConfEmptyException(e);
            if (isEngineError) {
                emptyEx.markEngine();
            } else {
                emptyEx.markSiglib();
            }
            throw emptyEx;
        }
    }

    /**
     * Fetches the engine config for the current engine version, adds 1 to the stages and records
     * the URL and the elapsed time. An empty URL throws an engine UrlException whose message says
     * whether the version or the URL was missing.
     */
    private UpdateConf fetchEngineConf(HttpClient httpClient, UpdateStatistics updateStatistics) throws IOException, UpdateException {
        long elapsedTime = System.currentTimeMillis();
        updateStatistics.setStages(updateStatistics.getStages() + 1);
        String engineVersion = host.getCurrentEngineVersion();
        updateStatistics.setCurrentEngineVersion(engineVersion);
        String engineConfUrl = resolveUrl(engineVersion, 1);
        updateStatistics.setUrl(engineConfUrl);
        if (TextUtils.isEmpty(engineConfUrl)) {
            String errMsg;
            if (TextUtils.isEmpty(engineVersion)) {
                errMsg = "get engine version failed.";
            } else {
                errMsg = "get engine conf url failed.";
            }
            UrlException urlException = new UrlException(errMsg);
            urlException.markEngine();
            throw urlException;
        } else {
            UpdateConf engineConf = fetchConf(httpClient, engineConfUrl, 0);
            updateStatistics.setEngineConfTime(System.currentTimeMillis() - elapsedTime);
            return engineConf;
        }
    }

    /**
     * GETs the config URL and parses the body. Any status other than 200 throws
     * HttpStatusException with the code as its message, tagged engine for type 0 and siglib
     * otherwise. The finally block closes the response on every path.
     */
    public static UpdateConf fetchConf(HttpClient httpClient, String url, int type) throws IOException, UpdateException {
        Logger.log("Updater", "Get start");
        HttpResponse response = httpClient.execute(new HttpGetRequest(url));
        try {
            int responseCode = response.getStatusCode();
            if (responseCode != 200) {
                String responseMessage = String.valueOf(responseCode);
                HttpStatusException httpStatusException = new HttpStatusException(responseMessage);
                if (type == 0) {
                    httpStatusException.markEngine();
                } else {
                    httpStatusException.markSiglib();
                }
                response.close();
                throw httpStatusException;
            }
            return parseConf(response);
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }

    /**
     * Reads the response body into an UpdateConf. The body is gunzipped when Content-Encoding is
     * gzip and decoded with the charset named in Content-Type, or utf-8 if none is named.
     */
    public static UpdateConf parseConf(HttpResponse response) throws IOException {
        Logger.log("Updater", "get Uf start");
        HttpEntity entity = response.getEntity();
        InputStream inputStream = entity.getContent();
        if ("gzip".equals(entity.getContentEncoding().getValue())) {
            inputStream = new GZIPInputStream(inputStream);
        }
        UpdateConf updateConf = new UpdateConf();
        InputStreamReader inputStreamReader = null;
        try {
            String charset = "utf-8";
            // Example: text/plain; charset=ISO-8859-1 gives ISO-8859-1 as group 2. A header
            // without charset= keeps utf-8, and a value of only spaces trims to empty and also
            // falls back to utf-8.
            Matcher matcher = Pattern.compile("^(.+?)charset=(.+?)$").matcher(entity.getContentType().getValue());
            if (matcher.find()) {
                charset = matcher.group(2).trim();
                if (TextUtils.isEmpty(charset)) {
                    charset = "utf-8";
                }
            }
            inputStreamReader = new InputStreamReader(inputStream, charset);
            updateConf.load(inputStreamReader);
            return updateConf;
        } finally {
            IoUtils.closeQuietly(inputStreamReader);
            IoUtils.closeQuietly((Closeable) inputStream);
        }
    }

    /**
     * Builds the UpdateInfo that drives performUpdate. For each part that is not latest it records
     * the MD5, URL, size, version and a new temporary path under baseDir. For a latest part it
     * keeps the host's current version. Null configs return null, empty configs throw
     * ConfEmptyException, and an outdated siglib without file_type is reported as a siglib
     * ConfEmptyException.
     */
    private UpdateInfo buildUpdateInfo(ProgressListener progressListener, UpdateConf updateConf, UpdateConf libUpdateConf) throws UpdateException {
        if (updateConf == null || libUpdateConf == null) {
            Logger.log("Updater", "invalid params, engineConf = %s, libConf = %s", updateConf, libUpdateConf);
            return null;
        } else if (updateConf.isEmpty()) {
            ConfEmptyException emptyEx = new ConfEmptyException("engine conf is empty.");
            emptyEx.markEngine();
            throw emptyEx;
        } else if (libUpdateConf.isEmpty()) {
            ConfEmptyException emptyEx2 = new ConfEmptyException("siglib conf is empty.");
            emptyEx2.markSiglib();
            throw emptyEx2;
        } else {
            UpdateInfo updateInfo = new UpdateInfo();
            updateInfo.setEngineUpdate(false);
            updateInfo.setSiglibUpdate(false);
            boolean isEngineConfigError = true;
            try {
                if (!updateConf.isLatest()) {
                    updateInfo.setEngineMd5(updateConf.getMd5());
                    updateInfo.setEngineUrl(updateConf.getUrl());
                    updateInfo.setEngineSize(updateConf.getSize());
                    updateInfo.setEngineUpdate(true);
                    // The temporary path is baseDir, a separator, the current time in
                    // milliseconds, then the name NameUtils.getFileName gives for the URL, with
                    // libavlm.so as the fallback.
                    updateInfo.setEnginePath(new StringBuilder().append(baseDir).append(File.separator).append(System.currentTimeMillis()).append(NameUtils.getFileName(updateInfo.getEngineUrl(), "libavlm.so")).toString());
                    updateInfo.setEngineVersion(updateConf.getVersion());
                } else {
                    updateInfo.setEngineUpdate(false);
                    updateInfo.setEngineVersion(host.getCurrentEngineVersion());
                }
                // Progress 10 marks the engine half of the configs as read.
                setProgress(progressListener, 10);
                isEngineConfigError = false;

                if (!libUpdateConf.isLatest()) {
                    updateInfo.setSiglibMd5(libUpdateConf.getMd5());
                    updateInfo.setSiglibUrl(libUpdateConf.getUrl());
                    updateInfo.setSiglibSize(libUpdateConf.getSize());
                    updateInfo.setSiglibUpdate(true);
                    updateInfo.setSiglibPath(new StringBuilder().append(baseDir).append(File.separator).append(System.currentTimeMillis()).append(NameUtils.getFileName(updateInfo.getSiglibUrl(), "siglib.zip")).toString());
                    updateInfo.setSiglibVersion(libUpdateConf.getVersion());
                    // The siglib install needs a file type. It is required only when the siglib
                    // must be updated, and it is trimmed before use.
                    String fileType = libUpdateConf.getProperty("file_type");
                    if (TextUtils.isEmpty(fileType)) {
                        throw new ConfParseException("file_type can't be found");
                    }
                    updateInfo.setSiglibFileType(fileType.trim());
                } else {
                    updateInfo.setSiglibUpdate(false);
                    updateInfo.setSiglibVersion(host.getCurrentSiglibVersion());
                }
                return updateInfo;
            } catch (ConfParseException e) {
                Logger.log(e);
                ConfEmptyException emptyEx3 = new ConfEmptyException(e);
                if (isEngineConfigError) {
                    emptyEx3.markEngine();
                } else {
                    emptyEx3.markSiglib();
                }
                Logger.warn("parse conf fail", emptyEx3.getMessage());
                throw emptyEx3;
            }
        }
    }

    /**
     * Chooses the download URL for type 1 (engine) or 2 (siglib); any other type gives null. With
     * an enabled serverConfig the URL's host part is rewritten; otherwise the config URL is used
     * as it is.
     */
    private String downloadUrl(UpdateInfo updateInfo, int type) {
        if (serverConfig == null || !serverConfig.isEnabled()) {
            if (type == 1) {
                return updateInfo.getEngineUrl();
            }
            if (type == 2) {
                return updateInfo.getSiglibUrl();
            }
            return null;
        } else if (type == 1) {
            return rewriteUrl(updateInfo.getEngineUrl());
        } else {
            if (type == 2) {
                return rewriteUrl(updateInfo.getSiglibUrl());
            }
            return null;
        }
    }

    /**
     * Replaces a leading http or https scheme and host, up to and including the next slash, with
     * the server URL plus a slash, and keeps the path. A URL that does not start this way is
     * returned unchanged, and an empty URL gives null.
     */
    private String rewriteUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return Pattern.compile("^http(s)?://[^/]+/").matcher(url).replaceFirst(serverConfig.getServerUrl() + "/");
    }

    /**
     * Chooses the config URL for a version: type 1 for the engine, 2 for the siglib. It uses the
     * host's plain getters or its server-specific getters depending on serverConfig. Other types
     * give an empty string, which callers treat as a URL failure.
     */
    private String resolveUrl(String version, int type) {
        if (serverConfig == null || !serverConfig.isEnabled()) {
            if (type == 1) {
                return host.getEngineConfUrl(version);
            }
            if (type == 2) {
                return host.getSiglibConfUrl(version);
            }
            return "";
        } else if (type == 1) {
            return host.getServerEngineConfUrl(version, serverConfig);
        } else {
            if (type == 2) {
                return host.getServerSiglibConfUrl(version, serverConfig);
            }
            return "";
        }
    }

    /**
     * Copies the exception's own code and message into the statistics.
     */
    public static void reportError(UpdateException updateException, UpdateStatistics updateStatistics) {
        updateStatistics.setResultCode(updateException.getCode());
        updateStatistics.setErrorMessage(updateException.getMessage());
    }

    /**
     * Passes a state value to the listener when one is present.
     */
    public static void reportProgress(ProgressListener progressListener, int state) {
        if (progressListener != null) {
            progressListener.onStateChanged(state);
        }
    }

    /**
     * Emits every value from from+1 through to, with one setProgress call each, and nothing when
     * from is at least to. Example: 13 and 31 emit 14 to 31.
     */
    private void reportProgressRange(ProgressListener progressListener, int from, int to) {
        for (int value = from; value < to; value++) {
            setProgress(progressListener, value + 1);
        }
    }

    /**
     * Every exception type, listed or not, leads to markFailed.
     */
    private void reportFailure(ProgressListener progressListener, Exception exception) {
        if (exception instanceof CancelException) {
            markFailed(progressListener);
        } else if (exception instanceof ChecksumException) {
            markFailed(progressListener);
        } else if (exception instanceof WriteFileException) {
            markFailed(progressListener);
        } else if (exception instanceof UrlException) {
            markFailed(progressListener);
        } else if (exception instanceof NativeInstallException) {
            markFailed(progressListener);
        } else if (exception instanceof ConfEmptyException) {
            markFailed(progressListener);
        } else if (exception instanceof HttpStatusException) {
            markFailed(progressListener);
        } else if (exception instanceof SocketTimeoutException) {
            markFailed(progressListener);
        } else {
            markFailed(progressListener);
        }
    }

    /**
     * Sends the check result as a message with what set to 1. runCheck sends what 0 at its start,
     * so a handler sees 0 first and then 1.
     */
    public static void sendResult(UpdateHandler updateHandler, UpdateResult updateResult) {
        if (updateHandler != null) {
            Message message = new Message();
            message.obj = updateResult;
            message.what = 1;
            updateHandler.sendMessage(message);
        }
    }

    /**
     * Static route into the private setProgress, with the updater passed in explicitly.
     */
    public static void forwardProgress(EngineUpdater updater, ProgressListener listener, int value) {
        updater.setProgress(listener, value);
    }

    /**
     * Builds the result code from a stage and an error code: 0202 for a malformed URL and 0201 for
     * anything else. The stage is 2 once the siglib config fetch has added bit 2 to the stages,
     * and 1 before that. Example: an IOException during the engine download comes after both
     * config fetches, when stages is 1+2+4, so it gets stage 2.
     */
    public static void reportException(Exception exception, UpdateStatistics updateStatistics) {
        String errorCode = exception instanceof MalformedURLException ? "0202" : "0201";
        boolean inSiglibStage = (updateStatistics.getStages() & 2) != 0;
        String stage = inSiglibStage ? "2" : "1";
        updateStatistics.setResultCode(ErrorCodes.build(stage, errorCode));
        String detail = updateStatistics.getDetail();
        ErrorLog errorLog = new ErrorLog();
        errorLog.setTime(System.currentTimeMillis());
        errorLog.setException(exception);
        errorLog.setDetail(detail);
    }

    /**
     * Compares the current network type with the one captured at the start. An unchanged type is
     * usable, and a changed type is usable unless it is now 0. So a run that started with type 0
     * continues while the type stays 0.
     */
    private boolean isNetworkUsable(int networkType) {
        int currentNetworkType = host.getNetworkType();
        if (currentNetworkType == networkType) {
            return true;
        }
        return currentNetworkType != 0;
    }

    /**
     * Engine path without the Downloader. When downloadUrl gives null, it returns true if no
     * engine update is needed and false if one is. Otherwise it streams the file at progress 13 to
     * 27, checks the MD5 and sets 29, installs through the host and sets 31. Failures throw
     * engine-tagged HttpStatusException, WriteFileException, ChecksumException or
     * NativeInstallException.
     */
    private boolean downloadEngine(UpdateInfo updateInfo, ProgressListener progressListener) throws IOException, UpdateException {
        String downloadUrl = downloadUrl(updateInfo, 1);
        if (downloadUrl == null) {
            reportProgressRange(progressListener, 13, 31);
            return !updateInfo.isEngineUpdate();
        }
        HttpFileRequest httpRequest = new HttpFileRequest(downloadUrl);
        HttpClient httpClient = createHttpClient();
        HttpResponse response = httpClient.execute(httpRequest);
        try {
            int responseCode = response.getStatusCode();
            if (responseCode != 200) {
                HttpStatusException httpStatusException = new HttpStatusException(String.valueOf(responseCode));
                httpStatusException.markEngine();
                response.close();
                throw httpStatusException;
            }
            InputStream inputStream = response.getEntity().getContent();
            throwIfCancelled();
            // downloadToFile returns 1 for a null stream or an I/O failure; the partial file is
            // deleted before the error is thrown.
            if (downloadToFile(progressListener, inputStream, updateInfo.getEnginePath(), 13, 27, updateInfo.getEngineSize()) == 1) {
                FileUtils.delete(updateInfo.getEnginePath());
                WriteFileException e = new WriteFileException("write engine file failed.");
                e.markEngine();
                throw e;
            }
        } finally {
            if (response != null) {
                response.close();
            }
        }

        throwIfCancelled();
        boolean result = matchesMd5(updateInfo.getEngineMd5(), updateInfo.getEnginePath());
        setProgress(progressListener, 29);
        if (!result) {
            FileUtils.delete(updateInfo.getEnginePath());
            ChecksumException checksumException = new ChecksumException("checksum engine failed.");
            checksumException.markEngine();
            throw checksumException;
        }
        // The temporary file is deleted after install whatever the result; only 1 counts as
        // success.
        int nativeInstallResult = host.installEngine(updateInfo.getEnginePath(), updateInfo.getEngineVersion());
        FileUtils.delete(updateInfo.getEnginePath());
        if (nativeInstallResult != 1) {
            NativeInstallException nativeInstallException = new NativeInstallException("native install engine failed.");
            nativeInstallException.markEngine();
            throw nativeInstallException;
        }
        setProgress(progressListener, 31);
        return true;
    }

    /**
     * True only when the expected and the computed hash are both non-empty and equal as strings,
     * so an unset expected MD5 fails the check. The comparison is case-sensitive.
     */
    public static boolean matchesMd5(String md5, String path) {
        String fileMd5 = FileHasher.hash(path);
        return !TextUtils.isEmpty(md5) && !TextUtils.isEmpty(fileMd5) && md5.equals(fileMd5);
    }

    /**
     * Fetches both configs and builds an UpdateResult without downloading anything. On a checked
     * exception the empty result created here is kept and the statistics get the error code;
     * buildResult can also return null. The finally block sends the result and reports statistics
     * on every path.
     */
    private UpdateResult runCheck(UpdateHandler updateHandler) {
        Logger.log("Updater", "checkUpdate start");
        if (updateHandler != null) {
            Message message = new Message();
            message.what = 0;
            updateHandler.sendMessage(message);
        }
        UpdateResult updateResult = new UpdateResult();
        UpdateStatistics statistics = new UpdateStatistics();
        statistics.setStartTime(System.currentTimeMillis());
        statistics.setNetworkType(host.getNetworkType());
        HttpClient httpClient = createHttpClient();
        try {
            throwIfCancelled();
            statistics.setAppId(host.getModule().getAppId());
            throwIfCancelled();
            UpdateConf engineConf = fetchEngineConf(httpClient, statistics);
            throwIfCancelled();
            // The siglib config is fetched only after the engine config returned. A failure in
            // either fetch skips buildResult and the success code.
            updateResult = buildResult(engineConf, fetchLibConf(httpClient, statistics));
            statistics.setResultCode("00000");
        } catch (MalformedURLException e) {
            Logger.log(e);
            reportException(e, statistics);
        } catch (IOException e2) {
            Logger.log(e2);
            reportException(e2, statistics);
        } catch (UpdateException e3) {
            Logger.log(e3);
            reportError(e3, statistics);
        } finally {
            sendResult(updateHandler, updateResult);
            host.reportStatistics(statistics);
        }
        return updateResult;
    }

    /**
     * Siglib counterpart of fetchEngineConf: it adds 2 to the stages, records the current siglib
     * version, the URL and the fetch time, and throws a siglib UrlException when no URL resolves.
     */
    private UpdateConf fetchLibConf(HttpClient httpClient, UpdateStatistics updateStatistics) throws IOException, UpdateException {
        Logger.log("Updater", "checkSLib start");
        long elapsedTime = System.currentTimeMillis();
        updateStatistics.setStages(updateStatistics.getStages() + 2);
        String siglibVersion = host.getCurrentSiglibVersion();
        updateStatistics.setCurrentSiglibVersion(siglibVersion);
        String resolvedUrl = resolveUrl(siglibVersion, 2);
        Logger.log("Updater", "checkSLib  libUrl: %s", resolvedUrl);
        updateStatistics.setUrl(resolvedUrl);
        if (TextUtils.isEmpty(resolvedUrl)) {
            String errMsg;
            if (TextUtils.isEmpty(siglibVersion)) {
                errMsg = "get siglib version failed.";
            } else {
                errMsg = "get siglib conf url failed.";
            }
            UrlException urlException = new UrlException(errMsg);
            urlException.markSiglib();
            throw urlException;
        } else {
            UpdateConf siglibConf = fetchConf(httpClient, resolvedUrl, 1);
            updateStatistics.setSiglibConfTime(System.currentTimeMillis() - elapsedTime);
            return siglibConf;
        }
    }

    private void markFailed(ProgressListener progressListener) {
    }

    /**
     * Stores the value for polling and forwards it to the listener when one is present.
     */
    private void setProgress(ProgressListener progressListener, int value) {
        this.progress = value;
        if (progressListener != null) {
            progressListener.onProgress(value);
        }
    }

    /**
     * Ends a run by setting progress to 100. Status 1 sends onProgress(100) and then
     * onFinished(size); any other status sends onFinished(status), which performUpdate calls with
     * -1.
     */
    private void setStageProgress(ProgressListener progressListener, int status, int size) {
        progress = 100;
        if (progressListener != null) {
            if (status == 1) {
                progressListener.onProgress(100);
                progressListener.onFinished(size);
                return;
            }
            progressListener.onFinished(status);
        }
    }

    /**
     * Siglib path without the Downloader, mirroring downloadEngine: the transfer runs at progress
     * 32 to 95, the MD5 check sets 97 and the install sets 99. An empty URL counts as success only
     * when no siglib update is needed. The av module config is reloaded after hashing, before the
     * mismatch check.
     */
    private boolean downloadSiglib(UpdateInfo updateInfo, ProgressListener progressListener) throws IOException, UpdateException {
        String reallySiglibUrl = downloadUrl(updateInfo, 2);
        if (TextUtils.isEmpty(reallySiglibUrl)) {
            reportProgressRange(progressListener, 32, 99);
            if (!updateInfo.isSiglibUpdate()) {
                return true;
            }
            Logger.log("Updater", "siglib need update but libDownloadUrl is empty");
            return false;
        }
        HttpFileRequest httpFileRequest = new HttpFileRequest(reallySiglibUrl);
        HttpClient httpClient = createHttpClient();
        HttpResponse httpResponse = httpClient.execute(httpFileRequest);
        try {
            int responseCode = httpResponse.getStatusCode();
            if (responseCode != 200) {
                HttpStatusException e = new HttpStatusException(String.valueOf(responseCode));
                e.markSiglib();
                throw e;
            }
            InputStream inputStream = httpResponse.getEntity().getContent();
            throwIfCancelled();
            if (downloadToFile(progressListener, inputStream, updateInfo.getSiglibPath(), 32, 95, updateInfo.getSiglibSize()) == 1) {
                FileUtils.delete(updateInfo.getSiglibPath());
                WriteFileException writeFileException = new WriteFileException("write siglib file failed.");
                writeFileException.markSiglib();
                throw writeFileException;
            }
        } finally {
            if (httpResponse != null) {
                httpResponse.close();
            }
        }

        throwIfCancelled();
        boolean result = matchesMd5(updateInfo.getSiglibMd5(), updateInfo.getSiglibPath());
        Logger.log("Updater", "update siglib checksum: %s", Boolean.valueOf(result));
        setProgress(progressListener, 97);
        reloadLocalConfig();
        if (!result) {
            FileUtils.delete(updateInfo.getSiglibPath());
            ChecksumException checksumException = new ChecksumException("checksum siglib failed.");
            checksumException.markSiglib();
            throw checksumException;
        }
        int install = host.installSiglib(updateInfo.getSiglibPath(), updateInfo.getSiglibVersion(), updateInfo.getSiglibFileType());
        FileUtils.delete(updateInfo.getSiglibPath());
        if (install != 1) {
            NativeInstallException nativeInstallException = new NativeInstallException("native install siglib failed.");
            nativeInstallException.markSiglib();
            throw nativeInstallException;
        }
        setProgress(progressListener, 99);
        return true;
    }

    /**
     * Builds a new client on each call, with 10 s connect and read timeouts, a 6 s DNS timeout,
     * 8192-byte chunked streaming and redirects followed. Connection is Close when
     * HttpUtils.matches accepts the module's sdk.http.connection value with 2. It is Keep-Alive
     * otherwise, including when there is no module.
     */
    private HttpClient createHttpClient() {
        boolean needClose;
        HttpParams httpParams = new HttpParams();
        AvEngine config = host.getModule();
        if (config == null) {
            needClose = false;
        } else {
            needClose = HttpUtils.matches(config.getConfig().getValue("sdk.http.connection"), 2);
        }
        httpParams.setString("Connection", needClose ? "Close" : "Keep-Alive");
        httpParams.setInt("CHUNKED_STREAMING_MODE", 8192);
        httpParams.setInt("CONNECT_TIMEOUT", 10000);
        httpParams.setInt("READ_TIMEOUT", 10000);
        httpParams.setBoolean("INSTANCE_FOLLOW_REDIRECTS", true);
        // The DNS timeout is set on the same params object through its HttpParamsExt type, so it
        // reaches the client as well.
        HttpParamsExt params = (HttpParamsExt) httpParams;
        params.setLong("DNS_TIMEOUT", 6000L);
        return new HttpClientImpl(httpParams);
    }

    /**
     * Test-and-clear under cancelLock: returns true for the first caller after cancel() and false
     * after that until cancel() runs again.
     */
    private boolean consumeCancelRequest() {
        boolean cancel = false;
        synchronized (cancelLock) {
            if (cancelRequested) {
                cancel = true;
                cancelRequested = false;
            }
        }
        return cancel;
    }

    /**
     * Called between steps and inside the copy loop. It turns a pending cancel into
     * CancelException, which performUpdate and runCheck handle as an UpdateException.
     */
    private void throwIfCancelled() throws UpdateException {
        if (consumeCancelRequest()) {
            throw new CancelException();
        }
    }

    /**
     * Creates the Downloader once, with the module's download directory and its own client, and
     * caches it. It is used only from performUpdate, which update() admits one at a time.
     */
    private Downloader getDownloader() {
        if (downloader == null) {
            DownloaderBuilder downloadBuilder = new DownloaderBuilder();
            downloadBuilder.setDirectory(new File(host.getModule().getDownloadDir()))
                    .setHttpClient(createHttpClient())
                    .prepare();
            downloader = downloadBuilder.build();
        }
        return downloader;
    }

    /**
     * Reloads the module registered as av when it is a MutableConfig; any other module, or none,
     * is left alone.
     */
    public static void reloadLocalConfig() {
        AvEngine sdkModule = ConfigManager.getModule("av");

        if (!(sdkModule instanceof MutableConfig)) {
            return;
        }
        MutableConfig mutableConfig = (MutableConfig) sdkModule;
        mutableConfig.reload();
    }

    /**
     * Runs one update per instance at a time; a second caller gets -1 at once. cancelFlag is
     * cleared for the new run. A non-null serverConfig replaces the stored one, and null keeps the
     * previous one. The running flag is cleared in finally before the host is told the run
     * finished. Returns performUpdate's total size or -1.
     */
    public final int update(ProgressListener progressListener, ServerConfig serverConfig) {
        synchronized (updateLock) {
            if (updateRunning) {
                return -1;
            }
            updateRunning = true;
            cancelFlag.set(false);
        }

        if (serverConfig != null)
            this.serverConfig = serverConfig;

        int result;
        try {
            result = performUpdate(progressListener);
        } finally {
            synchronized (updateLock) {
                updateRunning = false;
            }
        }
        if (host != null) {
            host.onUpdateFinished();
        }
        return result;
    }

    /**
     * Runs one check at a time and returns null to a concurrent caller. Otherwise it returns
     * runCheck's result, which can also be null when buildResult returns null.
     */
    public final UpdateResult checkUpdate(UpdateHandler updateHandler) {
        synchronized (checkLock) {
            if (checkRunning) {
                return null;
            }
            checkRunning = true;
        }
        try {
            return runCheck(updateHandler);
        } finally {
            synchronized (checkLock) {
                checkRunning = false;
            }
        }
    }

    /**
     * Unsynchronized read; checkRunning is volatile, so the latest value is seen.
     */
    public final boolean isChecking() {
        return checkRunning;
    }

    public final boolean isUpdating() {
        return updateRunning;
    }

    /**
     * Returns -1 when neither a check nor an update is running. Otherwise it marks a cancel for
     * the next throwIfCancelled and for the Downloader, and returns 0. The request takes effect at
     * the next check point, not immediately.
     */
    public final int cancel() {
        if (!checkRunning && !updateRunning) {
            return -1;
        }
        synchronized (cancelLock) {
            cancelRequested = true;
            cancelFlag.set(true);
        }
        return 0;
    }
}
