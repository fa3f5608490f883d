/*
 * Sends a batch of scan records to a cloud service through CloudClient and returns its records.
 * The constructor derives the request app id from the host package name and app id, then builds a
 * checked CloudRequestConfig. A bad configuration therefore fails at construction with
 * CloudRequestException. scanBatch retries with a fixed sleep between attempts and stops early
 * once the volatile cancelled flag is set.
 */
package com.cyroza.engine.scan.cloud;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.engine.scan.core.ScanRecord;
import com.cyroza.engine.scan.core.config.CloudScanConf;
import com.cyroza.engine.sdk.IVMBridge;
import com.cyroza.engine.util.Logger;
import com.cyroza.engine.util.crypto.Md5Utils;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 云扫描器：把一批扫描记录提交给云端进行判定。
 * <p>
 * 工作流程（{@link #scanBatch(List)}）：
 * <ol>
 *   <li>基于 {@link IVMBridge#getAppId()} + 当前包名计算一个
 *       AppId 哈希（未获得时填 "error"）作为请求的 AppId。</li>
 *   <li>把 {@link CloudScanConf} 转换成 {@link CloudRequestConfig}
 *       （URL、超时、通道号等）。</li>
 *   <li>最多 retryCount 次调用 {@link CloudClient#scan}，
 *       经过重试才成功时把每条结果的耗时乘以重试次数后返回云端扫描结果。</li>
 *   <li>所有重试失败：返回原记录，超时时 {@code cloudFlag=1}，否则为 0。</li>
 * </ol>
 * </p>
 *
 */
public final class CloudScanner implements BatchScanner {

    public final Context context;
    public final CloudRequestConfig config;
    /**
     * Read before each attempt in scanBatch; setting it stops further attempts.
     */
    public volatile boolean cancelled;
    public final int retryCount;
    /**
     * Passed to Thread.sleep, so it is in milliseconds.
     */
    public final long retryDelay;
    public final int scanMode;

    public CloudScanner(final IVMBridge vm, final CloudScanConf scanConf) {
        this.context = vm.getContext();
        String appId = vm.getAppId();
        String packageName = vm.getContext().getPackageName();
        // Used as the app id when either input is empty or when the hash comes back empty.
        String appIdHash = "error";
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(packageName)) {
            // Both parts are upper-cased with Locale.US and joined package name first, and the hex
            // MD5 is lower-cased. Locale.US keeps the case mapping independent of the device
            // locale.
            String appIdMD5 = Md5Utils.md5Hex(packageName.toUpperCase(Locale.US).concat(appId.toUpperCase(Locale.US))).toLowerCase(Locale.US);
            if (!TextUtils.isEmpty(appIdMD5)) {
                appIdHash = appIdMD5;
            }
        }

        // build() throws CloudRequestException here if the URL or secret key is empty or the
        // timeout is below 50, so the constructor fails for such a setup.
        this.config = new CloudRequestConfigBuilder()
                .setUrl(scanConf.getUrl())
                .setChannel("3.0")
                .setSecretKey(scanConf.getSecretKey())
                .setAppId(appIdHash)
                .setType(scanConf.getScanType())
                .setDebug(scanConf.isDebug())
                .setConnectTimeout(scanConf.getTimeout())
                .build();

        retryCount = scanConf.getRetryCount();
        retryDelay = scanConf.getRetryDelay();
        scanMode = scanConf.getScanMode();
    }

    @Override
    public List scanBatch(final List items) {
        if (items == null || items.isEmpty()) {
            return Collections.emptyList();
        }

        // retryTimes is the number of the attempt about to be made; it starts at 1 and grows by
        // one after each failure.
        int retryTimes = 1;
        boolean timeout = false;
        List result = null;
        do {
            // With retryCount at 0 or below, no attempt is made and result stays null, so the
            // input records come back as failures.
            if (retryTimes > retryCount) {
                break;
            }
            // Cancellation is checked only before an attempt, not during a sleep or a request
            // already running.
            if (cancelled) {
                break;
            }

            try {
                result = CloudClient.scan(context, config, items, scanMode);
                break;
            } catch (CloudScanException e) {
                Logger.logException(e);

                Logger.logFormatted("CloudScan", "exception occur when cloud scan with %s try, try scan after %s ms", retryTimes, retryDelay);
                // 此处等待，直接使用 线程sleep.
                try {
                    // The sleep also runs after the last failed attempt, before the retry limit
                    // check ends the loop. An interrupt only cuts the wait short, and the loop
                    // goes on.
                    Thread.sleep(retryDelay);
                } catch (InterruptedException ignored) {
                    // 未处理
                }

                retryTimes++;
                // timeout stays true once any attempt fails with a socket timeout, even if later
                // failures have other causes.
                if (e.getCause() instanceof SocketTimeoutException) {
                    timeout = true;
                    Logger.warn("cloud batch scan timeout");
                }
            }

        } while (true);

        // An empty result from the service is handled the same as no result.
        if (result == null || result.isEmpty()) {
            if (items.isEmpty()) {
                return result;
            }

            // The input records themselves are changed and returned, with their cloud tag and
            // message cleared.
            result = new ArrayList();
            for (final Iterator i = items.iterator(); i.hasNext(); ) {
                ScanRecord record = (ScanRecord) i.next();

                // cloudFlag 1 marks a batch where some attempt timed out; 0 covers any other
                // failure and the case where no attempt was made.
                if (timeout) {
                    record.cloudFlag = 1;
                } else {
                    record.cloudFlag = 0;
                }
                record.cloudTag = null;
                record.cloudMessage = null;
                result.add(record);
            }
        } else {
            // retryTimes still holds the number of the attempt that succeeded. For example,
            // success on the third try multiplies each totalCost by 3.
            if (retryTimes != 1) {
                for (Iterator i = result.iterator(); i.hasNext(); ) {
                    ((ScanRecord) i.next()).totalCost *= retryTimes;
                }
            }
        }
        return result;
    }

}
