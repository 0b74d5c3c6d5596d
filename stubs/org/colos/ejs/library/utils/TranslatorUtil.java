// Stand-in for the EJS library's TranslatorUtil: this program only constructs it.
package org.colos.ejs.library.utils;

public class TranslatorUtil {
}
