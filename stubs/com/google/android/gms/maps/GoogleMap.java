package com.google.android.gms.maps;

import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Maps SDK's map (a renderer on Play services, not rebuilt): it draws nothing and
 * keeps the markers it holds.
 */
public class GoogleMap {

    public final List<MarkerOptions> markers = new ArrayList<>();
    public boolean myLocationEnabled;

    public void clear() {
        markers.clear();
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }
}
