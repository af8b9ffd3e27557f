/*
 * Robolectric tests of the Location tab against a local PlacesServer that serves
 * stubs/places.json. They cover markers for the first kind on opening, replacement when another
 * kind is chosen, no change when the location is gone, a late result after recreation, the Search
 * entry, and NearBy's null on a failed request. Setup points NearBy at the server, gives the
 * device a Paris fix, opens tab 6 and keeps its spinner and map. The server is stopped after each
 * test.
 */
package com.teldavan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.widget.Spinner;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MarkerOptions;
import com.teldavan.activities.HomeActivity;
import com.teldavan.googleplaces.models.PlacesResult;
import com.teldavan.models.MapPlaces;
import com.teldavan.utils.NearBy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.PlacesServer;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    private PlacesServer server;
    private HomeActivity activity;
    private Spinner spinner;
    private GoogleMap map;

    @Before
    public void placesAroundTheDevice() throws IOException {
        server = Host.places();
        Host.locate(true);
        activity = Robolectric.setupActivity(HomeActivity.class);
        Fragment location = Host.show(activity, 6);
        spinner = location.getView().findViewById(R.id.spPlaces);
        // The map is kept from this first fragment; later checks read this same object.
        map = ((SupportMapFragment) location.getChildFragmentManager().findFragmentById(R.id.map)).getMap();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theFirstKindLoadsWithoutATapAndAnotherReplacesItsMarkers() {
        // Gym, the spinner's first entry, is searched as the tab opens, with no selection made.
        assertEquals(Arrays.asList("Riverside Gym", "Corner Fitness"), markers());
        choose(1);
        assertEquals(Arrays.asList("City Hospital"), markers());
        Host.locate(false); // NearBy's other null answer: the markers stay
        choose(0);
        assertEquals(Arrays.asList("City Hospital"), markers());
    }

    @Test
    public void aResultThatArrivesAfterTheUserLeftIsDropped() {
        List<Runnable> searches = new ArrayList<>();
        // Queues searches instead of running them, so the first can run after the activity is
        // recreated.
        ShadowPausedAsyncTask.overrideExecutor(searches::add);
        choose(1);
        // The fragment that asked for hospitals is gone before its queued search runs.
        activity.recreate();
        searches.get(0).run();
        Host.idle();
        // The map kept from setup still shows the gym markers, so the late hospital answer was not
        // applied to it.
        assertEquals(Arrays.asList("Riverside Gym", "Corner Fitness"), markers());
    }

    @Test
    public void searchOpensTheMapsAppAndResetsTheSpinner() {
        // Position 3 is Search, the last MapPlaces type.
        choose(3);
        assertEquals("com.google.android.maps.MapsActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, spinner.getSelectedItemPosition());
    }

    @Test
    public void nearByAnswersNullWhenTheRequestFails() {
        List<PlacesResult> answers = new ArrayList<>();
        // With the server stopped, the connection fails inside doInBackground.
        server.stop();
        // Calls NearBy directly for Gym; the listener only collects what it is given.
        new NearBy(RuntimeEnvironment.getApplication(), answers::add).execute(MapPlaces.prepare().get(0));
        Host.idle();
        assertEquals(Arrays.asList((PlacesResult) null), answers);
    }

    private void choose(int position) {
        spinner.setSelection(position);
        Host.idle();
    }

    private List<String> markers() {
        List<String> titles = new ArrayList<>();
        for (MarkerOptions marker : map.markers) {
            titles.add(marker.title);
        }
        return titles;
    }
}
