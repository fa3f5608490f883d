/*
 * Builds one JSON batch from the given ScanRecords, hashing any record that lacks an MD5 first,
 * signs it and POSTs it in a single blocking call. The answer is indexed by lowercased hash, and
 * each record's verdict, cost and byte share are then written onto it in place. Request building,
 * transport, a non-200 status and an unreadable answer each end in CloudScanException before any
 * verdict is set.
 */
package com.cyroza.engine.scan.cloud;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.engine.scan.core.ScanRecord;
import com.cyroza.engine.scan.extra.ExtraUtil;
import com.cyroza.engine.util.Logger;
import com.cyroza.engine.util.crypto.Md5Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The cloud look-up over HTTP: one POST of a batch of records to the configured URL, the answer
 * put on the same records.
 * <p>
 * Request body: {"appId", "channel", "type", "mode", "items": [{"hash" (file MD5), "pkg", "sign"
 * (signature hash), "size"}]}; header "Sign" is the MD5 of the body followed by the secret key.
 * Answer: {"results": [{"hash", "virusName", "description"}]}, one entry per record the cloud
 * knows. A record with a named answer becomes a threat (status and risk level 4); a record the
 * answer leaves out stays unknown (status 0). Every record is marked answered by the cloud
 * (cloudFlag 2) and gets its share of the bytes sent and received.
 * </p>
 */
public final class CloudClient {

    private CloudClient() {
    }

    public static List scan(Context context, CloudRequestConfig config, List items, int mode) throws CloudScanException {
        // Start of the timing: totalCost below covers building, sending and parsing, not the
        // network alone.
        long start = System.currentTimeMillis();
        byte[] body;
        try {
            JSONArray array = new JSONArray();
            for (Object item : items) {
                ScanRecord record = (ScanRecord) item;
                // Only records without an MD5 go through fillRecordChecked; records that already
                // have one are sent as they are.
                if (TextUtils.isEmpty(record.fileInfo.getHash())) {
                    // Fill flag 8: the file's MD5.
                    ExtraUtil.fillRecordChecked(record, context, 8, null, false);
                    // The digest lands in record.fileHash; copying it into fileInfo.md5 lets
                    // getHash serve both the request body and the answer match below.
                    record.fileInfo.md5 = record.fileHash;
                }
                array.put(new JSONObject()
                        .put("hash", record.fileInfo.getHash())
                        .put("pkg", record.fileInfo.getPackageName())
                        .put("sign", record.signatureHash)
                        .put("size", record.fileInfo.size));
            }
            body = new JSONObject()
                    .put("appId", config.getAppId())
                    .put("channel", config.getChannel())
                    .put("type", String.valueOf(config.getType()))
                    .put("mode", mode)
                    .put("items", array)
                    .toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new CloudScanException("cannot build request", e);
        }
        if (config.isDebug()) {
            Logger.debug("CloudScan", "request: %s", new String(body, StandardCharsets.UTF_8));
        }

        byte[] answer;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(config.getUrl()).openConnection();
            connection.setConnectTimeout(config.getTimeout());
            connection.setReadTimeout(config.getTimeout());
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // The signature covers the body exactly as sent, as UTF-8 text followed by the key, so
            // the body must not change after this line.
            connection.setRequestProperty("Sign", Md5Utils.md5Hex(new String(body, StandardCharsets.UTF_8) + config.getSecretKey()));
            // Fixed-length mode sends a Content-Length of body.length and streams the bytes
            // without buffering them again.
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int code = connection.getResponseCode();
            // Any status other than 200, redirects included, fails the whole batch; no verdict has
            // been written at this point.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new CloudScanException("cloud answered http " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                // Reads to end of stream; the whole answer is kept in memory for parsing and for
                // the byte count.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                answer = out.toByteArray();
            }
        } catch (IOException e) {
            // Timeouts and connection errors become CloudScanException, with the cause kept.
            throw new CloudScanException("cloud request failed: " + e, e);
        } finally {
            // Runs on every path, including the non-200 throw above.
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (config.isDebug()) {
            Logger.debug("CloudScan", "answer: %s", new String(answer, StandardCharsets.UTF_8));
        }

        Map<String, JSONObject> known = new HashMap<>();
        try {
            // A missing or non-array results key is a parse failure; an empty array is valid and
            // leaves every record unknown.
            JSONArray results = new JSONObject(new String(answer, StandardCharsets.UTF_8)).getJSONArray("results");
            for (int i = 0; i < results.length(); i++) {
                JSONObject result = results.getJSONObject(i);
                // Keys are lowercased on both sides so an upper-case hash still matches; an entry
                // without hash lands under the empty key, and a repeated hash keeps the last
                // entry.
                known.put(result.optString("hash").toLowerCase(Locale.US), result);
            }
        } catch (JSONException e) {
            throw new CloudScanException("cannot read cloud answer", e);
        }

        // Every record gets the same batch cost, not a time of its own.
        long cost = System.currentTimeMillis() - start;
        // items must not be empty, or this divides by zero. Integer division drops the remainder:
        // a 601-byte body and a 200-byte answer over 4 records give 801 / 4 = 200 each.
        int share = (body.length + answer.length) / items.size();
        List records = new ArrayList(items.size());
        for (Object item : items) {
            ScanRecord record = (ScanRecord) item;
            String hash = record.fileInfo.getHash();
            // A record whose hash is still null cannot match and stays unknown.
            JSONObject result = hash == null ? null : known.get(hash.toLowerCase(Locale.US));
            String virusName = result == null ? "" : result.optString("virusName");
            // An entry with a missing or empty virusName counts the same as no entry: status 0.
            if (TextUtils.isEmpty(virusName)) {
                record.status = 0;
            } else {
                record.virusName = virusName;
                // description is null, not empty, when the entry lacks it.
                record.resultDetail = result.optString("description", null);
                record.status = 4;
                record.riskLevel = 4;
            }
            // Set on every record, found or not, so the flag marks that the cloud was asked, not
            // that it found something.
            record.cloudFlag = 2;
            record.dataSize = share;
            record.totalCost = cost;
            records.add(record);
        }
        // The same objects as items, in input order and changed in place; only the list is new.
        return records;
    }
}
