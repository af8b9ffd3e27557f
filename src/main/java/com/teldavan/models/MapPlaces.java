package com.teldavan.models;

import java.util.ArrayList;
import java.util.List;

/**
 * An entry of the Location spinner: a kind of place to look for nearby, or Search.
 */
public class MapPlaces {

    /**
     * The nearby kinds are named as the Places types, in lower case; Search opens the maps app.
     */
    public enum Type {
        Gym, Hospital, Restaurant, Search
    }

    public String title;
    public Type type;

    public MapPlaces(Type type) {
        this.title = type.name();
        this.type = type;
    }

    public static List<MapPlaces> prepare() {
        List<MapPlaces> places = new ArrayList<>();
        for (Type type : Type.values()) {
            places.add(new MapPlaces(type));
        }
        return places;
    }
}
