/*
 * Reads screen metrics from the context's resources: the height in pixels, and dp converted to
 * pixels by density with rounding, so 10dp at density 1.5 gives 15.
 */
package com.galviro.beautifulphoto.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtils {

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dpToPx(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.round(dp * metrics.density);
    }
}
