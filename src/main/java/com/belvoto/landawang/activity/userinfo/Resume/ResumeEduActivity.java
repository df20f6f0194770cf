/*
 * Runs a form for adding or editing one education entry of a résumé and saves it to the server.
 * With a "resumeExperienceBean" extra, initView fills the form from that record; without it, the
 * form starts empty and is saved as a new record. Clicking the enter-date, exit-date and degree
 * rows opens pickers, and onActivityResult writes each picked value into its view. On commit,
 * checkCommit copies the views into the string fields and checks them, and only then does
 * requestSave send those fields. A successful save returns RESULT_OK with "isChange" to the
 * caller.
 */
package com.belvoto.landawang.activity.userinfo.Resume;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvoto.landawang.R;
import com.belvoto.landawang.activity.base.TitleBaseActivity;
import com.belvoto.landawang.activity.base.WheelViewActivity;
import com.belvoto.landawang.app.API;
import com.belvoto.landawang.app.APICallback;
import com.belvoto.landawang.app.App;
import com.belvoto.landawang.app.DictEnum;
import com.belvoto.landawang.app.Config;
import com.belvoto.landawang.bean.DictFirstBean;
import com.belvoto.landawang.bean.ResumeExperienceBean;
import com.belvoto.landawang.bean.ResumeUserInfoBean;
import com.belvoto.landawang.utils.AnimationUtil;
import com.belvoto.landawang.utils.DictUtil;
import com.belvoto.landawang.utils.Log;
import com.belvoto.landawang.utils.StringUtil;
import com.belvoto.landawang.utils.ToastUtil;
import com.belvoto.landawang.widget.RequestDialogFragment;
import com.belvoto.landawang.widget.wheel.WheelDateActivity;
import com.loopj.android.http.RequestParams;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 教育背景界面
 *
 */
public class ResumeEduActivity extends TitleBaseActivity implements View.OnClickListener {

    private RelativeLayout enterRelativeLayout, exitRelativeLayout, educationRelativeLayout;
    private TextView enter, exit, eduEducation;
    /**
     * Working copies of the form values: getValue fills them in edit mode, and checkCommit
     * overwrites them from the views before every save.
     */
    private String enterString, exitString, eduEducationString;
    private EditText school, major;
    private Button commit;
    /**
     * Set only in edit mode, where it supplies the record_id that requestSave sends.
     */
    private ResumeExperienceBean resumeEduExperienceBean;
    /**
     * Read from the launching intent in every mode and must be present, because requestSave always
     * sends its resumes_id.
     */
    private ResumeUserInfoBean resumeUserInfoBean;
    private RequestDialogFragment requestDialog;
    private String schoolString, majorString;
    // 每个信息没有填的时候提示
    private TextView schoolDisable, majorDisable, enterDisable, exitDisable, educationDisable;
    //回调接口code集合
    private final static int EDUCATION_WITH_DATA = 1882;
    /**
     * Both date rows open the same picker, so these distinct request codes are what tell
     * onActivityResult which view to fill.
     */
    private final static int ENTER_WITH_DATA = 1885;
    private final static int EXIT_WITH_DATA = 1886;
    // 回调接口，模型存储
    private DictFirstBean eduDictFirstBean;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be inflated before initView() looks up views, and the views must be
        // bound before initValue writes into them.
        setContentView(R.layout.userinfo_resume_edu);
        setTitleText(getString(R.string.userinfo_info_resume_edu_title));
        initView();
        Intent intent = getIntent();
        resumeUserInfoBean = (ResumeUserInfoBean) intent.getSerializableExtra("resumeUserInfoBean");
        // The presence of this extra decides edit versus create, and requestSave checks the same
        // extra again to choose record_id.
        if (intent.hasExtra("resumeExperienceBean")) {
            resumeEduExperienceBean = (ResumeExperienceBean) intent.getSerializableExtra("resumeExperienceBean");
            getValue();
            initValue();
        }
    }

    /**
     * 填充数据
     */
    public void getValue() {
        // The school and major map to the record's unitname and unittype fields.
        schoolString = resumeEduExperienceBean.getTb_unitname();
        majorString = resumeEduExperienceBean.getTb_unittype();
        // Stored dates pass through StringUtil.removeDay before display, and requestSave passes
        // the form dates through StringUtil.addDay on the way back.
        enterString = StringUtil.removeDay(resumeEduExperienceBean.getTb_startday());
        exitString = StringUtil.removeDay(resumeEduExperienceBean.getTb_endday());
        // 自定义模型赋值
        eduDictFirstBean = new DictFirstBean();
        // Rebuilds the degree selection from the stored id and title, so a save that never reopens
        // the degree picker still has a tb_id to send.
        eduDictFirstBean.setTb_id(resumeEduExperienceBean.getTb_post());
        eduDictFirstBean.setTb_tilte(resumeEduExperienceBean.getTb_post_value());
        eduEducationString = eduDictFirstBean.getTb_tilte();
    }

    /**
     * 加载数据
     */
    private void initValue() {
        // Edit-mode only; in create mode the views keep the layout's prompt text, which
        // checkCommit treats as "not filled".
        school.setText(schoolString);
        major.setText(majorString);
        enter.setText(enterString);
        exit.setText(exitString);
        eduEducation.setText(eduEducationString);
    }

    /**
     * 加载界面元素
     */
    private void initView() {
        // School and major are typed directly into EditTexts, so only the three picker rows and
        // the commit button get click listeners.
        enterRelativeLayout = (RelativeLayout) findViewById(R.id.userinfo_info_resume_edu_enter_relativeLayout);
        exitRelativeLayout = (RelativeLayout) findViewById(R.id.userinfo_info_resume_edu_exit_relativeLayout);
        educationRelativeLayout = (RelativeLayout) findViewById(R.id.userinfo_info_resume_edu_education_relativeLayout);
        schoolDisable = (TextView) findViewById(R.id.userinfo_info_resume_edu_school_disable);
        majorDisable = (TextView) findViewById(R.id.userinfo_info_resume_edu_major_disable);
        enterDisable = (TextView) findViewById(R.id.userinfo_info_resume_edu_enter_disable);
        exitDisable = (TextView) findViewById(R.id.userinfo_info_resume_edu_exit_disable);
        educationDisable = (TextView) findViewById(R.id.userinfo_info_resume_edu_education_disable);
        school = (EditText) findViewById(R.id.userinfo_info_resume_edu_school);
        major = (EditText) findViewById(R.id.userinfo_info_resume_edu_major);
        enter = (TextView) findViewById(R.id.userinfo_info_resume_edu_enter);
        exit = (TextView) findViewById(R.id.userinfo_info_resume_edu_exit);
        eduEducation = (TextView) findViewById(R.id.userinfo_info_resume_edu_education);
        commit = (Button) findViewById(R.id.userinfo_info_resume_edu_commit);
        // 设置监听
        enterRelativeLayout.setOnClickListener(this);
        exitRelativeLayout.setOnClickListener(this);
        educationRelativeLayout.setOnClickListener(this);
        commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Passes the click to TitleBaseActivity first; this class handles only the ids in the
        // switch below.
        super.onClick(v);
        Intent i = new Intent();
        switch (v.getId()) {
            case R.id.userinfo_info_resume_edu_enter_relativeLayout:

                i.setClass(this, WheelDateActivity.class);
                startActivityForResult(i, ENTER_WITH_DATA);
                overridePendingTransition(R.anim.pop_enter_anim, R.anim.pop_exit_anim);

                break;
            case R.id.userinfo_info_resume_edu_exit_relativeLayout:

                i.setClass(this, WheelDateActivity.class);
                startActivityForResult(i, EXIT_WITH_DATA);
                overridePendingTransition(R.anim.pop_enter_anim, R.anim.pop_exit_anim);

                break;
            case R.id.userinfo_info_resume_edu_education_relativeLayout:

                i.setClass(this, WheelViewActivity.class);
                // The education dictionary list is handed to the generic wheel picker under
                // "listBean". It is cast to Serializable because putExtra needs a Serializable
                // value.
                i.putExtra("listBean", (Serializable) DictUtil.getDictFirst(DictEnum.EDUCATION.getIndex()));
                startActivityForResult(i, EDUCATION_WITH_DATA);
                overridePendingTransition(R.anim.pop_enter_anim, R.anim.pop_exit_anim);

                break;
            case R.id.userinfo_info_resume_edu_commit:
                // checkCommit must run first: it refreshes the string fields that requestSave
                // reads.
                if (checkCommit())
                    requestSave();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns another result code and leaves the earlier value untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case EDUCATION_WITH_DATA:
                    // 解析模型
                    eduDictFirstBean = (DictFirstBean) data.getSerializableExtra("valueBean");
                    eduEducationString = eduDictFirstBean.getTb_tilte();
                    eduEducation.setText(eduEducationString);
                    break;
                case ENTER_WITH_DATA:
                    // The date picker returns its value under "age". Only the view text changes
                    // here, and checkCommit reads it back from the view.
                    enter.setText(data.getStringExtra("age"));
                    break;
                case EXIT_WITH_DATA:
                    exit.setText(data.getStringExtra("age"));
                    break;
            }
        }
    }

    /**
     * 请求保存
     */
    private void requestSave() {

        // A new dialog is made for each save. It is shown in onStart and dismissed on both success
        // and failure.
        requestDialog = new RequestDialogFragment();

        RequestParams requestParams = new RequestParams();
        requestParams.add("resumes_id", resumeUserInfoBean.getResumes_id());
        if (getIntent().hasExtra("resumeExperienceBean")) {
            // An existing record is updated by its id; "0" in the else branch marks a new record.
            requestParams.add("record_id", resumeEduExperienceBean.getRecord_id());
        } else {
            requestParams.add("record_id", "0");
        }
        requestParams.add("tb_unitname", schoolString);
        requestParams.add("tb_startday", StringUtil.addDay(enterString));
        requestParams.add("tb_endday", StringUtil.addDay(exitString));
        // Sends the dictionary id of the degree, not its title; in create mode it exists only
        // after the picker has returned.
        requestParams.add("tb_post", eduDictFirstBean.getTb_id());
        requestParams.add("tb_unittype", majorString);
        API.get(Config.SAVE_RESUMES_EDUCATION_EXPERIENCE, requestParams, new APICallback() {

            @Override
            public void onStart() {
                super.onStart();
                requestDialog.show(getSupportFragmentManager(), "dialog");
            }

            @Override
            public void onSuccess(JSONObject response) {
                Log.i("TAG", App.getInstance().getResources().getString(R.string.response_result) + response.toString());
                requestDialog.dismiss();
                // optInt yields 0 when "success" is missing, so any response without success == 1
                // shows the server message and keeps the form open.
                int success = response.optInt("success");
                if (success == 1) {
                    ToastUtil.showMessage(response.optString("msg"));
                    Intent i = new Intent();
                    // Lets the caller know it should refresh the résumé.
                    i.putExtra("isChange", true);
                    setResult(RESULT_OK, i);
                    finish();
                } else {
                    ToastUtil.showMessage(response.optString("msg"));
                }
            }

            @Override
            public void onFailure(String response) {
                // Transport or parse errors arrive here as a message string, which is shown as is.
                requestDialog.dismiss();
                ToastUtil.showMessage(response);
            }
        });
    }

    /**
     * 校验信息的完整性，是否继续上传
     */
    private boolean checkCommit() {
        // Checks fields in a fixed order and reports only the first missing one: toast with the
        // prompt text, then a shake of that field's hint view. For example, with school filled but
        // major blank, only the major toast appears and false is returned.
        boolean ok = false;
        schoolString = school.getText().toString().trim();
        majorString = major.getText().toString().trim();
        enterString = enter.getText().toString().trim();
        exitString = exit.getText().toString().trim();
        eduEducationString = eduEducation.getText().toString().trim();

        if (StringUtil.isEmpty(schoolString)) {
            ToastUtil.showMessage(getString(R.string.userinfo_info_resume_edu_school));
            AnimationUtil.shakeView(this, schoolDisable);
        } else if (StringUtil.isEmpty(majorString)) {
            ToastUtil.showMessage(getString(R.string.userinfo_info_resume_edu_major));
            AnimationUtil.shakeView(this, majorDisable);
        } else if (enterString.equals(getString(R.string.userinfo_info_resume_edu_enter))) {
            ToastUtil.showMessage(getString(R.string.userinfo_info_resume_edu_enter));
            AnimationUtil.shakeView(this, enterDisable);
        } else if (exitString.equals(getString(R.string.userinfo_info_resume_edu_exit))) {
            ToastUtil.showMessage(getString(R.string.userinfo_info_resume_edu_exit));
            AnimationUtil.shakeView(this, exitDisable);
        } else if (eduEducationString.equals(getString(R.string.userinfo_info_resume_edu_education))) {
            ToastUtil.showMessage(getString(R.string.userinfo_info_resume_edu_education));
            AnimationUtil.shakeView(this, educationDisable);
        } else {
            ok = true;
        }
        return ok;
    }
}
