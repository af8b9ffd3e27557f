package com.teldavan.utils;

import standin.Analytics;

/**
 * Hands page views and events to the analytics service.
 */
public class AnalyticsUtils {

    public static void trackPageView(String page) {
        Analytics.send("pageview " + page);
    }

    public static void trackEvent(String category, String action, String label) {
        Analytics.send("event " + category + " " + action + " " + label);
    }
}
