/*
 * Shadows Geocoder.getFromLocation so that reverse geocoding in tests returns one fixed street
 * line at whatever coordinates were asked for.
 */
package com.velrivex.customer.testing;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The device's geocoder for the tests: every position resolves to the same street address. */
@Implements(Geocoder.class)
public class ShadowFixedGeocoder {

    public static final String ADDRESS = "1 Main Street, Springfield";

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        // maxResults is ignored: the list always holds this single address, and its position
        // echoes the query.
        Address address = new Address(Locale.US);
        address.setAddressLine(0, ADDRESS);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        return Collections.singletonList(address);
    }
}
