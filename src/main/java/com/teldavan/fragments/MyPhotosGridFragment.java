/*
 * Shows saved photos from ImageModel records in a swipe-to-refresh grid. initView reloads every
 * record with listAll and refills the adapter; it runs after the activity is created, on refresh,
 * on becoming visible, after an activity result and after a successful delete. A tap opens
 * ImagePagerActivity at the tapped position, and a long press offers Share or Delete for that
 * item.
 */
package com.teldavan.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.teldavan.R;
import com.teldavan.activities.ImagePagerActivity;
import com.teldavan.adapters.ImageAdapter;
import com.teldavan.models.ImageModel;
import com.teldavan.utils.AnalyticsUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyPhotosGridFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private static final String TAG = MyPhotosGridFragment.class.getSimpleName();

    private ImageAdapter mGridAdapter;
    private GridView mGridView;
    private List<ImageModel> mImages = new ArrayList<>();
    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        AnalyticsUtils.trackPageView(TAG);

        View rootView = inflater.inflate(R.layout.fragment_gridview, container, false);

        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorScheme(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        mGridView = (GridView) rootView.findViewById(R.id.gridview);
        mGridView.setOnItemClickListener(this);
        mGridView.setOnItemLongClickListener(this);

        mGridAdapter = new ImageAdapter(getActivity(), R.layout.adapter_image_with_label, mImages);
        mGridView.setAdapter(mGridAdapter);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {

        // The adapter keeps the list it was constructed with, so reassigning mImages alone does
        // not change the grid; the clear and add calls below do that.
        mImages = ImageModel.listAll(ImageModel.class);

        mGridAdapter.clear();

        for (int i = 0; i < mImages.size(); i++) {
            mGridAdapter.add(mImages.get(i));
        }
    }

    protected void showOptionsForPosition(final int position) {

        AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());

        // The dialog reports the tapped row index as which, so this order fixes 0 as Share and 1
        // as Delete.
        String[] items = new String[]{"Share", "Delete"};

        adb.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    shareImage(mGridAdapter.getItem(position));
                } else if (which == 1) {
                    deleteImage(mGridAdapter.getItem(position));
                }
            }

        });

        adb.create().show();
    }

    protected void deleteImage(ImageModel image) {

        Uri photoUri = Uri.parse(image.getPath());
        File file = new File(photoUri.getPath());

        // The database record is removed only after the file itself is deleted; if the file is
        // missing or cannot be deleted, both stay and the toast is shown.
        if (file.exists() && file.delete()) {
            image.delete();
            initView();
        } else {
            Toast.makeText(getActivity(), "File Not Found", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    protected void shareImage(ImageModel image) {

        Intent intent = new Intent(Intent.ACTION_SEND);
        Uri photoUri = Uri.parse(image.getPath());

        intent.setData(photoUri);
        intent.setType("image/jpeg");
        // ACTION_SEND receivers look for the attached content in EXTRA_STREAM; the chooser lets
        // the user pick the target app each time.
        intent.putExtra(Intent.EXTRA_STREAM, photoUri);

        startActivity(Intent.createChooser(intent, "Share Via"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the grid after any returned activity, whatever the request or result code.
        initView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can be called before the view exists, for example while a pager sets
        // up pages; refreshing then would touch views not yet created.
        if (getView() != null && isVisibleToUser) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {

        // The refresh indicator is cleared on a fixed 5000 ms timer, not when loading ends; the
        // reload itself runs synchronously just below.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 5000);

        initView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ImagePagerActivity.startMe(getActivity(), null, position);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        showOptionsForPosition(position);
        // Returning true consumes the long press so it is not also handled as a tap.
        return true;
    }
}
