/*
 * Shows full-screen photos in a ViewPager built in code, one ImageView per page, with each image
 * loaded by ImageLoader from its path. startMe packs a path list and a start position into the
 * intent, and onCreate reads them back. When no list came, it uses the paths of all ImageModel
 * rows instead. The pager opens at the given position, or at 0 if none was passed.
 */
package com.teldavan.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teldavan.models.ImageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through photos, opened at one of them. Without paths it shows every stored ImageModel.
 */
public class ImagePagerActivity extends Activity {

    /**
     * Intent extra keys shared by startMe and onCreate.
     */
    private static final String KEY_PATHS = "paths";
    private static final String KEY_POSITION = "position";

    public static void startMe(Context context, ArrayList<String> paths, int position) {
        context.startActivity(new Intent(context, ImagePagerActivity.class)
                .putExtra(KEY_PATHS, paths)
                .putExtra(KEY_POSITION, position));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ArrayList<String> paths = getIntent().getStringArrayListExtra(KEY_PATHS);
        if (paths == null) {
            paths = new ArrayList<>();
            // The order follows listAll's result, and any position passed alongside indexes into
            // this same list.
            for (ImageModel image : ImageModel.listAll(ImageModel.class)) {
                paths.add(image.getPath());
            }
        }
        // A final copy, so that the anonymous adapter can capture the list chosen above.
        final List<String> photos = paths;

        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Pages are keyed by the ImageView itself: instantiateItem returns it, and
                // destroyItem takes it out of the container.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ImagePagerActivity.this);
                ImageLoader.getInstance().displayImage(photos.get(position), imageView);
                // The view must be added to the container here; the pager only lays out children
                // it holds.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(getIntent().getIntExtra(KEY_POSITION, 0));
        setContentView(pager);
    }
}
