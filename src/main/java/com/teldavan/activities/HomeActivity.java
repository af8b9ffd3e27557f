/*
 * Builds the home screen's tab pager and starts the pro purchase. The tab count comes from
 * R.array.tab_titles, and getItem maps each position to a fragment: 0 the news list, 1 to 4 a
 * VideoGridFragment for the matching playlist id, 5 the photo grid and 6 the map. A paid answer
 * from Billing is stored through PrefUtils.setShowVideos.
 */
package com.teldavan.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

import com.teldavan.R;
import com.teldavan.fragments.LocationFragment;
import com.teldavan.fragments.MyPhotosGridFragment;
import com.teldavan.fragments.NewsListFragment;
import com.teldavan.fragments.VideoGridFragment;
import com.teldavan.utils.PrefUtils;

import standin.Billing;

/**
 * The start: one tab for each fragment, titled from R.array.tab_titles.
 */
public class HomeActivity extends FragmentActivity {

    /**
     * Playlist string ids in tab order; tab n (1 to 4) uses PLAYLISTS[n - 1], so tab 2 gets
     * playlist_id_dammn.
     */
    private static final int[] PLAYLISTS = {R.string.playlist_id_beginner, R.string.playlist_id_dammn,
            R.string.playlist_id_fundamentals, R.string.playlist_id_random};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            // Read once when the adapter is built; its length sets the tab count and so which
            // positions getItem is asked for.
            private final String[] mTitles = getResources().getStringArray(R.array.tab_titles);

            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new NewsListFragment();
                    case 5:
                        return new MyPhotosGridFragment();
                    case 6:
                        return new LocationFragment();
                    default:
                        // Reached for positions 1 to 4; the shift by one skips the news tab at 0,
                        // so position 4 reads PLAYLISTS[3], the random playlist.
                        return VideoGridFragment.newInstance(getString(PLAYLISTS[position - 1]));
                }
            }

            @Override
            public int getCount() {
                return mTitles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }
        });
    }

    /**
     * Asks the store to sell the pro item. Only a paid answer is recorded; the buy banner goes
     * once the playlist views are rebuilt.
     */
    public void openPurchaseActivity() {
        if (Billing.purchase(getString(R.string.pro_item_id))) {
            PrefUtils.setShowVideos(this, true);
        } else {
            // On a false answer the flag is left as it was.
            Toast.makeText(this, R.string.purchase_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
