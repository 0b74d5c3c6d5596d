// Stand-in for the EJS library's HtmlPageInfo: a documentation page's locale, title and link.
package org.colos.ejs.library.utils;

public class HtmlPageInfo {
  private final LocaleItem __item;
  private final String __title, __link;

  public HtmlPageInfo(LocaleItem item, String title, String link) {
    __item = item;
    __title = title;
    __link = link;
  }

  public LocaleItem getLocaleItem() { return __item; }
  public String getTitle() { return __title; }
  public String getLink() { return __link; }
}
