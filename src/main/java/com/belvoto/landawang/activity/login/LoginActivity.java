/*
 * Signs a user in with a phone number and a password, then routes them according to the server's
 * reply. Submitting, from the button or the keyboard's Done action, runs checkLogin, which fills
 * phoneString and psdString, and then requestLogin posts them. A successful login stores the
 * phone, token, member id and resume data in shared preferences. When the account already has base
 * info, it fetches personal info and opens MainActivity; otherwise it opens UserInfoBaseActivity
 * with firstStart set. onResume prefills the phone field from Config.USER_COUNT, which the login,
 * register and reset screens all write.
 */
package com.belvoto.landawang.activity.login;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvoto.landawang.MainActivity;
import com.belvoto.landawang.R;
import com.belvoto.landawang.activity.base.TransparentStatusBarActivity;
import com.belvoto.landawang.activity.userinfo.UserInfoBaseActivity;
import com.belvoto.landawang.app.API;
import com.belvoto.landawang.app.APICallback;
import com.belvoto.landawang.app.App;
import com.belvoto.landawang.app.Config;
import com.belvoto.landawang.utils.Log;
import com.belvoto.landawang.utils.SharedPrefsUtil;
import com.belvoto.landawang.utils.ToastUtil;
import com.belvoto.landawang.widget.RequestDialogFragment;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class LoginActivity extends TransparentStatusBarActivity implements View.OnClickListener{

    private RequestDialogFragment requestDialog;

    private RelativeLayout forgetPsdRelativeLayout;

    private Button commit;
    private Button register;

    private EditText phone;
    private EditText psd;
    private String phoneString;
    private String psdString;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_main);
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs in onResume rather than onCreate, so coming back from RegisterActivity or
        // ForgetActivity shows the number they just stored.
        initValues();
    }

    private void initView() {
        commit = (Button) findViewById(R.id.login_commit);
        register = (Button) findViewById(R.id.login_register);

        phone = (EditText) findViewById(R.id.login_phone);
        psd = (EditText) findViewById(R.id.login_psd);

        forgetPsdRelativeLayout = (RelativeLayout) findViewById(R.id.login_forget_psd_relativeLayout);


        commit.setOnClickListener(this);
        register.setOnClickListener(this);
        forgetPsdRelativeLayout.setOnClickListener(this);
    }

    private void initValues() {
        // A null default means no phone has been stored yet; in that case the field keeps whatever
        // the user typed.
        if (SharedPrefsUtil.getValue(Config.USER_COUNT, null) != null) {
            phone.setText(SharedPrefsUtil.getValue(Config.USER_COUNT, null));
            phone.requestFocus();
        }
    }

    private void initListener() {
        psd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Service.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // The keyboard's Done action in the password field goes through the same
                    // validation as tapping the login button.
                    commit.performClick();
                    handled = true;
                }
                return handled;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Used only by the register branch; the forget-password branch builds its own Intent.
        Intent i = new Intent();
        switch (v.getId()) {
            case R.id.login_forget_psd_relativeLayout:
                startActivity(new Intent(LoginActivity.this, ForgetActivity.class));
                break;
            case R.id.login_commit:
                if (checkLogin()) {
                    requestLogin();
                }
                break;
            case R.id.login_register:
                i.setClass(LoginActivity.this, RegisterActivity.class);
                startActivity(i);
                break;
        }
    }

    private void requestLogin() {
        requestDialog = new RequestDialogFragment();
        RequestParams params = new RequestParams();
        params.add("name", phoneString);
        params.add("passwd", psdString);
        // Type "0" and source "android" are the same values RegisterActivity sends when it creates
        // the account.
        params.add("type", "0");
        params.add("source", "android");
        API.post(Config.PERS_LOGIN, params, new APICallback() {
            @Override
            public void onStart() {
                super.onStart();
                requestDialog.show(getSupportFragmentManager(), "dialog");
            }

            @Override
            public void onSuccess(JSONObject response) {
                // The response carries the session token, so only the result flag is logged
                Log.i("TAG", App.getInstance().getResources().getString(R.string.response_result) + response.optInt("success"));
                requestDialog.dismiss();
                int success = response.optInt("success");
                if (success == 1) {
                    // A successful reply must contain data.member_info; have_base_info chooses
                    // between loading the profile and opening first-time setup.
                    boolean haveBaseInfo = response.optJSONObject("data").optJSONObject("member_info").optBoolean("have_base_info");
                    // The phone is saved for prefill as soon as login succeeds, before either
                    // route is taken.
                    SharedPrefsUtil.putValue(Config.USER_COUNT, phoneString);
                    String token = response.optJSONObject("data").optJSONObject("member_info").optString("token");
                    String member_id = response.optJSONObject("data").optJSONObject("member_info").optString("member_id");
                    String resumes = response.optJSONObject("data").optString("resumes_obj");
                    SharedPrefsUtil.putValue(Config.TOKEN, token);
                    SharedPrefsUtil.putValue(Config.MEMBER_ID, member_id);
                    // resumes_obj is stored as raw JSON text, without parsing.
                    SharedPrefsUtil.putValue(Config.RESUME_INFO, resumes);
                    if (haveBaseInfo)
                        requestGetInfo();
                    else {
                        Intent i = new Intent(LoginActivity.this, UserInfoBaseActivity.class);
                        i.putExtra("firstStart", true);
                        startActivity(i);
                    }
                    // finish() closes the login screen without waiting for requestGetInfo. That
                    // request's callback still starts MainActivity, using this activity as the
                    // context when the reply arrives.
                    ToastUtil.showMessage(getString(R.string.login_success));
                    finish();
                } else {
                    ToastUtil.showMessage(response.optString("msg"));
                }
            }

            @Override
            public void onFailure(String response) {
                requestDialog.dismiss();
                ToastUtil.showMessage(response);
            }
        });
    }

    /**
     * The request carries no explicit parameters. A successful reply opens MainActivity and stores
     * personal_obj as raw text under USER_INFO.
     */
    private void requestGetInfo() {
        RequestParams params = new RequestParams();
        API.get(Config.PERS_INFO, params, new APICallback() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(JSONObject response) {
                Log.i("TAG", App.getInstance().getResources().getString(R.string.response_result) + response.toString());
                int success = response.optInt("success");
                if (success == 1) {
                    String data = response.optJSONObject("data").optString("personal_obj");
                    Intent i = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(i);
                    SharedPrefsUtil.putValue(Config.USER_INFO, data);
                } else {
                    // On failure only a toast is shown and nothing is opened, while the login
                    // screen itself has already been finished.
                    ToastUtil.showMessage(response.optString("msg"));
                }
            }

            @Override
            public void onFailure(String response) {
                ToastUtil.showMessage(response);
            }
        });

    }



    private boolean checkLogin() {
        // Checks the phone against the same 11-digit pattern as registration, then checks for a
        // trimmed password of 6 to 20 characters. Only the first failure is toasted, and the
        // method returns true only when both pass.
        boolean flag = false;
        phoneString = phone.getText().toString().trim();
        psdString = psd.getText().toString().trim();
        if (!phoneString.matches("(13[0-9]|15[0-9]|17[0-9]|18[0-9]|14[57])[0-9]{8}$")) {
            ToastUtil.showMessage(getString(R.string.login_register_toast_1));
        } else if (psdString.equals("") || psdString.length() < 6 || psdString.length() > 20) {
            ToastUtil.showMessage(getString(R.string.login_register_toast_3));
        } else {
            flag = true;
        }
        return flag;
    }
}
