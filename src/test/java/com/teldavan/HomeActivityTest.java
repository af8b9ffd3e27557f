/*
 * Robolectric tests of the home screen: the tab order, the news and playlist video grids with
 * their analytics hits and player launch, the empty view for an unknown playlist, and the buy-pro
 * banner. Each test starts with a fresh HomeActivity and an empty Analytics hit list. Billing is
 * set back to unpaid after each test, so a paid answer does not carry into the next one. Tabs are
 * selected through Host.show, which returns the fragment that the pager marks as visible.
 */
package com.teldavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;

import com.teldavan.activities.HomeActivity;
import com.teldavan.activities.VideoViewActivity;
import com.teldavan.fragments.VideoGridFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Analytics;
import standin.Billing;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private HomeActivity activity;

    @Before
    public void start() {
        // Cleared before the activity starts, so hits from earlier tests cannot satisfy the
        // containsAll checks.
        Analytics.hits.clear();
        activity = Robolectric.setupActivity(HomeActivity.class);
    }

    @After
    public void unpaid() {
        // Runs after every test, pass or fail.
        Billing.answerPaid(false);
    }

    @Test
    public void opensWithSevenTabsInOrder() {
        PagerAdapter adapter = ((ViewPager) activity.findViewById(R.id.pager)).getAdapter();
        List<String> tabs = new ArrayList<>();
        for (int tab = 0; tab < adapter.getCount(); tab++) {
            // Pairs each title with the class of the fragment shown, for example News
            // NewsListFragment for tab 0.
            tabs.add(adapter.getPageTitle(tab) + " " + Host.show(activity, tab).getClass().getSimpleName());
        }
        assertEquals(Arrays.asList("News NewsListFragment", "Beginner VideoGridFragment", "Dammn VideoGridFragment",
                "Fundamentals VideoGridFragment", "Random VideoGridFragment", "My Photos MyPhotosGridFragment",
                "Location LocationFragment"), tabs);
    }

    @Test
    public void newsListsItsVideosAndATapPlaysOne() {
        GridView grid = Host.show(activity, 0).getView().findViewById(R.id.gridview);
        // Expects two news videos; the second is the one tapped below.
        assertEquals(2, grid.getCount());
        assertEquals("News: going further", Host.label(grid, 1));

        // Clicks position 1, the second video; its id must appear in both the analytics event and
        // the player url.
        grid.performItemClick(null, 1, 1);
        assertTrue(Analytics.hits.containsAll(Arrays.asList("pageview NewsListFragment", "event video open Ne2xY7zQ11a")));
        // Builds the player by hand from the intent HomeActivity started, because the shadow only
        // records the start.
        VideoViewActivity player = Robolectric.buildActivity(VideoViewActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ViewGroup content = player.findViewById(android.R.id.content);
        assertEquals("https://www.youtube.com/embed/Ne2xY7zQ11a?autoplay=1",
                shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
    }

    @Test
    public void eachPlaylistTabListsItsOwnVideosAndAnUnknownOneShowsTheEmptyView() {
        String[] playlists = {"Beginner", "Dammn", "Fundamentals", "Random"};
        GridView grid = null;
        for (int tab = 1; tab <= 4; tab++) {
            grid = Host.show(activity, tab).getView().findViewById(R.id.gridview);
            // Each playlist's first video is titled after its playlist, which shows that tab n
            // reads PLAYLISTS[n - 1].
            assertEquals(playlists[tab - 1] + ": getting started", Host.label(grid, 0));
        }
        // grid is left on tab 4, the random playlist, so position 1 is that playlist's second
        // video.
        grid.performItemClick(null, 1, 1);
        assertTrue(Analytics.hits.containsAll(Arrays.asList("pageview VideoGridFragment", "event video open Ra2xY7zQ13a")));
        assertEquals("Ra2xY7zQ13a", shadowOf(activity).getNextStartedActivity().getStringExtra("video_id"));

        VideoGridFragment unknown = (VideoGridFragment) VideoGridFragment.newInstance("unknown");
        // commitNow attaches the fragment at once, so its view exists for the checks that follow.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, unknown).commitNow();
        assertEquals(View.VISIBLE, unknown.getView().findViewById(android.R.id.empty).getVisibility());
        assertEquals(View.GONE, unknown.getView().findViewById(R.id.gridview).getVisibility());
    }

    @Test
    public void buyProUnpaidTellsTheUserAndOnlyAPaidAnswerHidesTheBannerOnceRebuilt() {
        for (int tab = 1; tab <= 4; tab++) {
            // All four playlist tabs show the banner before any purchase.
            assertEquals(View.VISIBLE, banner(tab).getVisibility());
        }
        buyPro();
        assertEquals("The purchase did not go through", ShadowToast.getTextOfLatestToast());
        // Going to tab 4 moves tab 1 outside the pager's kept pages, so banner(1) rebuilds its
        // view and reads the flag afresh.
        Host.show(activity, 4);
        assertEquals(View.VISIBLE, banner(1).getVisibility());

        // From here on Billing answers paid, until unpaid resets it.
        Billing.answerPaid(true);
        buyPro();
        Host.show(activity, 4);
        assertEquals(View.GONE, banner(1).getVisibility());
    }

    private void buyPro() {
        banner(1).findViewById(R.id.btnBuyPro).performClick();
    }

    private View banner(int tab) {
        return Host.show(activity, tab).getView().findViewById(R.id.flBuy);
    }
}
