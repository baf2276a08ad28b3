package com.velrivex.customer.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.ContextCompat;

/**
 * The device's position from the platform LocationManager: the last known fix of the enabled
 * providers (GPS first), and one fresh fix asked for at creation. Latitude and longitude stay 0.0
 * while there is no fix or no location permission.
 */
public class GPSTracker implements LocationListener {

    private double latitude;
    private double longitude;
    private boolean canGetLocation;

    public GPSTracker(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (manager.isProviderEnabled(provider)) {
                canGetLocation = true;
                manager.requestSingleUpdate(provider, this, Looper.getMainLooper());
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && latitude == 0.0 && longitude == 0.0) {
                    onLocationChanged(location);
                }
            }
        }
    }

    /** True when a location provider is enabled. */
    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public void onLocationChanged(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
