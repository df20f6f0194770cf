/*
 * Changes the mobile number stored on a resume, using an SMS verification step. Tapping the code
 * link validates the number with allHasDone, starts a 60-second countdown on that link and asks
 * the server to send an SMS. When that succeeds, requestGetSms fetches a token for the same number
 * and shows it in a dialog. Committing, by button or by the keyboard's done action on the code
 * field, runs checkCommit and then requestChange, which sends the number, resume id and code. A
 * success reply returns RESULT_OK carrying isChange and the new number.
 */
package com.belvoto.landawang.activity.userinfo.Resume;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belvoto.landawang.R;
import com.belvoto.landawang.activity.base.TitleBaseActivity;
import com.belvoto.landawang.app.API;
import com.belvoto.landawang.app.APICallback;
import com.belvoto.landawang.app.App;
import com.belvoto.landawang.app.Config;
import com.belvoto.landawang.bean.ResumeUserInfoBean;
import com.belvoto.landawang.utils.Log;
import com.belvoto.landawang.utils.ToastUtil;
import com.belvoto.landawang.widget.CountDownButton;
import com.belvoto.landawang.widget.RequestDialogFragment;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class ChangePhoneActivity extends TitleBaseActivity implements View.OnClickListener {

    private EditText phone,code;
    private TextView codeGet;
    private Button commit;

    /**
     * These are filled by allHasDone and checkCommit and read later by the request methods, so
     * they hold the field text as of the last check.
     */
    private String phoneString,codeString;

    private ResumeUserInfoBean resumeUserInfoBean;

    private RequestDialogFragment requestDialog;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.userinfo_resume_change_phone);
        setTitleText(getString(R.string.userinfo_info_resume_change_phone_title));
        // The resume id that requestChange sends comes from this bean.
        resumeUserInfoBean = (ResumeUserInfoBean) getIntent().getSerializableExtra("resumeUserInfoBean");
        initView();
        initListener();
    }

    private void initView() {
        phone = (EditText) findViewById(R.id.userinfo_info_resume_change_phone_new);
        code = (EditText) findViewById(R.id.userinfo_info_set_change_psd_new);
        codeGet = (TextView) findViewById(R.id.login_register_code_get);
        commit = (Button) findViewById(R.id.userinfo_info_set_change_psd_commit);

        codeGet.setOnClickListener(this);
        commit.setOnClickListener(this);
    }

    private void initListener(){
        code.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the done action is consumed: the keyboard is hidden, then performClick runs
                // the same path as tapping commit, checks included. Returning false for other
                // actions leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    commit.performClick();
                    flag = true;
                }
                return flag;
            }
        });
    }
    @Override
    public void onClick(View v) {
        // The base class gets the click before the id switch below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.login_register_code_get:
                // The SMS is requested only for a number that passes the pattern check; otherwise
                // allHasDone has already shown a toast.
                if (allHasDone())
                    requestSendSms();
                break;
            case R.id.login_register_back:
                finish();
                break;
            case R.id.userinfo_info_set_change_psd_commit:
                if(checkCommit())
                    requestChange();
                break;
        }
    }

    /**
     *提交修改手机
     */
    private void requestChange(){
        requestDialog = new RequestDialogFragment();

        RequestParams params = new RequestParams();
        // mobilecode carries the code the user typed, which checkCommit has already held to
        // exactly six characters.
        params.add("mobile", phoneString);
        params.add("resumes_id", resumeUserInfoBean.getResumes_id());
        params.add("mobilecode", codeString);

        API.get(Config.MODIFY_RESUMES_BASEINFO_MOBILE, params, new APICallback() {
            @Override
            public void onStart() {
                super.onStart();
                requestDialog.show(getSupportFragmentManager(), "dialog");
            }

            @Override
            public void onSuccess(JSONObject response) {
                Log.i("TAG", App.getInstance().getResources().getString(R.string.response_result)+response.toString());
                requestDialog.dismiss();
                int success = response.optInt("success");
                if(success == 1){
                    ToastUtil.showMessage(response.optString("msg"));
                    Intent i = new Intent();
                    // Besides the change flag, the new number goes back so the caller can read it
                    // from the "phone" extra.
                    i.putExtra("isChange", true);
                    i.putExtra("phone", phoneString);
                    setResult(RESULT_OK, i);
                    finish();
                }else{
                    ToastUtil.showMessage(response.optString("msg"));
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                requestDialog.dismiss();
                ToastUtil.showMessage(errorMsg);
            }
        });
    }

    /**
     * 获取短信验证码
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
                // The countdown and the locked number field start when the request starts, not on
                // success, so the link counts down even if sending fails. Both result callbacks
                // enable the field again so the number can be corrected.
                countDownStart();
                phone.setEnabled(false);
            }

            @Override
            public void onSuccess(JSONObject response) {
                Log.i("TAG", App.getInstance().getResources().getString(R.string.response_result)+response.toString());
                requestDialog.dismiss();
                phone.setEnabled(true);
                int success = response.optInt("success");
                if (success == 1) {
                    // The token fetch is chained here, so it runs only after the server has
                    // accepted the send request.
                    requestGetSms();
                }else{
                    ToastUtil.showMessage(response.optString("msg"));
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                requestDialog.dismiss();
                phone.setEnabled(true);
                ToastUtil.showMessage(errorMsg);
            }
        });
    }

    private void requestGetSms(){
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
                Log.i("TAG", App.getInstance().getResources().getString(R.string.response_result)+response.toString());
                // On success, the token read from the data object is shown in a plain dialog with
                // one button; this request shows no progress dialog.
                if (response.optInt("success") == 1) {
                    String code = response.optJSONObject("data").optString("token");
                    new AlertDialog.Builder(ChangePhoneActivity.this).setMessage("验证码:"+code).setPositiveButton("确定", null).show();
                }else{
                    ToastUtil.showMessage(response.optString("msg"));
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastUtil.showMessage(errorMsg);
            }
        });
    }

    /**
     * 获取验证码验证
     */
    private int countDownNumber = 60;
    /**
     * Builds a CountDownButton on the code link from the remaining-time text, countDownNumber (60)
     * and 1. When it finishes, the link text goes back to the plain get-code string.
     */
    private void countDownStart() {
        CountDownButton countDownButton = new CountDownButton(codeGet,
                getResources().getString(R.string.login_register_code_get_remain), countDownNumber, 1);
        countDownButton.setOnFinishListener(new CountDownButton.OnFinishListener() {
            @Override
            public void finish() {
                codeGet.setText(getResources().getString(R.string.login_register_code_get));
            }
        });
        countDownButton.start();
    }
    private boolean allHasDone() {
        phoneString = phone.getText().toString().trim();
        boolean codeBoolean = false;

        // The pattern needs 11 digits in total: a prefix of 13, 15, 17 or 18 followed by any
        // digit, or 145 or 147, then eight more digits. For example, 13812345678 matches, while
        // 12812345678 or a 10-digit number does not. matches() tests the whole string, so any
        // extra characters fail too.
        if (!phoneString.matches("(13[0-9]|15[0-9]|17[0-9]|18[0-9]|14[57])[0-9]{8}$"))
            ToastUtil.showMessage(getString(R.string.login_register_toast_1));
        else
            codeBoolean = true;
        return codeBoolean;
    }

    private boolean checkCommit(){
        boolean isSuccess = false;

        // Both fields are read again here, so a number edited after the SMS was sent is the one
        // submitted.
        phoneString = phone.getText().toString().trim();
        codeString = code.getText().toString().trim();

        if(!phoneString.matches("(13[0-9]|15[0-9]|17[0-9]|18[0-9]|14[57])[0-9]{8}$")){
            ToastUtil.showMessage(getString(R.string.login_register_toast_1));
        }else if (codeString.equals("") || codeString.length() != 6) {
            ToastUtil.showMessage(getString(R.string.login_register_toast_2));
        }else{
            isSuccess = true;
        }

        return isSuccess;
    }
}
