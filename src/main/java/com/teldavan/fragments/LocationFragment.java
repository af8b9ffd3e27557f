/*
 * Shows a map of nearby places for the category picked in a spinner. A CustomMapFragment child is
 * added in onViewCreated and reports back through onMapReady, which stores the GoogleMap in mMap.
 * Picking a spinner entry either opens the external maps app (Search type) or runs a NearBy lookup
 * whose result arrives in mListener and is drawn as cyan markers. mMap is the state the two
 * callbacks share: results that arrive before the map is ready are dropped with an error toast.
 */
package com.teldavan.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.teldavan.R;
import com.teldavan.googleplaces.models.Place;
import com.teldavan.googleplaces.models.PlacesResult;
import com.teldavan.models.MapPlaces;
import com.teldavan.utils.AnalyticsUtils;
import com.teldavan.utils.NearBy;

import java.util.List;

public class LocationFragment extends BaseFragment implements CustomMapFragment.OnMapReadyListener {

    private static final String TAG = LocationFragment.class.getSimpleName();

    private Spinner spPlaces;
    private CustomMapFragment mMapFragment;
    private GoogleMap mMap;

    /**
     * Receives NearBy results; a non-null result replaces every marker on the map with one marker
     * per returned place.
     */
    private NearBy.OnNearByResultListener mListener = new NearBy.OnNearByResultListener() {

        @Override
        public void onComplete(PlacesResult result) {

            // The lookup can finish after the fragment has left its activity; without an activity
            // there is no context for toasts, so the result is discarded.
            if (getActivity() == null) {
                return;
            }

            // Set only by onMapReady; if that has not run yet, or getMap gave null, there is
            // nothing to draw on.
            if (mMap == null) {
                toast("Error in loading map please try again.");
                return;
            }

            if (result != null) {

                final List<Place> placesList = result.getPlaces();
                toast("Result : " + placesList.size());

                // Clears the previous category's markers so switching categories does not stack
                // both sets.
                mMap.clear();

                for (Place place : placesList) {

                    Log.d(TAG, place.getName());

                    mMap.addMarker(new MarkerOptions()
                            .position(new LatLng(place.getLatitude(), place.getLongitude()))
                            .title(place.getName())
                            .snippet(place.getAddress())
                            .icon(BitmapDescriptorFactory
                                    .defaultMarker(BitmapDescriptorFactory.HUE_CYAN)));
                }

            }
        }

    };

    public LocationFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_location, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AnalyticsUtils.trackPageView(TAG);

        mMapFragment = CustomMapFragment.newInstance();
        // The map fragment goes into the R.id.map container; the commit runs asynchronously, which
        // is why the map is picked up later in onMapReady rather than here.
        getChildFragmentManager().beginTransaction().replace(R.id.map, mMapFragment).commit();
        initViews();
    }

    private void initViews() {

        // getView is usable because onViewCreated calls this after onCreateView has returned the
        // layout.
        spPlaces = (Spinner) getView().findViewById(R.id.spPlaces);
        spPlaces.setAdapter(new PlacesAdapter(getActivity(), MapPlaces.prepare()));
        // A Spinner reports a selection when first laid out as well as on each change, so the
        // entry at position 0 is loaded without user action.
        spPlaces.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                MapPlaces item = (MapPlaces) parent.getItemAtPosition(position);
                loadLocations(item);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    @Override
    public void onMapReady() {
        // Called once the map fragment's map can be requested; a null map leaves mMap null, and
        // later results then show the error toast.
        mMap = mMapFragment.getMap();
        if (mMap != null) {
            mMap.setMyLocationEnabled(true);
        }
    }

    private void loadLocations(MapPlaces item) {

        // Search skips NearBy and hands off to the maps app, naming its MapsActivity explicitly so
        // the system does not ask which app should open the URL.
        if (item.type == MapPlaces.Type.Search) {
            // Moves the spinner back to the first entry so Search does not stay selected; choosing
            // it again later is then a change and fires the listener again.
            spPlaces.setSelection(0);
            // Search
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                    Uri.parse("http://maps.google.com/maps"));
            intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
            startActivity(intent);
        } else {
            // The places for this category come back later through mListener.onComplete.
            new NearBy(getActivity(), mListener).execute(item);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getView() != null) {
            initView();
        }
    }

    private void initView() {
    }

    /**
     * Spinner adapter showing each MapPlaces title as black text on a white row.
     */
    public class PlacesAdapter extends ArrayAdapter<MapPlaces> {

        LayoutInflater inflater;

        public PlacesAdapter(Context context, List<MapPlaces> objects) {
            super(context, android.R.layout.simple_list_item_1, objects);
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertview, ViewGroup root) {
            ViewHolder v = new ViewHolder();
            if (convertview == null) {
                convertview = inflater.inflate(
                        android.R.layout.simple_list_item_1, root, false);
            }
            v.title = (TextView) convertview
                    .findViewById(android.R.id.text1);
            MapPlaces item = getItem(position);
            v.title.setText(item.title);
            v.title.setTextColor(Color.BLACK);
            convertview.setBackgroundColor(Color.WHITE);
            return convertview;
        }

        /**
         * Reuses getView so the open drop-down list looks the same as the closed spinner.
         */
        @Override
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {
            return getView(position, convertView, parent);
        }

        public class ViewHolder {
            TextView title;
        }
    }
}
