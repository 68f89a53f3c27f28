/*
 * Returns one LocaleProvider, built once by LocaleFactory when the class is initialized.
 */
package locale;

public abstract class LocaleHolder {

    private static final LocaleProvider provider = LocaleFactory.createProvider();

    public static final LocaleProvider getProvider() {
        return provider;
    }
}
