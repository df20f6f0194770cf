/*
 * Application subclass that exposes itself through a static getter and sets up Universal Image
 * Loader once per process.
 */
package com.belvoto.landawang.app;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class App extends Application {

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that static helpers calling getInstance() get a context; until this runs
        // the field is null.
        instance = this;
        // UIL 只初始化一次
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
    }
}
