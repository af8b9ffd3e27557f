/*
 * Gson target for one Places result. The private nested classes mirror the JSON's
 * geometry.location object, so the getters can flatten it into plain lat and lng values.
 */
package com.teldavan.googleplaces.models;

/**
 * One result of the Places nearby search.
 */
public class Place {

    private String name;
    private String vicinity;
    private Geometry geometry;

    public String getName() {
        return name;
    }

    /**
     * vicinity is the short address that the nearby search returns.
     */
    public String getAddress() {
        return vicinity;
    }

    public double getLatitude() {
        return geometry.location.lat;
    }

    public double getLongitude() {
        return geometry.location.lng;
    }

    private static class Geometry {
        Location location;
    }

    private static class Location {
        double lat, lng;
    }
}
