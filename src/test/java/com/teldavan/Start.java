/*
 * Runs the app once under Robolectric from a main method instead of as part of the test suite.
 * main hands the class to JUnit, prints any failure traces and exits with 0 or 1. The start method
 * prepares the Places server and the location like the tests do, opens the tab named by -Dtab, and
 * prints every visible text on screen, then the latest toast if there is one.
 */
package com.teldavan;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldavan.activities.HomeActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/**
 * Starts the app under Robolectric, the host here, on the tab given as -Dtab (0 to 6, default 0),
 * and prints the texts it shows; Host does the host's part.
 * Not a test: see README.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws IOException {
        Host.places();
        Host.locate(true);

        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        // -Dtab=6 opens the Location tab; a value that is not a number throws
        // NumberFormatException and the run fails.
        Host.show(activity, Integer.parseInt(System.getProperty("tab", "0")));

        printTexts(activity.getWindow().getDecorView());
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void printTexts(View view) {
        // Skips views that are hidden or have no visible area on screen, together with everything
        // inside them.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        }
        // Walks the children depth-first, in child order, so texts print in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
