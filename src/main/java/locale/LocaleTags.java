/*
 * Turns a Locale into its BCP 47 language tag by calling Locale.toLanguageTag, so a null locale
 * throws NullPointerException.
 */
package locale;

import java.util.Locale;

public abstract class LocaleTags {

    public static final String toLanguageTag(Locale locale) {
        return locale.toLanguageTag();
    }
}
