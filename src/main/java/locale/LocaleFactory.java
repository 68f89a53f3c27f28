/*
 * Creates a new AndroidLocaleProvider on each call and returns it typed as LocaleProvider.
 */
package locale;

public abstract class LocaleFactory {

    public static final LocaleProvider createProvider() {
        return new AndroidLocaleProvider();
    }
}
