package com.teldavan;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Robolectric's App: with no network here, remote thumbnails show the failure placeholder.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        super.onCreate();
        ImageLoader.getInstance().denyNetworkDownloads(true);
    }
}
