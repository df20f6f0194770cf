/*
 * Launch screen that first starts an asynchronous dictionary request, then chooses where the user
 * goes. On the first run it records the run flag and the current version code, opens GuideActivity
 * and finishes. On later runs it shows the splash layout and, after DELAY_TIME, opens
 * LoginActivity and finishes. The dictionary response is written to the shared ACache under
 * Config.DICTKV, independent of which screen is showing. The back key is consumed while this
 * screen is up, so the user cannot leave the splash early.
 */
package com.belvoto.landawang.activity.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.belvoto.landawang.R;
import com.belvoto.landawang.activity.base.TransparentStatusBarActivity;
import com.belvoto.landawang.activity.login.LoginActivity;
import com.belvoto.landawang.app.API;
import com.belvoto.landawang.app.APICallback;
import com.belvoto.landawang.app.App;
import com.belvoto.landawang.app.Config;
import com.belvoto.landawang.utils.ACache;
import com.belvoto.landawang.utils.Helper;
import com.belvoto.landawang.utils.Log;
import com.belvoto.landawang.utils.SharedPrefsUtil;
import com.belvoto.landawang.utils.ToastUtil;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class SplashActivity extends TransparentStatusBarActivity {

    private static final String TAG = SplashActivity.class.getName();
    private App app;
    private RelativeLayout root;
    /**
     * Milliseconds the splash layout stays visible before LoginActivity opens; 2000 is two
     * seconds.
     */
    private long DELAY_TIME = 2000;
    private static final String SPLASH = "splash";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (App) getApplication();
        // The request is sent before routing and its callback touches only the shared cache, so
        // the result can be stored after this activity has already finished.
        getDictInfo();
        route();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed while the splash screen is shown
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void route() {
        // A missing HAS_RUN value reads as false, so a fresh install takes the guide branch once.
        // The flag is written before navigating, so every later launch takes the splash branch.
        if (!SharedPrefsUtil.getValue(Config.HAS_RUN, false)) {
            SharedPrefsUtil.putValue(Config.HAS_RUN, true);
            init();
            startActivity(new Intent(this, GuideActivity.class));
            finish();

        } else {
            setContentView(R.layout.welcome_splash);
            root = (RelativeLayout) findViewById(R.id.root);
            // The Handler is created on the UI thread, so the delayed start and finish run on the
            // main looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    finish();
                }
            }, DELAY_TIME);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent repeats the same first-run or splash decision as onCreate.
        route();
    }

    private void init() {
        // Stores the installed version code at first run, giving later version comparisons a
        // baseline.
        SharedPrefsUtil.putValue(Config.VERSION_CODE, Helper.getVersionCode());
    }

    private void update() {
        if (SharedPrefsUtil.getValue(Config.VERSION_CODE, -1) != Helper.getVersionCode()) {
            SharedPrefsUtil.putValue(Config.VERSION_CODE, Helper.getVersionCode());
            ACache.getInstance().clear();
        }
    }
    private void getDictInfo() {
        RequestParams requestParams = new RequestParams();
        API.get(Config.DICT_INFO, requestParams, new APICallback() {
            @Override
            public void onStart() {
                super.onStart();

            }
            @Override
            public void onSuccess(JSONObject response) {
                Log.i("TAG", App.getInstance().getResources().getString(R.string.response_result)+ response.toString());
                // optInt gives 0 when "success" is missing or not numeric, so only an explicit 1
                // updates the cache.
                if (response.optInt("success") == 1) {
                    String data = response.optString("data");
                    // The raw "data" string is cached as-is; optString yields "" if the key is
                    // absent.
                    ACache.getInstance().put(Config.DICTKV, data);
                }
            }
            @Override
            public void onFailure(String response) {
                // APICallback turns null failure text into "", so the message passed here is never
                // null.
                ToastUtil.showMessage(response);
            }
        });
    }
}
