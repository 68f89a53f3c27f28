package config;

/**
 * The app's API server base address, a setting (system property pickup.server.url) so runs and
 * tests can point it at this machine.
 */
public final class ServerEnvironment {
    private static final ServerEnvironment INSTANCE = new ServerEnvironment();

    private ServerEnvironment() {
    }

    public static ServerEnvironment getInstance() {
        return INSTANCE;
    }

    public String getBaseUrl() {
        return System.getProperty("pickup.server.url", "https://api.pickup.example/");
    }
}
