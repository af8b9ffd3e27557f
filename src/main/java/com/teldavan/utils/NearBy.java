/*
 * Runs a Places nearby search off the main thread for the kind of place named by the first
 * MapPlaces argument, then hands the parsed PlacesResult to the listener on the main thread.
 * doInBackground takes the first last-known location among the enabled providers, builds the query
 * url with a 5 km radius and the API key, and parses the answer with Gson. The base address can be
 * swapped through the places_url preference.
 */
package com.teldavan.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.teldavan.R;
import com.teldavan.googleplaces.models.PlacesResult;
import com.teldavan.models.MapPlaces;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.Locale;

/**
 * Asks the Places nearby search for the item's kind of place around the device's last known
 * location. The listener gets null when there is no location or the request fails.
 */
public class NearBy extends AsyncTask<MapPlaces, Void, PlacesResult> {

    /**
     * The setting that holds the nearby search's address; Google's when unset.
     */
    public static final String KEY_PLACES_URL = "places_url";
    private static final String PLACES_URL = "https://maps.googleapis.com/maps/api/place/nearbysearch/json";
    /**
     * The search radius in metres, sent as radius=5000.
     */
    private static final int RADIUS_METRES = 5000;

    public interface OnNearByResultListener {
        void onComplete(PlacesResult result);
    }

    private final Context mContext;
    private final OnNearByResultListener mListener;

    public NearBy(Context context, OnNearByResultListener listener) {
        // Keeps the application context, so the background work does not hold the caller's
        // context.
        mContext = context.getApplicationContext();
        mListener = listener;
    }

    @Override
    protected PlacesResult doInBackground(MapPlaces... items) {
        Location location = lastKnownLocation();
        if (location == null) {
            return null;
        }
        // With a fix at 48.8566, 2.3522 and the Gym item the query reads
        // ?location=48.8566,2.3522&radius=5000&type=gym&key= followed by the API key.
        String url = PreferenceManager.getDefaultSharedPreferences(mContext).getString(KEY_PLACES_URL, PLACES_URL)
                + "?location=" + location.getLatitude() + "," + location.getLongitude()
                + "&radius=" + RADIUS_METRES
                + "&type=" + items[0].type.name().toLowerCase(Locale.US)
                + "&key=" + mContext.getString(R.string.places_api_key);
        // try-with-resources closes the stream on every path; network errors and malformed JSON
        // both end as a null result.
        try (Reader reader = new InputStreamReader(new URL(url).openStream(), "UTF-8")) {
            return new Gson().fromJson(reader, PlacesResult.class);
        } catch (IOException | JsonParseException e) {
            return null;
        }
    }

    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // Only enabled providers are asked, in the order getProviders lists them; the first
        // non-null fix is used, however old it is.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null) {
                return location;
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(PlacesResult result) {
        // Runs on the main thread, so the listener may touch views; it must handle a null result.
        mListener.onComplete(result);
    }
}
