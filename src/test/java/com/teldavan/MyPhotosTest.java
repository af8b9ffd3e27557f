package com.teldavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.GridView;

import com.teldavan.activities.HomeActivity;
import com.teldavan.activities.ImagePagerActivity;
import com.teldavan.fragments.MyPhotosGridFragment;
import com.teldavan.models.ImageModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MyPhotosTest {

    private File first, second;
    private HomeActivity activity;
    private MyPhotosGridFragment fragment;
    private GridView grid;

    @Before
    public void twoStoredPhotos() throws IOException {
        first = photo("first.png");
        second = photo("second.png");
        activity = Robolectric.setupActivity(HomeActivity.class);
        fragment = (MyPhotosGridFragment) Host.show(activity, 5);
        grid = fragment.getView().findViewById(R.id.gridview);
    }

    @Test
    public void theGridListsThePhotosAndASwipeReloadsIt() throws IOException {
        assertEquals("first.png second.png", Host.label(grid, 0) + " " + Host.label(grid, 1));
        // A third record saved after the grid loaded only appears once onRefresh reloads the grid.
        photo("third.png");
        fragment.onRefresh();
        assertEquals(3, grid.getCount());
    }

    @Test
    public void aTapOpensThePagerAtThatPhoto() {
        // Taps position 1; the pager must hold both photos and open on that index.
        grid.performItemClick(null, 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ImagePagerActivity photos = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) ((ViewGroup) photos.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void aLongPressSharesOrDeletesButKeepsARecordWhoseFileIsGone() {
        // Option 0 shares: the started intent wraps the send intent as EXTRA_INTENT, the way a
        // chooser does.
        choose(1, 0);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(second), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Option 1 deletes: both the file and its record go, which leaves one cell.
        choose(0, 1);
        assertFalse(first.exists());
        assertEquals(1, grid.getCount());

        // Once the file is gone from disk, delete shows a toast and the record stays.
        second.delete();
        choose(0, 1);
        assertEquals("File Not Found", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ImageModel.count(ImageModel.class));
    }

    private void choose(int position, int option) {
        // Calls the listener directly, because performItemClick has no long-press counterpart.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, position, position);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
        Host.idle();
    }

    private static File photo(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        // Any readable PNG works here; the placeholder drawable is copied under the given name.
        Files.copy(new File("src/main/res/drawable/ic_image_place_holder.png").toPath(), file.toPath());
        new ImageModel(Uri.fromFile(file).toString()).save();
        return file;
    }
}
