// Stand-in for the compass/location library: last known or one fresh fix from LocationManager, named through Geocoder.
package com.tmg.compass.tool;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import com.tmg.compass.tool.data.LocationData;
import com.tmg.compass.tool.intrtface.LocationInterfaceCustom;
import java.util.Locale;

public class CompassTool {
    private static Geocoder geocoder;

    public static void setGeocoder(Geocoder g) {
        geocoder = g;
    }

    public void getLocation(Activity activity, LocationInterfaceCustom call) {
        LocationManager lm = activity.getSystemService(LocationManager.class);
        LocationData fail = new LocationData(false, "", "", 0, 0, 0);
        try {
            var ps = lm.getProviders(true);
            Location best = null;
            for (var p : ps) {
                Location l = lm.getLastKnownLocation(p);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            }
            String live = ps.contains("network") ? "network" : ps.contains("gps") ? "gps" : null;
            if (best != null) name(activity, best, call);
            else if (live == null) call.postData(fail);
            else {
                Handler h = new Handler(Looper.getMainLooper());
                class Once implements LocationListener, Runnable {
                    boolean done;

                    public void run() { onLocationChanged((Location) null); }

                    public void onLocationChanged(Location l) {
                        if (done) return;
                        done = true;
                        h.removeCallbacks(this);
                        lm.removeUpdates(this);
                        if (l == null) call.postData(fail);
                        else name(activity, l, call);
                    }
                }
                Once o = new Once();
                lm.requestLocationUpdates(live, 0L, 0f, o, h.getLooper());
                h.postDelayed(o, 20000);
            }
        } catch (SecurityException e) {
            call.postData(fail);
        }
    }

    private static void name(Activity activity, Location l, LocationInterfaceCustom call) {
        String city = "", street = "";
        try {
            Address a = (geocoder != null ? geocoder : new Geocoder(activity, Locale.CHINA))
                    .getFromLocation(l.getLatitude(), l.getLongitude(), 1).get(0);
            city = a.getLocality() != null ? a.getLocality() : a.getAdminArea() != null ? a.getAdminArea() : "";
            if (a.getSubLocality() != null) city += a.getSubLocality();
            if (a.getThoroughfare() != null) street = a.getThoroughfare();
        } catch (Exception ignored) {
        }
        call.postData(new LocationData(true, city, street, l.getLatitude(), l.getLongitude(), l.getAltitude()));
    }
}
