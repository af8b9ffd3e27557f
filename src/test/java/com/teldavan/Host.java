/*
 * Test helpers, shared by the tests and Start, for driving the app under Robolectric. show moves
 * the home pager and drains the main looper so that the target fragment exists. places and locate
 * set up the device side that NearBy reads: the search address, the location permission, a
 * synchronous executor and a last known location.
 */
package com.teldavan;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import com.teldavan.activities.HomeActivity;
import com.teldavan.utils.NearBy;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;

import standin.PlacesServer;

/**
 * The host's part under Robolectric, for the tests and Start.
 */
class Host {

    static Fragment show(HomeActivity activity, int tab) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(tab, false);
        // Until the looper is drained the pager's fragment transaction has not run, so no fragment
        // would be found yet.
        idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // FragmentPagerAdapter gives only the current page a true user-visible hint, so this
            // picks the selected tab.
            if (fragment.getUserVisibleHint()) {
                return fragment;
            }
        }
        return null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String label(GridView grid, int position) {
        // Builds a new cell with no recycled view, so the label reflects the adapter's current
        // data.
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.tvTitle)).getText().toString();
    }

    /**
     * Starts the Places stand-in and points NearBy at it; NearBy then runs at once.
     */
    static PlacesServer places() throws IOException {
        PlacesServer server = new PlacesServer("stubs/places.json");
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the address is in place before any NearBy reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(NearBy.KEY_PLACES_URL, server.url()).commit();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Runs each AsyncTask inline on the calling thread, so a search finishes before the call
        // that started it returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        return server;
    }

    /**
     * Gives the device a last known location in Paris, or none.
     */
    static void locate(boolean known) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(48.8566);
        location.setLongitude(2.3522);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Passing null clears the fix, so NearBy finds no location and answers null.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, known ? location : null);
    }
}
