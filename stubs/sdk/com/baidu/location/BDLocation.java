// Stand-in for the Baidu location SDK's location result, filled by LocationClient.
package com.baidu.location;

/**
 * Immutable in this stub and built only inside its package, unlike Baidu's BDLocation, which has
 * public setters.
 */
public class BDLocation {

    private final String time;
    private final int locType;
    private final double latitude;
    private final double longitude;
    private final String address;
    private final String city;

    BDLocation(String time, int locType, double latitude, double longitude, String address, String city) {
        this.time = time;
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.city = city;
    }

    public String getTime() {
        return time;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return address;
    }

    public String getCity() {
        return city;
    }
}
