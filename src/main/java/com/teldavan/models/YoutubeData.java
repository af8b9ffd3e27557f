/*
 * Parses the raw JSON resource into a map from list name to videos and copies five of its entries
 * into static lists for the rest of the app. The top level must be an object with the keys news,
 * beginner, dammn, fundamentals and random; a missing key leaves its field null.
 */
package com.teldavan.models;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teldavan.R;

import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;

/**
 * The videos of each playlist, read once at start from res/raw/youtube_data.json.
 */
public class YoutubeData {

    public static List<YoutubeModel> news, beginner, dammn, fundamentals, random;

    public static void load(Context context) {
        Map<String, List<YoutubeModel>> lists = new Gson().fromJson(
                new InputStreamReader(context.getResources().openRawResource(R.raw.youtube_data)),
                new TypeToken<Map<String, List<YoutubeModel>>>() {
                }.getType());
        news = lists.get("news");
        beginner = lists.get("beginner");
        dammn = lists.get("dammn");
        fundamentals = lists.get("fundamentals");
        random = lists.get("random");
    }
}
