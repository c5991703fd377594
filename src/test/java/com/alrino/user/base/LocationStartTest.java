/*
 * Checks the location lookup at app start. A Robolectric shadow replaces `Geocoder`, so any
 * coordinates resolve to the locality 杭州市. One test gives the location manager a last known
 * network fix and runs the main looper so the pending work delivers it. `MainApplication` then
 * holds the city and the coordinates as strings. Without a fix, the city is empty and both
 * coordinates stay null.
 */
package com.alrino.user.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The app start locates the device through the location client MainApplication sets up. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationStartTest.HangzhouGeocoder.class)
public class LocationStartTest {

    /** The device's geocoder names every place 杭州市. */
    @Implements(Geocoder.class)
    public static class HangzhouGeocoder {
        /**
         * Ignores the coordinates and the limit, and always returns one address.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.CHINA);
            address.setLocality("杭州市");
            return Collections.singletonList(address);
        }
    }

    /**
     * The application instance is shared, so both tests read the same object.
     */
    private final MainApplication app = MainApplication.getInstance();

    @Test
    public void startTakesCityAndCoordinatesFromTheDeviceLocation() {
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.5);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        // Running the main looper lets the queued location work finish before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        // "杭州市" is stored as "杭州", without the trailing 市.
        assertEquals("杭州", app.getCity());
        // 30.25 is stored as the string "30.25".
        assertEquals("30.25", app.getLatitude());
        assertEquals("120.5", app.getLongitude());
    }

    @Test
    public void startWithoutDeviceLocationLeavesThemEmpty() {
        // No last known location is set here.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("", app.getCity());
        assertNull(app.getLatitude());
        assertNull(app.getLongitude());
    }
}
