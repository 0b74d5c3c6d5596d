// Stand-in for the EJS library's LocaleItem: the default item or one locale that Java knows.
package org.colos.ejs.library.utils;

import java.util.Locale;
import java.util.Objects;

public class LocaleItem {
  private final Locale __locale; // null for the default item

  private LocaleItem(Locale locale) { __locale = locale; }

  /** "_default_" gives the default item, a locale name that Java knows gives its item, anything else null. */
  public static LocaleItem getLocaleItem(String name) {
    if ("_default_".equals(name)) return new LocaleItem(null);
    for (Locale locale : Locale.getAvailableLocales()) {
      if (locale.toString().equals(name)) return new LocaleItem(locale);
    }
    return null;
  }

  public boolean isDefaultItem() { return __locale == null; }

  public boolean equals(Object other) {
    return other instanceof LocaleItem && Objects.equals(__locale, ((LocaleItem) other).__locale);
  }

  public int hashCode() { return Objects.hashCode(__locale); }
}
