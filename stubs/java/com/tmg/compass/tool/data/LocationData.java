// Stand-in for the compass/location library: one location result (place names and coordinates).
package com.tmg.compass.tool.data;

public class LocationData {
    private final boolean isSucceed;
    private final String city;
    private final String street;
    private final double latitude;
    private final double longitude;
    private final double altitude;

    public LocationData(boolean isSucceed, String city, String street, double latitude, double longitude, double altitude) {
        this.isSucceed = isSucceed;
        this.city = city;
        this.street = street;
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
    }

    public boolean isSucceed() { return isSucceed; }
    public String getCity() { return city; }
    public String getStreet() { return street; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public double getAltitude() { return altitude; }
}
