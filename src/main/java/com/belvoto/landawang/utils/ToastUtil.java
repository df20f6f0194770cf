/*
 * Shows a short toast using the application context, so no Activity is needed.
 */
package com.belvoto.landawang.utils;

import android.widget.Toast;

import com.belvoto.landawang.app.App;

public class ToastUtil {

    public static void showMessage(String msg) {
        Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
