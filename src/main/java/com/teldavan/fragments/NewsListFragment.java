/*
 * Shows a grid of YouTube videos from the static list YoutubeData.news, each row with a title and
 * a thumbnail loaded through Universal Image Loader. onCreateView builds the grid and its adapter,
 * then onActivityCreated runs updateUI to build the image options and attach a "no data" view. A
 * tap logs an analytics event and opens VideoViewActivity with the item's video id.
 */
package com.teldavan.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.teldavan.R;
import com.teldavan.activities.VideoViewActivity;
import com.teldavan.models.YoutubeData;
import com.teldavan.models.YoutubeModel;
import com.teldavan.utils.AnalyticsUtils;

import java.util.List;

public class NewsListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private static final String KEY_ID = "playlist_id";

    private static final String TAG = NewsListFragment.class.getSimpleName();
    private static final String BASE_URL = "https://www.googleapis.com/youtube/v3/playlistItems";

    private GridView gridView;
    private YouTubeAdapter adapter;

    private String mPlaylistId;

    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Built in updateUI and passed to every displayImage call in the adapter.
     */
    private DisplayImageOptions options;

    public NewsListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_news, container, false);

        gridView = (GridView) rootView.findViewById(R.id.gridview);
        gridView.setOnItemClickListener(this);
        adapter = new YouTubeAdapter(getActivity(), YoutubeData.news);

        gridView.setAdapter(adapter);

        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        YoutubeModel data = adapter.getItem(position);
        String vId = data.snippet.resourceId.videoId;

        AnalyticsUtils.trackEvent("video", "open", vId);
        VideoViewActivity.startMe(getActivity(), vId);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // updateUI uses gridView, so it has to run after onCreateView has created the view.
        updateUI();
    }

    /**
     * Update UI from the current set of data
     */
    private void updateUI() {
        AnalyticsUtils.trackPageView(TAG);

        if (getArguments() != null) {
            mPlaylistId = getArguments().getString(KEY_ID);
        }

        // A missing or empty argument falls back to the playlist_id_news string resource.
        mPlaylistId = TextUtils.isEmpty(mPlaylistId) ? getString(R.string.playlist_id_news) : mPlaylistId;

        // One placeholder covers loading, an empty URI and a failed load; images are cached in
        // memory and on disk, EXIF orientation is applied, and RGB_565 decodes at 2 bytes per
        // pixel instead of the 4 of ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_image_place_holder) // resource or drawable
                .showImageForEmptyUri(R.drawable.ic_image_place_holder) // resource or drawable
                .showImageOnFail(R.drawable.ic_image_place_holder) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // setEmptyView only toggles visibility, so the new TextView must be added to the grid's
        // parent to appear when the list is empty.
        TextView tv = new TextView(getActivity());
        tv.setText(getString(R.string.no_data));
        ((ViewGroup) gridView.getParent()).addView(tv);
        gridView.setEmptyView(tv);
    }

    /**
     * The superclass is given list_item, but getView is overridden and inflates list_item_news for
     * each row.
     */
    public class YouTubeAdapter extends ArrayAdapter<YoutubeModel> {

        LayoutInflater inflater;

        public YouTubeAdapter(Context context, List<YoutubeModel> objects) {
            super(context, R.layout.list_item, objects);
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertview, ViewGroup root) {
            // A new holder is filled on every call, so views are looked up again even for a
            // recycled row.
            ViewHolder v = new ViewHolder();
            if (convertview == null) {
                convertview = inflater.inflate(R.layout.list_item_news, root, false);
            }
            v.title = (TextView) convertview.findViewById(R.id.tvTitle);
            v.artwork = (ImageView) convertview.findViewById(R.id.ivThumbnail);
            YoutubeModel item = getItem(position);
            v.title.setText(item.snippet.title);
            // Loading is asynchronous: the placeholder from options shows until the thumbnail
            // arrives or fails.
            imageLoader.displayImage(item.snippet.thumbnails.get(), v.artwork, options);
            return convertview;
        }

        public class ViewHolder {
            TextView title;
            ImageView artwork;
        }
    }
}
