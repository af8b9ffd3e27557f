/*
 * Shows one of four static YouTube playlists in a grid and opens a tapped video in
 * VideoViewActivity, logging an analytics event. The playlist is chosen in onCreate from the
 * playlist_id argument, so instances come from newInstance, and onCreate fills data before
 * onCreateView builds the adapter from it. A buy-pro banner is hidden when PrefUtils.showVideos is
 * true and shown otherwise; its button calls back into the host, which must be a HomeActivity.
 */
package com.teldavan.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.teldavan.activities.HomeActivity;
import com.teldavan.activities.VideoViewActivity;
import com.teldavan.models.YoutubeData;
import com.teldavan.models.YoutubeModel;
import com.teldavan.utils.AnalyticsUtils;
import com.teldavan.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoGridFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private static final String KEY_ID = "playlist_id";

    private static final String TAG = VideoGridFragment.class.getSimpleName();

    private GridView gridView;
    private YouTubeAdapter adapter;
    /**
     * Starts empty and stays so when the argument matches no known playlist; onCreate may replace
     * it with one of the shared YoutubeData lists.
     */
    public List<YoutubeModel> data = new ArrayList<>();

    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;

    public VideoGridFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The argument bundle is expected to have been set by newInstance before the fragment is
        // created.
        String playlistId = getArguments().getString(KEY_ID);

        bindData(playlistId);

        // Same image settings as the news list: one placeholder for loading, empty and failed
        // images, memory and disk caching, EXIF rotation and 16-bit RGB_565 bitmaps.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_image_place_holder) // resource or drawable
                .showImageForEmptyUri(R.drawable.ic_image_place_holder) // resource or drawable
                .showImageOnFail(R.drawable.ic_image_place_holder) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

    }

    /**
     * Compares the id with four string resources, ignoring case; an id equal to playlist_id_random
     * selects YoutubeData.random, while one matching none leaves data as the empty list so the
     * grid shows its empty view.
     */
    private void bindData(String playlistId) {

        if (playlistId.equalsIgnoreCase(getString(R.string.playlist_id_beginner))) {
            data = YoutubeData.beginner;
        } else if (playlistId.equalsIgnoreCase(getString(R.string.playlist_id_dammn))) {
            data = YoutubeData.dammn;
        } else if (playlistId.equalsIgnoreCase(getString(R.string.playlist_id_fundamentals))) {
            data = YoutubeData.fundamentals;
        } else if (playlistId.equalsIgnoreCase(getString(R.string.playlist_id_random))) {
            data = YoutubeData.random;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_list, container, false);

        gridView = (GridView) rootView.findViewById(R.id.gridview);
        gridView.setOnItemClickListener(this);

        View flBuy = rootView.findViewById(R.id.flBuy);

        // The cast requires the host activity to be a HomeActivity; any other host makes the click
        // throw ClassCastException.
        rootView.findViewById(R.id.btnBuyPro).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) getActivity()).openPurchaseActivity();
            }
        });

        flBuy.setVisibility(PrefUtils.showVideos(getActivity()) ? View.GONE : View.VISIBLE);

        gridView.setEmptyView(rootView.findViewById(android.R.id.empty));
        // Built after onCreate, so the adapter wraps the playlist chosen there rather than the
        // initial empty list.
        adapter = new YouTubeAdapter(getActivity(), data);
        gridView.setAdapter(adapter);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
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

        AnalyticsUtils.trackPageView(TAG);
    }

    /**
     * Row adapter for list_item rows: a title plus a thumbnail loaded asynchronously with the
     * fragment's options.
     */
    public class YouTubeAdapter extends ArrayAdapter<YoutubeModel> {

        LayoutInflater inflater;

        public YouTubeAdapter(Context context, List<YoutubeModel> objects) {
            super(context, R.layout.list_item, objects);
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertview, ViewGroup root) {
            ViewHolder v = new ViewHolder();
            if (convertview == null) {
                convertview = inflater.inflate(R.layout.list_item, root, false);
            }
            v.title = (TextView) convertview.findViewById(R.id.tvTitle);
            v.artwork = (ImageView) convertview.findViewById(R.id.ivThumbnail);
            YoutubeModel item = getItem(position);
            v.title.setText(item.snippet.title);
            imageLoader.displayImage(item.snippet.thumbnails.get(), v.artwork, options);
            return convertview;
        }

        public class ViewHolder {
            TextView title;
            ImageView artwork;
        }
    }

    /**
     * Stores the id under KEY_ID, where onCreate reads it back to choose the playlist.
     */
    public static Fragment newInstance(String playlistId) {

        Bundle bundle = new Bundle();
        bundle.putString(KEY_ID, playlistId);

        VideoGridFragment fragment = new VideoGridFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

}
