/*
 * Gets one location fix, saves it in AppPreferences and hands it to a callback. requestLocation
 * first tries the last known fix of the best enabled provider. Without one it registers updates
 * there and, 5 seconds later on the main thread, falls back to the network provider, whose last
 * fix is checked once more 2 seconds after that before onLocationFailed is called. Each fix, from
 * either a lookup or the listener, goes through reportLocation, which saves and reports it.
 * stopLocationUpdates then removes the listener, cancels pending posts and clears the singleton,
 * so the next getInstance builds a fresh helper.
 */
package com.pritarel.air_doctor.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.pritarel.air_doctor.base.AppPreferences;

import java.util.List;

public class LocationHelper {
    /**
     * volatile lets the double-checked locking in getInstance hand a fully built helper to other
     * threads.
     */
    private static volatile LocationHelper instance;
    private Context context;
    private LocationCallback callback;
    /**
     * Delayed retries and checks run on the main looper.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private LocationManager locationManager;
    /**
     * The retry and check steps read this to tell whether a fix has already arrived.
     */
    private Location lastLocation;
    /**
     * Set by the first requestLocation; later calls go straight to reportLocation instead of
     * restarting the search.
     */
    private boolean requested = false;
    private Criteria criteria;

    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // A fix from either registered provider is stored and reported at once, which also
            // stops further updates.
            lastLocation = location;
            reportLocation();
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
    };

    private LocationHelper(Context context) {
        // The context from the first getInstance call is kept until stopLocationUpdates clears the
        // instance; contexts passed in later calls are ignored.
        this.context = context;
    }

    public static LocationHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    instance = new LocationHelper(context);
                }
            }
        }
        return instance;
    }

    private void requestNetworkLocation() {
        // Without either location permission this step returns without calling the callback.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);

        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            // Asks for updates at most every 2 seconds and after 1 metre of movement.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 2000L, 1, locationListener);
        }

        lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (lastLocation == null) {
            // Gives the network provider 2 seconds to produce a fix before checkNetworkLocation
            // decides.
            handler.postDelayed(() -> checkNetworkLocation(locationManager), 2000L);
        } else {
            reportLocation();
        }
    }


    private void requestBestLocation() {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (callback != null) {
                callback.onLocationFailed();
            }
            return;
        }

        // Built once per helper: fine accuracy, altitude and bearing required, no cost, high power
        // allowed.
        if (criteria == null) {
            criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
            criteria.setAltitudeRequired(true);
            criteria.setBearingRequired(true);
            criteria.setSpeedRequired(false);
            criteria.setCostAllowed(false);
            criteria.setPowerRequirement(Criteria.POWER_HIGH);
        }

        // With location services off no provider fits, and the network fallback below takes over.
        String bestProvider = locationManager.getBestProvider(criteria, true);
        lastLocation = bestProvider == null ? null : locationManager.getLastKnownLocation(bestProvider);
        if (lastLocation != null) {
            reportLocation();
        } else {
            List<String> providers = locationManager.getProviders(true);
            // getProviders(true) lists only enabled providers, and contains(null) is false, so no
            // updates are registered when no provider fits.
            if (providers.contains(bestProvider)) {
                locationManager.requestLocationUpdates(bestProvider, 1000L, 0f, locationListener);
            }
            // Posted whether or not updates were registered, so the network path runs after 5
            // seconds unless a fix arrives first.
            handler.postDelayed(this::retryNetworkLocation, 5000L);
        }
    }

    private void checkNetworkLocation(LocationManager locationManager) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (callback != null) {
                callback.onLocationFailed();
            }
        } else if (locationManager == null) {
            if (callback != null) {
                callback.onLocationFailed();
            }
        } else {
            // Last chance: with no network fix now, the attempt fails and updates are stopped.
            lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (lastLocation == null) {
                if (callback != null) {
                    callback.onLocationFailed();
                }
                stopLocationUpdates();
            } else {
                reportLocation();
            }
        }
    }

    private void retryNetworkLocation() {
        // Skips the fallback if a fix came in during the wait.
        if (locationManager != null && lastLocation == null) {
            requestNetworkLocation();
        }
    }

    private void stopLocationUpdates() {
        if (locationManager != null) {
            // Acts only once requestBestLocation has set the field; clearing the singleton makes
            // the next getInstance start with requested false and no criteria.
            instance = null;
            locationManager.removeUpdates(locationListener);
            // A pending check or retry would report a second time.
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void reportLocation() {
        // Reached with no fix when requestLocation is called again; the search restarts instead of
        // reporting.
        if (lastLocation == null) {
            requestBestLocation();
            return;
        }

        double lat = lastLocation.getLatitude();
        double lng = lastLocation.getLongitude();

        // Saved as longitude first, then latitude, while the callback receives latitude first.
        AppPreferences.saveLocation(context, String.valueOf(lng), String.valueOf(lat));

        if (callback != null) {
            callback.onLocation(lat, lng);
        }
        stopLocationUpdates();
    }

    public void requestLocation(LocationCallback callback) {
        // A later call replaces the callback, so only the latest caller is notified.
        this.callback = callback;
        if (requested) {
            reportLocation();
        } else {
            requested = true;
            requestBestLocation();
        }
    }

    public interface LocationCallback {
        void onLocation(double lat, double lng);
        void onLocationFailed();
    }
}
