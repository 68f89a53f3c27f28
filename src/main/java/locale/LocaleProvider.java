/*
 * Declares how to turn a language tag into a Locale and how to obtain a Compose LocaleList.
 */
package locale;

import androidx.compose.ui.text.intl.LocaleList;

import java.util.Locale;

public interface LocaleProvider {
    Locale parseLocale(String languageTag);

    LocaleList getLocaleList();
}
