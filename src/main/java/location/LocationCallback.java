/*
 * Receives the location result that LocationHelper builds from a successful fix.
 */
package location;

/**
 * @description：定位回调
 */
public interface LocationCallback {
    void onLocated(LocationInfo locationInfo);
}
