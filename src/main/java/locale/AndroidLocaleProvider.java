package locale;

import androidx.compose.ui.text.intl.LocaleList;

import java.util.Locale;

/**
 * The LocaleProvider of the device: tags parse by the BCP 47 rules, and the list holds the
 * device's locales in its order of preference.
 */
final class AndroidLocaleProvider implements LocaleProvider {
    @Override
    public Locale parseLocale(String languageTag) {
        return Locale.forLanguageTag(languageTag);
    }

    @Override
    public LocaleList getLocaleList() {
        return new LocaleList(android.os.LocaleList.getDefault().toLanguageTags());
    }
}
