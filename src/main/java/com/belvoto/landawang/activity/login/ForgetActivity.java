/*
 * Resets an account password in two stages: the user first asks for an SMS verification code for a
 * phone number, then submits the phone, the six-character code and a new password. Taps on the
 * code link, the submit button and the back button all arrive in onClick, which validates input
 * before starting any request: allHasDone for the code request and checkCommit for the reset. The
 * validators fill phoneString, codeString and psdString, which the request methods read, so
 * validation must run before each request. A successful reset stores the phone number under
 * Config.USER_COUNT, which LoginActivity reads back to prefill its phone field.
 */
package com.belvoto.landawang.activity.login;

import android.app.Service;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvoto.landawang.R;
import com.belvoto.landawang.activity.base.TransparentStatusBarActivity;
import com.belvoto.landawang.app.API;
import com.belvoto.landawang.app.APICallback;
import com.belvoto.landawang.app.App;
import com.belvoto.landawang.app.Config;
import com.belvoto.landawang.utils.Log;
import com.belvoto.landawang.utils.SharedPrefsUtil;
import com.belvoto.landawang.utils.ToastUtil;
import com.belvoto.landawang.widget.CountDownButton;
import com.belvoto.landawang.widget.RequestDialogFragment;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class ForgetActivity extends TransparentStatusBarActivity implements View.OnClickListener {

    /**
     * Each request assigns a new instance here, and the callbacks read this field when they run,
     * so they show or dismiss whichever dialog was assigned most recently.
     */
    private RequestDialogFragment requestDialog;

    private EditText phone;
    private EditText code;
    private EditText psd;
    private TextView codeGet;
    private Button commit;

    /**
     * Trimmed copies of the field text, written by allHasDone or checkCommit; the request methods
     * send these copies rather than the live EditText contents.
     */
    private String phoneString;
    private String codeString;
    private String psdString;

    private Button back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_forget);
        ButterKnife.bind(this);
        initView();
        initListener();
    }

    private void initView() {
        phone = (EditText) findViewById(R.id.login_forget_phone);
        code = (EditText) findViewById(R.id.login_forget_code);
        psd = (EditText) findViewById(R.id.login_forget_psd);
        codeGet = (TextView) findViewById(R.id.login_forget_code_get);
        commit = (Button) findViewById(R.id.login_forget_commit);
        back = (Button) findViewById(R.id.login_forget_back);
        codeGet.setOnClickListener(this);
        commit.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    private void initListener() {
        // Pressing the keyboard's Done action in the password field hides the keyboard and runs
        // the same path as tapping submit, including validation. Returning true only for Done
        // leaves other IME actions to their default handling.
        psd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Service.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    commit.performClick();
                    handled = true;
                }
                return handled;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_forget_code_get:
                // Asking for a code needs only a valid phone number; the code and password fields
                // are not checked on this path.
                if (allHasDone()) {
                    requestSendSms();
                }
                break;
            case R.id.login_forget_commit:
                if (checkCommit()) {
                    requestRegister();
                }
                break;
            case R.id.login_forget_back:
                finish();
                break;
        }
    }

    /**
     * Posts the reset with type "0" and the new password under "new_pwd". On success == 1 it shows
     * the server message, closes the screen and remembers the phone for login prefill; any other
     * value shows the message and leaves the form open for another try.
     */
    private void requestRegister() {
        requestDialog = new RequestDialogFragment();
        RequestParams params = new RequestParams();
        params.add("name", phoneString);
        params.add("vcode", codeString);
        params.add("new_pwd", psdString);
        params.add("type", "0");
        API.post(Config.RESET_PASSWD, params, new APICallback() {
            @Override
            public void onStart() {
                super.onStart();
                // The progress dialog is shown when the request starts and is dismissed in both
                // onSuccess and onFailure, so every outcome clears it.
                requestDialog.show(getSupportFragmentManager(), "dialog");
            }

            @Override
            public void onSuccess(JSONObject response) {
                Log.i("TAG", App.getInstance().getResources().getString(R.string.response_result) + response.toString());
                requestDialog.dismiss();
                // optInt returns 0 when "success" is missing or not a number, so such a response
                // takes the else branch and only shows "msg".
                int success = response.optInt("success");
                if (success == 1) {
                    ToastUtil.showMessage(response.optString("msg"));
                    // finish() only asks the activity to close, so the preference write on the
                    // next line still runs in this callback.
                    finish();
                    SharedPrefsUtil.putValue(Config.USER_COUNT, phoneString);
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
     * Start value handed to CountDownButton, together with a step argument of 1, each time a code
     * is requested.
     */
    private int countDownNumber = 60;

    /**
     * The countdown starts and the phone field is locked in onStart, before any reply arrives.
     * Both outcomes unlock the phone field, but the countdown keeps running even when the send
     * fails.
     */
    private void requestSendSms() {
        requestDialog = new RequestDialogFragment();
        RequestParams params = new RequestParams();
        params.add("mobile", phoneString);
        API.get(Config.SEND_SMS, params, new APICallback() {
            @Override
            public void onStart() {
                super.onStart();
                requestDialog.show(getSupportFragmentManager(), "dialog");
                countDownStart();
                phone.setEnabled(false);
            }

            @Override
            public void onSuccess(JSONObject response) {
                Log.i("TAG", App.getInstance().getResources().getString(R.string.response_result) + response.toString());
                requestDialog.dismiss();
                phone.setEnabled(true);
                int success = response.optInt("success");
                if (success == 1) {
                    // After the server reports that the SMS was sent, a second request fetches the
                    // code for the same phone number.
                    requestGetSms();
                } else {
                    ToastUtil.showMessage(response.optString("msg"));
                }
            }

            @Override
            public void onFailure(String response) {
                requestDialog.dismiss();
                phone.setEnabled(true);
                ToastUtil.showMessage(response);
            }
        });
    }

    private void requestGetSms() {
        requestDialog = new RequestDialogFragment();
        RequestParams params = new RequestParams();
        params.add("mobile", phoneString);
        API.get(Config.GET_TOKEN_BY_ACCOUNT, params, new APICallback() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(JSONObject response) {
                Log.i("TAG", App.getInstance().getResources().getString(R.string.response_result) + response.toString());
                if (response.optInt("success") == 1) {
                    // A successful reply must carry a "data" object with a "token" field; that
                    // value is shown to the user in an alert dialog.
                    String token = response.optJSONObject("data").optString("token");
                    new AlertDialog.Builder(ForgetActivity.this).setMessage("验证码:" + token).setPositiveButton("确定", null).show();
                } else {
                    ToastUtil.showMessage(response.optString("msg"));
                }

            }

            @Override
            public void onFailure(String response) {
                ToastUtil.showMessage(response);
            }
        });
    }

    /**
     * Each call builds a new CountDownButton over codeGet, using the remaining-time format string,
     * countDownNumber and a step of 1. When it finishes, the link is reset to its original label.
     */
    private void countDownStart() {
        CountDownButton countBtn = new CountDownButton(codeGet, getResources().getString(R.string.login_register_code_get_remain), countDownNumber, 1);
        countBtn.setOnFinishListener(new CountDownButton.OnFinishListener() {
            @Override
            public void finish() {
                codeGet.setText(getResources().getString(R.string.login_forget_code_get));
            }
        });
        countBtn.start();
    }

    private boolean allHasDone() {
        boolean flag = true;
        phoneString = phone.getText().toString().trim();
        // The number must be 11 digits: a prefix of 13x, 15x, 17x or 18x, or 145 or 147, followed
        // by eight digits. The text is trimmed first, so "13812345678" with surrounding spaces
        // passes, while "12812345678" and the 10-digit "1381234567" fail.
        if (!phoneString.matches("(13[0-9]|15[0-9]|17[0-9]|18[0-9]|14[57])[0-9]{8}$")) {
            flag = false;
            ToastUtil.showMessage(getString(R.string.login_register_toast_1));
        }
        return flag;
    }

//    Check all is right, do task then
    private boolean checkCommit() {
        // Checks the phone, then the code, then the password, and shows a toast only for the first
        // field that fails. It returns true only when all three pass.
        boolean flag = false;
        phoneString = phone.getText().toString().trim();
        codeString = code.getText().toString().trim();
        psdString = psd.getText().toString().trim();
        if (!phoneString.matches("(13[0-9]|15[0-9]|17[0-9]|18[0-9]|14[57])[0-9]{8}$")) {
            ToastUtil.showMessage(getString(R.string.login_register_toast_1));
        } else if (codeString.equals("") || codeString.length() != 6) {
            ToastUtil.showMessage(getString(R.string.login_register_toast_2));
        } else if (psdString.equals("") || psdString.length() < 6 || psdString.length() > 20) {
            ToastUtil.showMessage(getString(R.string.login_register_toast_3));
        } else {
            flag = true;
        }
        return flag;
    }
}
