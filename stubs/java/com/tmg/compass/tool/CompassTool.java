// Stand-in for the compass/location library: last known or one fresh fix from LocationManager, named through Geocoder.
package com.tmg.compass.tool;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import com.tmg.compass.tool.data.LocationData;
import com.tmg.compass.tool.intrtface.LocationInterfaceCustom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CompassTool {
    private static final long TIMEOUT_MS = 20000;
    private static Geocoder geocoder;

    // Test seam: the Geocoder to use (a Robolectric-shadowed one); null = a new Geocoder(activity, Locale.CHINA) per lookup.
    public static void setGeocoder(Geocoder g) {
        geocoder = g;
    }

    public void getLocation(Activity activity, LocationInterfaceCustom call) {
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        try {
            List<String> providers = lm == null ? new ArrayList<>() : lm.getProviders(true);
            Location best = null;
            for (String p : providers) {
                Location l = lm.getLastKnownLocation(p);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            }
            if (best != null) {
                geocode(activity, best, call);
                return;
            }
            String live = providers.contains(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER
                    : providers.contains(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER : null;
            if (live == null) {
                call.postData(new LocationData(false, "", "", 0, 0, 0));
                return;
            }
            Handler main = new Handler(Looper.getMainLooper());
            var listener = new LocationListener() {
                final Runnable timeout = () -> finish(null);
                boolean done;

                void finish(Location l) {
                    if (done) return;
                    done = true;
                    main.removeCallbacks(timeout);
                    lm.removeUpdates(this);
                    if (l == null) call.postData(new LocationData(false, "", "", 0, 0, 0));
                    else geocode(activity, l, call);
                }

                @Override public void onLocationChanged(Location l) { finish(l); }
                @Override public void onStatusChanged(String provider, int status, Bundle extras) {}
                @Override public void onProviderEnabled(String provider) {}
                @Override public void onProviderDisabled(String provider) {}
            };
            lm.requestLocationUpdates(live, 0L, 0f, listener, Looper.getMainLooper());
            main.postDelayed(listener.timeout, TIMEOUT_MS);
        } catch (SecurityException e) {
            call.postData(new LocationData(false, "", "", 0, 0, 0));
        }
    }

    private static void geocode(Activity activity, Location l, LocationInterfaceCustom call) {
        if (!Geocoder.isPresent()) {
            deliver(l, null, call);
            return;
        }
        Geocoder g = geocoder != null ? geocoder : new Geocoder(activity, Locale.CHINA);
        try {
            if (Build.VERSION.SDK_INT >= 33) {
                g.getFromLocation(l.getLatitude(), l.getLongitude(), 1, new Geocoder.GeocodeListener() {
                    @Override public void onGeocode(List<Address> a) { deliver(l, a, call); }
                    @Override public void onError(String message) { deliver(l, null, call); }
                });
                return;
            }
        } catch (RuntimeException e) {
            deliver(l, null, call);
            return;
        }
        new Thread(() -> {
            List<Address> a = null;
            try {
                a = g.getFromLocation(l.getLatitude(), l.getLongitude(), 1);
            } catch (Exception ignored) {
            }
            deliver(l, a, call);
        }).start();
    }

    private static void deliver(Location l, List<Address> list, LocationInterfaceCustom call) {
        Address a = list == null || list.isEmpty() ? null : list.get(0);
        String city = "", street = "";
        if (a != null) {
            city = a.getLocality() != null ? a.getLocality() : a.getAdminArea() != null ? a.getAdminArea() : "";
            String sub = a.getSubLocality();
            if (sub != null && !city.endsWith(sub)) city += sub;
            street = a.getThoroughfare() != null ? a.getThoroughfare()
                    : a.getMaxAddressLineIndex() >= 0 && a.getAddressLine(0) != null ? a.getAddressLine(0) : "";
        }
        LocationData d = new LocationData(true, city, street, l.getLatitude(), l.getLongitude(), l.getAltitude());
        if (Looper.myLooper() == Looper.getMainLooper()) call.postData(d);
        else new Handler(Looper.getMainLooper()).post(() -> call.postData(d));
    }
}
