/*
 * Keeps the pro purchase flag in the default shared preferences under show_videos; it reads as
 * false until it is set.
 */
package com.teldavan.utils;

import android.content.Context;
import android.preference.PreferenceManager;

public class PrefUtils {

    private static final String KEY_SHOW_VIDEOS = "show_videos";

    /**
     * True once the pro item has been bought.
     */
    public static boolean showVideos(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_SHOW_VIDEOS, false);
    }

    public static void setShowVideos(Context context, boolean showVideos) {
        // apply writes to disk in the background, but showVideos sees the new value at once.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(KEY_SHOW_VIDEOS, showVideos).apply();
    }
}
