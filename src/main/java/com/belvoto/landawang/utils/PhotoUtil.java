/*
 * Makes a photo file name from the current time.
 */
package com.belvoto.landawang.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PhotoUtil {

    /**
     * 以时间命名的照片文件名
     */
    public static String getRandomFileName() {
        // Locale.US keeps the digits ASCII; milliseconds are included in the name.
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg";
    }
}
