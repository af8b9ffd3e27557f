/*
 * Binds ImageModel rows to a cell layout chosen by the caller and reuses recycled cells. Each
 * cell's title is the last path segment of the stored uri, and its thumbnail is loaded by
 * ImageLoader.
 */
package com.teldavan.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teldavan.R;
import com.teldavan.models.ImageModel;

import java.util.List;

/**
 * Shows each photo with its file name as the label.
 */
public class ImageAdapter extends ArrayAdapter<ImageModel> {

    private final int mLayout;
    private final LayoutInflater inflater;

    public ImageAdapter(Context context, int layout, List<ImageModel> images) {
        super(context, layout, images);
        mLayout = layout;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertview, ViewGroup root) {
        if (convertview == null) {
            // Inflated without attaching, because the adapter view adds the cell itself.
            convertview = inflater.inflate(mLayout, root, false);
        }
        String path = getItem(position).getPath();
        ((TextView) convertview.findViewById(R.id.tvTitle)).setText(Uri.parse(path).getLastPathSegment());
        ImageLoader.getInstance().displayImage(path, (ImageView) convertview.findViewById(R.id.ivThumbnail));
        return convertview;
    }
}
