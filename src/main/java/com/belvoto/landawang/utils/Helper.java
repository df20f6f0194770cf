/*
 * Reads the installed app's versionCode from the package manager.
 */
package com.belvoto.landawang.utils;

import android.content.pm.PackageManager;

import com.belvoto.landawang.app.App;

public class Helper {

    /**
     * 当前版本号（manifest 的 versionCode）
     */
    public static int getVersionCode() {
        App app = App.getInstance();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to 0 if the package manager cannot find this package.
            return 0;
        }
    }
}
