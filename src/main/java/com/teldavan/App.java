/*
 * Sets up app-wide services when the process starts: the Sugar database, the image loader with
 * default settings, and the playlist videos that YoutubeData keeps in static fields.
 */
package com.teldavan;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.orm.SugarContext;
import com.teldavan.models.YoutubeData;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SugarContext.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        YoutubeData.load(this);
    }
}
