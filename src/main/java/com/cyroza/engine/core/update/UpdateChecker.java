/*
 * Decides whether the next signature update should be a full one. The date of the last full update
 * comes from the stored last_total_update version, or else from the installed library version,
 * whose eight digits before a dot are read as yyyyMMdd. The answer is true when that date is at
 * least the configured interval old, or when the need_update_total flag is set.
 */
package com.cyroza.engine.core.update;

import android.text.TextUtils;

import com.cyroza.engine.base.ConfigManager;
import com.cyroza.engine.base.DataStore;
import com.cyroza.engine.core.AvEngine;
import com.cyroza.engine.security.AVLA;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UpdateChecker {

    /**
     * 判断是否需要进行全量更新。
     */
    public static boolean isTotalUpdateDue() {
        AvEngine avModule = ConfigManager.getModule("av");
        if (avModule == null) {
            return false;
        }

        UpdateConfig config = new UpdateConfig(avModule.getConfig());
        long now = System.currentTimeMillis();
        // If parsing fails, this stays at now, so the elapsed time is 0 and only the flag can make
        // the result true.
        long lastTotalUpdateTime = now;

        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String date;
        try {
            AvEngine module = ConfigManager.getModule("av");
            DataStore store = module != null ? module.getDataStore() : null;
            if (store != null) {
                String version = store.getString("last_total_update", "");
                // An installed version that matches the pattern is stored as the last full update;
                // one that does not match is used only for this call. An empty one becomes the
                // epoch-start date.
                if (TextUtils.isEmpty(version)) {
                    version = AVLA.getInstance().getSigLibVersion();
                    if (TextUtils.isEmpty(version) || !Pattern.matches("^(\\d{8})\\.(.+?)$", version)) {
                        if (TextUtils.isEmpty(version)) {
                            version = "19700101";
                        }
                    } else {
                        store.putString("last_total_update", version);
                    }
                }

                // A version of eight digits, a dot and a build string gives those eight digits.
                // Anything else falls back to the epoch start, which makes the interval check
                // almost certainly pass.
                Matcher matcher = Pattern.compile("^(\\d{8})\\.(.+?)$").matcher(version);
                if (matcher.find()) {
                    date = matcher.group(1);
                } else {
                    date = "19700101";
                }
            } else {
                // The empty string fails to parse, which leaves the time at now.
                date = "";
            }
            Date lastTotalUpdateDate = formatter.parse(date);
            lastTotalUpdateTime = lastTotalUpdateDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        long totalUpdateInterval = config.getTotalUpdateInterval();
        boolean needUpdateTotal = avModule.getDataStore().getBoolean("need_update_total", false);
        // For example, with av.update.tc set to 7, a library dated eight days ago is due. The
        // ten-year default almost never fires unless the epoch fallback was used.
        return now - lastTotalUpdateTime >= totalUpdateInterval || needUpdateTotal;
    }
}
