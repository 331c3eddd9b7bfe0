/*
 * Wraps two platform calls: parsing a language-tag string into a LocaleList, and setting that list
 * as a TextView's text locales.
 */
package unnamed;

import android.os.LocaleList;
import android.widget.TextView;

public abstract class TextLocaleHelper {

    public static LocaleList parseLocales(String languageTags) {
        return LocaleList.forLanguageTags(languageTags);
    }

    public static void applyTextLocales(TextView textView, LocaleList locales) {
        textView.setTextLocales(locales);
    }
}
