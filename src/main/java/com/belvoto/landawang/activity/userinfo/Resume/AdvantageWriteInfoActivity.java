/*
 * Lets the user edit the resume's self-assessment text and save it to the server. The resume bean
 * and an optional prefilled text arrive as intent extras. A click on the commit button runs
 * checkCommit, which trims the text and keeps it in editString; only if that passes does
 * requestSave send the text with the resume id. A reply with success equal to 1 returns RESULT_OK
 * with isChange set to true and closes the screen. Any other reply, or a network failure, shows a
 * toast and leaves the screen open for another try.
 */
package com.belvoto.landawang.activity.userinfo.Resume;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belvoto.landawang.R;
import com.belvoto.landawang.activity.base.TitleBaseActivity;
import com.belvoto.landawang.app.API;
import com.belvoto.landawang.app.APICallback;
import com.belvoto.landawang.app.App;
import com.belvoto.landawang.app.Config;
import com.belvoto.landawang.bean.ResumeUserInfoBean;
import com.belvoto.landawang.utils.Log;
import com.belvoto.landawang.utils.StringUtil;
import com.belvoto.landawang.utils.ToastUtil;
import com.belvoto.landawang.widget.RequestDialogFragment;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class AdvantageWriteInfoActivity extends TitleBaseActivity {

    private EditText editText;
    private Button commit;
    private String editString;

    private RequestDialogFragment requestDialog;
    private ResumeUserInfoBean resumeUserInfoBean;

    @Override
    protected void initView(Bundle savedInstanceState) {

        setContentView(R.layout.userinfo_resume_advantage_write_info);
        setTitleText(getString(R.string.userinfo_info_resume_advantage_title));
        // The views must be looked up before the "edit" extra is written into editText below.
        initView();

        resumeUserInfoBean = (ResumeUserInfoBean) getIntent().getSerializableExtra("resumeUserInfoBean");
        // The field is prefilled only when the caller supplies the text; ResumeActivity passes its
        // current self-assessment this way. Without the extra the field stays as the layout
        // defines it.
        if(getIntent().hasExtra("edit")){
            editText.setText(getIntent().getStringExtra("edit"));
        }
    }

    private void initView(){
        editText = (EditText) findViewById(R.id.userinfo_info_resume_advantage_edit);
        commit = (Button) findViewById(R.id.write_info_sure);

        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkCommit())
                requestSave();
            }
        });
    }

    private boolean checkCommit(){
        boolean isSuccess = false;
        // editString is stored here so that requestSave sends exactly the trimmed text that passed
        // these checks.
        editString = editText.getText().toString().trim();
        if(StringUtil.isEmpty(editString)){
            ToastUtil.showMessage(getString(R.string.userinfo_info_resume_advantage_edit));
        }else if(editString.length() > 24){
            ToastUtil.showMessage(getString(R.string.userinfo_info_resume_advantage_max));
        }else{
            isSuccess = true;
        }
        return isSuccess;
    }

    private void requestSave(){
        // A new dialog is made for each request: onStart shows it, and both result callbacks
        // dismiss it.
        requestDialog = new RequestDialogFragment();

        RequestParams params = new RequestParams();
        params.add("resumes_id",resumeUserInfoBean.getResumes_id());
        params.add("self_assessment",editString);
        API.get(Config.SAVE_SELFASSESSMENT, params, new APICallback() {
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
                // Only success equal to 1 counts. optInt yields 0 when the key is missing, so such
                // a reply falls through to the error toast.
                if(success == 1){
                    ToastUtil.showMessage(response.optString("msg"));
                    Intent i = new Intent();
                    i.putExtra("isChange",true);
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

}
