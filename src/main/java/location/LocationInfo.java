/*
 * Holds one location result as public fields that callers set and read directly, with no checks or
 * defaults.
 */
package location;

/**
 * @description：定位结果
 */
public class LocationInfo {
    public double longitude;
    public double latitude;
    public String poiName;
    public String address;
    public String province;
    public String cityCode;
    public long time;
    public String city;
    public String district;
}
