/*
 * Opens a WebView on YouTube's embed page for the video id passed through startMe, with autoplay
 * on. JavaScript is enabled because the embed player runs in script.
 */
package com.teldavan.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Plays one YouTube video in its embedded player.
 */
public class VideoViewActivity extends Activity {

    private static final String KEY_VIDEO_ID = "video_id";
    private static final String EMBED_URL = "https://www.youtube.com/embed/";

    public static void startMe(Context context, String videoId) {
        context.startActivity(new Intent(context, VideoViewActivity.class).putExtra(KEY_VIDEO_ID, videoId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(EMBED_URL + getIntent().getStringExtra(KEY_VIDEO_ID) + "?autoplay=1");
        setContentView(webView);
    }
}
