// Stand-in for the Baidu location SDK's client options (obfuscated name j), with the setters
// MainApplication calls. Only the address type matters here: with "all", h_2 looks up the
// address and city; GPS, priority, coordinate type and scan span change nothing in this stand-in.
package com.baidu.location;

public class j {

    String addrType;

    public void b(boolean openGps) {
    }

    public void b(int priority) {
    }

    public void a(String coorType) {
    }

    public void a(int scanSpan) {
    }

    public void b(String addrType) {
        this.addrType = addrType;
    }
}
