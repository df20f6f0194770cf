/*
 * Shakes a view sideways with a short translate animation.
 */
package com.belvoto.landawang.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

public class AnimationUtil {

    /**
     * 左右抖动
     */
    public static void shakeView(Context ctx, View v) {
        // 8 dp converted to pixels, e.g. 16 px at density 2.
        float dx = 8 * ctx.getResources().getDisplayMetrics().density;
        TranslateAnimation animation = new TranslateAnimation(0, dx, 0, 0);
        // Four sine cycles swing the view between -dx and +dx over the 500 ms.
        animation.setInterpolator(new CycleInterpolator(4));
        animation.setDuration(500);
        v.startAnimation(animation);
    }
}
