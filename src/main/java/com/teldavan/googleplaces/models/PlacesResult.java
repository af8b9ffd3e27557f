package com.teldavan.googleplaces.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The answer of the Places nearby search.
 */
public class PlacesResult {

    @SerializedName("results")
    private List<Place> places;

    public List<Place> getPlaces() {
        return places;
    }
}
