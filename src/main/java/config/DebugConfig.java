package config;

/**
 * The build's environment ("sit" for test, "pro" for production) and the H5 pages' base address.
 * Both are settings: the system properties pickup.env and pickup.h5.url, so runs and tests can
 * point the pages at this machine.
 */
public final class DebugConfig {
    private static final DebugConfig INSTANCE = new DebugConfig();

    private DebugConfig() {
    }

    public static DebugConfig getInstance() {
        return INSTANCE;
    }

    public String getEnv() {
        return System.getProperty("pickup.env", "pro");
    }

    public boolean isDebug() {
        return !"pro".equals(getEnv());
    }

    public String getName() {
        return getEnv();
    }

    public String getBaseUrl() {
        return System.getProperty("pickup.h5.url", "https://h5.portal.example");
    }
}
