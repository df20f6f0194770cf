/*
 * Builds Universal Image Loader display options that cache images both in memory and on disk; each
 * call returns a new options object.
 */
package com.belvoto.landawang.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageLoaderUtils {

    /**
     * 头像、公司 logo
     */
    public static DisplayImageOptions getOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}
