/*
 * An activity base whose layout extends under the status and navigation bars on API levels above
 * JELLY_BEAN. The flags are set before super.onCreate. fitsSystemWindows on the decor view then
 * pads the content by the system bar insets.
 */
package com.belvoto.landawang.activity.base;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/****************************************************
 * @description  透明状态栏的Activity
 *****************************************************/
public class TransparentStatusBarActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            getWindow().getDecorView().setFitsSystemWindows(true);
        }
        super.onCreate(savedInstanceState);
    }
}
