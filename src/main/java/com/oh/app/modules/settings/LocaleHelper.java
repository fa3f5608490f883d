/*
 * Maps short language codes to locales and applies the chosen locale to the resources
 * configuration of the given context. An unknown code falls back to the system locale or to
 * English.
 */
package com.oh.app.modules.settings;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;

public class LocaleHelper {

  public static HashMap<String, Locale> LOCALE_MAP = new HashMap<String, Locale>(8) {
    {
      put("en", Locale.ENGLISH);
      put("ja", Locale.JAPAN);
      put("ko", Locale.KOREA);
      put("id", new Locale("id", "ID"));
      put("pt", new Locale("pt", "PT"));
    }
  };

  public static void setAppLocale(Context context, String code) {
    Resources resources = context.getResources();
    Configuration config = resources.getConfiguration();
    Locale locale;
    // A code that is not mapped, including null, takes the fallback branch. Example: code "fr" on
    // a de_DE device matches no language, so English is used.
    if (LOCALE_MAP.containsKey(code)) {
      locale = LOCALE_MAP.get(code);
    } else {
      // keep the system locale if its language is supported, otherwise fall back to English
      locale = Locale.getDefault();
      boolean supported = false;
      for (String key : LOCALE_MAP.keySet()) {
        // Only the language is compared, so a system locale of pt_BR counts as supported and is
        // kept as pt_BR rather than replaced by pt_PT.
        if (TextUtils.equals(LOCALE_MAP.get(key).getLanguage(), locale.getLanguage())) {
          supported = true;
          break;
        }
      }
      if (!supported) {
        locale = Locale.ENGLISH;
      }
    }
    config.setLocale(locale);
    resources.updateConfiguration(config, resources.getDisplayMetrics());
  }
}
