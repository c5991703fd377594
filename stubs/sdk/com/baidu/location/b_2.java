// Stand-in for the Baidu location SDK's location result (obfuscated name b_2), filled by h_2.
package com.baidu.location;

public class b_2 {

    private final String time;
    private final int locType;
    private final double latitude;
    private final double longitude;
    private final String address;
    private final String city;

    b_2(String time, int locType, double latitude, double longitude, String address, String city) {
        this.time = time;
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.city = city;
    }

    public String b() {
        return time;
    }

    public int g() {
        return locType;
    }

    public double c() {
        return latitude;
    }

    public double d() {
        return longitude;
    }

    public String j() {
        return address;
    }

    public String k() {
        return city;
    }
}
