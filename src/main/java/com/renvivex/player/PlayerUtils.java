/*
 * Gives the player code the Activity behind any Context, and the screen's size in pixels with or
 * without the navigation area.
 */
package com.renvivex.player;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class PlayerUtils {

    /**
     * The Activity behind a context, unwrapping ContextWrappers; null when there is none.
     */
    public static Activity scanForActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        // Wrappers can nest, so the search recurses through base contexts until it meets an
        // Activity or a context that is no wrapper.
        if (context instanceof ContextWrapper) {
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    /**
     * Height in pixels; with isIncludeNav the whole display, else the area apps may use.
     */
    public static int getScreenHeight(Context context, boolean isIncludeNav) {
        return getMetrics(context, isIncludeNav).heightPixels;
    }

    public static int getScreenWidth(Context context, boolean isIncludeNav) {
        return getMetrics(context, isIncludeNav).widthPixels;
    }

    @SuppressWarnings("deprecation")
    private static DisplayMetrics getMetrics(Context context, boolean isIncludeNav) {
        if (!isIncludeNav) {
            return context.getResources().getDisplayMetrics();
        }
        // getRealMetrics fills a new DisplayMetrics with the full display size, including areas
        // such as the navigation bar that the resources' metrics leave out.
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }
}
