package com.belvoto.landawang.utils;

import android.content.pm.PackageManager;

import com.belvoto.landawang.app.App;

public class Helper {

    public static int dp2px(int dp) {
        return (int) (dp * App.getInstance().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 当前版本号（manifest 的 versionCode）
     */
    public static int getVersionCode() {
        App app = App.getInstance();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
