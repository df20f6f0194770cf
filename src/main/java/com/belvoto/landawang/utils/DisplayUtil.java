/*
 * Converts sp and dp to whole pixels.
 */
package com.belvoto.landawang.utils;

import android.util.DisplayMetrics;

import com.belvoto.landawang.app.App;

public class DisplayUtil {

    private static DisplayMetrics metrics() {
        return App.getInstance().getResources().getDisplayMetrics();
    }

    public static int sp2px(int sp) {
        return (int) (sp * metrics().scaledDensity + 0.5f);
    }

    public static int dip2px(float dp) {
        // Adding 0.5 rounds to nearest for positive input: 3 dp at density 1.5 gives 4.5 + 0.5, so
        // 5.
        return (int) (dp * metrics().density + 0.5f);
    }
}
