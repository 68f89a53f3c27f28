/*
 * Holds a package-private static final string, set to "Locale" in a static initializer.
 */
package locale;

public abstract class LocaleNames {

    static final String localeName;

    static {
        localeName = "Locale";
    }
}
