package com.teldavan.fragments;

import android.os.Bundle;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * The map of LocationFragment: it tells its parent fragment once the map is ready.
 */
public class CustomMapFragment extends SupportMapFragment {

    public interface OnMapReadyListener {
        void onMapReady();
    }

    public static CustomMapFragment newInstance() {
        return new CustomMapFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((OnMapReadyListener) getParentFragment()).onMapReady();
    }
}
