package config;

/** H5 pages opened from the vehicle-control screen, under DebugConfig's base address. */
public final class WebUrls {
    public static final String loadUrl = DebugConfig.getInstance().getBaseUrl() + "/#/sub_pages/vehicle/index";
    public static final String topUpUrl = DebugConfig.getInstance().getBaseUrl() + "/#/sub_pages/vehicle/topUp";

    private WebUrls() {
    }
}
