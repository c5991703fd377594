// Stand-in for the Baidu location SDK's client options, with the setters MainApplication
// calls. Only the address type matters here: with "all", LocationClient looks up the
// address and city; GPS, priority, coordinate type and scan span change nothing in this stand-in.
package com.baidu.location;

public class LocationClientOption {

    String addrType;

    public void setOpenGps(boolean openGps) {
    }

    public void setPriority(int priority) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }
}
