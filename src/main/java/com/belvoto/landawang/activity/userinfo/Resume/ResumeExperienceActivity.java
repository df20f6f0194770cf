/*
 * Runs a form for adding or editing one work-experience entry of a résumé and saves it to the
 * server. An incoming "resumeExperienceBean" extra puts it in edit mode: getValue copies the
 * record into string fields and a salary selection, and initValue shows them. Row clicks open a
 * date picker, a salary wheel picker or a free-text editor. onActivityResult stores each returned
 * value in its view, and for some fields in its string as well. Commit runs checkCommit, which
 * reloads every string field from the views and validates them, then requestSave uploads those
 * fields. A successful save returns RESULT_OK with "isChange".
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
import com.belvoto.landawang.activity.base.WriteInfoActivity;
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
 * 工作经历界面
 */

public class ResumeExperienceActivity extends TitleBaseActivity implements View.OnClickListener {

    private RelativeLayout enterRelativeLayout, exitRelativeLayout, moneyRelativeLayout, jobRelativeLayout, describeRelativeLayout;
    private TextView enter, exit, money, describe;
    private EditText job;
    private Button commit;
    /**
     * Values that are uploaded. checkCommit overwrites the six that requestSave sends with the
     * current view text just before each save.
     */
    private String companyString, enterString, exitString, moneyString, describeString, sortAndJobString, jobString, sortString;
    private EditText company;
    /**
     * Present only in edit mode, where it supplies the record_id for the update.
     */
    private ResumeExperienceBean resumeExperienceBean;
    /**
     * Always read from the intent; its resumes_id is sent on every save.
     */
    private ResumeUserInfoBean resumeUserInfoBean;
    private RequestDialogFragment requestDialog;
    // 回调接口需要存储的模型
    private DictFirstBean moneyDictFirstBean, sortDictFirstBean, jobDictFirstBean;
    // 提示文字disable集合
    private TextView companyDisable, enterDisable, exitDisable, moneyDisable, jobDisable, describeDisable;
    // 回调接口code属性集合
    private final static int MONEY_WITH_DATA = 1882;
    /**
     * Start and end dates share one picker activity; these request codes route each result to the
     * right view.
     */
    private final static int ENTER_WITH_DATA = 1885;
    private final static int EXIT_WITH_DATA = 1886;
    private final static int SORT_WITH_DATA = 1883;
    /**
     * Request code for the free-text description editor.
     */
    private final static int DESCRIBE_WITH_DATA = 1887;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be set before initView() binds views, and binding must come before
        // initValue fills them.
        setContentView(R.layout.userinfo_resume_exprience);
        setTitleText(getString(R.string.userinfo_info_resume_experience_title));
        initView();
        Intent intent = getIntent();
        resumeUserInfoBean = (ResumeUserInfoBean) intent.getSerializableExtra("resumeUserInfoBean");
        // Edit mode is chosen by this extra's presence, and requestSave checks it again to pick
        // the record_id.
        if (intent.hasExtra("resumeExperienceBean")) {
            resumeExperienceBean = (ResumeExperienceBean) intent.getSerializableExtra("resumeExperienceBean");
            getValue();
            initValue();
        }
    }

    /**
     * 填充数据
     */
    private void getValue() {
        companyString = resumeExperienceBean.getTb_unitname();
        // Stored dates go through StringUtil.removeDay for display, and StringUtil.addDay when
        // sent back.
        enterString = StringUtil.removeDay(resumeExperienceBean.getTb_startday());
        exitString = StringUtil.removeDay(resumeExperienceBean.getTb_endday());
        // 自定义模型赋值
        moneyDictFirstBean = new DictFirstBean();
        // Rebuilds the salary selection from the stored id and title, so saving without reopening
        // the salary picker still sends a tb_salary id.
        moneyDictFirstBean.setTb_id(resumeExperienceBean.getTb_salary());
        moneyDictFirstBean.setTb_tilte(resumeExperienceBean.getTb_salary_value());

        moneyString = moneyDictFirstBean.getTb_tilte();
        // The job title is plain text here, unlike the salary, and is shown in the editable job
        // field.
        jobString = resumeExperienceBean.getTb_post();
        describeString = resumeExperienceBean.getTb_txt();
    }

    /**
     * 加载数据
     */
    private void initValue() {
        // Runs only in edit mode; otherwise the picker views keep their prompt text, which
        // checkCommit treats as unfilled.
        company.setText(companyString);
        enter.setText(enterString);
        exit.setText(exitString);
        money.setText(moneyString);
        job.setText(jobString);
        describe.setText(describeString);
    }

    /**
     * 加载初始化元素
     */
    private void initView() {
        // Company and job are typed into EditTexts. The enter, exit, salary and description rows
        // plus the commit button are the views given click listeners.
        enterRelativeLayout = (RelativeLayout) findViewById(R.id.userinfo_info_resume_experience_enter_relativeLayout);
        exitRelativeLayout = (RelativeLayout) findViewById(R.id.userinfo_info_resume_experience_exit_relativeLayout);
        moneyRelativeLayout = (RelativeLayout) findViewById(R.id.userinfo_info_resume_experience_money_relativeLayout);
        jobRelativeLayout = (RelativeLayout) findViewById(R.id.userinfo_info_resume_experience_job_relativeLayout);
        describeRelativeLayout = (RelativeLayout) findViewById(R.id.userinfo_info_resume_experience_describe_relativeLayout);
        commit = (Button) findViewById(R.id.userinfo_info_resume_experience_commit);
        company = (EditText) findViewById(R.id.userinfo_info_resume_experience_company);
        job = (EditText) findViewById(R.id.userinfo_info_resume_experience_job);
        enter = (TextView) findViewById(R.id.userinfo_info_resume_experience_enter);
        exit = (TextView) findViewById(R.id.userinfo_info_resume_experience_exit);
        money = (TextView) findViewById(R.id.userinfo_info_resume_experience_money);
        describe = (TextView) findViewById(R.id.userinfo_info_resume_experience_describe);

        companyDisable = (TextView) findViewById(R.id.userinfo_info_resume_experience_company_disable);
        enterDisable = (TextView) findViewById(R.id.userinfo_info_resume_experience_enter_disable);
        exitDisable = (TextView) findViewById(R.id.userinfo_info_resume_experience_exit_disable);
        moneyDisable = (TextView) findViewById(R.id.userinfo_info_resume_experience_money_disable);
        jobDisable = (TextView) findViewById(R.id.userinfo_info_resume_experience_job_disable);
        describeDisable = (TextView) findViewById(R.id.userinfo_info_resume_experience_describe_disable);

        // 设置监听
        enterRelativeLayout.setOnClickListener(this);
        exitRelativeLayout.setOnClickListener(this);
        moneyRelativeLayout.setOnClickListener(this);
        describeRelativeLayout.setOnClickListener(this);
        commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // TitleBaseActivity sees the click first; only the ids below are handled here.
        super.onClick(v);
        Intent i = new Intent();
        switch (v.getId()) {
            case R.id.userinfo_info_resume_experience_enter_relativeLayout:// 入职时间

                i.setClass(this, WheelDateActivity.class);
                startActivityForResult(i, ENTER_WITH_DATA);
                overridePendingTransition(R.anim.pop_enter_anim, R.anim.pop_exit_anim);

                break;
            case R.id.userinfo_info_resume_experience_exit_relativeLayout: // 离职时间

                i.setClass(this, WheelDateActivity.class);
                startActivityForResult(i, EXIT_WITH_DATA);
                overridePendingTransition(R.anim.pop_enter_anim, R.anim.pop_exit_anim);

                break;
            case R.id.userinfo_info_resume_experience_money_relativeLayout: // 月薪

                i.setClass(this, WheelViewActivity.class);
                // Passes the salary dictionary list to the generic wheel picker under "listBean";
                // the Serializable cast is needed by putExtra.
                i.putExtra("listBean", (Serializable) DictUtil.getDictFirst(DictEnum.SALARY.getIndex()));
                startActivityForResult(i, MONEY_WITH_DATA);
                overridePendingTransition(R.anim.pop_enter_anim, R.anim.pop_exit_anim);

                break;
            case R.id.userinfo_info_resume_experience_describe_relativeLayout: // 工作职责描述

                i.setClass(this, WriteInfoActivity.class);
                // Existing text is handed to the editor under "edit", unless the view still shows
                // its prompt. That way the editor never opens pre-filled with the placeholder.
                if (!describe.getText().toString().trim().equals(getString(R.string.userinfo_info_resume_experience_describe))) {
                    i.putExtra("edit", describe.getText().toString().trim());
                }
                startActivityForResult(i, DESCRIBE_WITH_DATA);

                break;
            case R.id.userinfo_info_resume_experience_commit:

                // Validation fills the string fields that requestSave reads, so it must run first.
                if (checkCommit()) {
                    requestSave();
                }

                break;

            default:

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child activity leaves every field as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case MONEY_WITH_DATA:
                    // The picked bean replaces the stored selection, which changes the tb_salary
                    // id sent on save.
                    moneyDictFirstBean = (DictFirstBean) data.getSerializableExtra("valueBean");
                    moneyString = moneyDictFirstBean.getTb_tilte();
                    money.setText(moneyString);
                    break;
                case ENTER_WITH_DATA:
                    // The date picker returns its value under "age". The string is also updated
                    // here, though checkCommit rereads it from the view anyway.
                    enterString = data.getStringExtra("age");
                    enter.setText(enterString);
                    break;
                case EXIT_WITH_DATA:
                    exitString = data.getStringExtra("age");
                    exit.setText(exitString);
                    break;
                case SORT_WITH_DATA:
                    jobDictFirstBean = (DictFirstBean) data.getSerializableExtra("job");
                    sortDictFirstBean = (DictFirstBean) data.getSerializableExtra("sort");
                    sortString = sortDictFirstBean.getTb_tilte();
                    jobString = jobDictFirstBean.getTb_tilte();
                    sortAndJobString = sortString + " " + jobString;
                    job.setText(sortAndJobString);
                    break;
                case DESCRIBE_WITH_DATA:
                    // The editor returns its text under "value"; describeString is refreshed from
                    // this view on commit.
                    describe.setText(data.getStringExtra("value"));
                    break;
            }
        }
    }

    /**
     * 请求保存数据
     */
    private void requestSave() {

        // A new progress dialog is made for each save. It is shown when the request starts and
        // dismissed in both outcomes.
        requestDialog = new RequestDialogFragment();

        RequestParams requestParams = new RequestParams();
        requestParams.add("resumes_id", resumeUserInfoBean.getResumes_id());

        if (getIntent().hasExtra("resumeExperienceBean")) {
            // Updates the existing record by id; in the else branch "0" asks for a new record.
            requestParams.add("record_id", resumeExperienceBean.getRecord_id());
        } else {
            requestParams.add("record_id", "0");
        }

        requestParams.add("tb_unitname", companyString);
        requestParams.add("tb_startday", StringUtil.addDay(enterString));
        requestParams.add("tb_endday", StringUtil.addDay(exitString));
        // The salary goes up as its dictionary id. In create mode the bean exists only once the
        // salary picker has returned a value.
        requestParams.add("tb_salary", moneyDictFirstBean.getTb_id());
        // The job goes up as the typed text.
        requestParams.add("tb_post", jobString);
        requestParams.add("tb_txt", describeString);

        API.get(Config.SAVE_RESUMES_WORK_EXPERIENCE, requestParams, new APICallback() {
            @Override
            public void onStart() {
                super.onStart();
                requestDialog.show(getSupportFragmentManager(), "dialog");
            }

            @Override
            public void onSuccess(JSONObject response) {
                Log.i("TAG", App.getInstance().getResources().getString(R.string.response_result) + response.toString());
                requestDialog.dismiss();
                // A missing "success" reads as 0, so only an explicit 1 closes the form; other
                // values show the server's msg and keep it open.
                int success = response.optInt("success");
                if (success == 1) {
                    ToastUtil.showMessage(response.optString("msg"));
                    Intent i = new Intent();
                    // Tells the caller the résumé changed and should be reloaded.
                    i.putExtra("isChange", true);
                    setResult(RESULT_OK, i);
                    finish();
                } else {
                    ToastUtil.showMessage(response.optString("msg"));
                }
            }

            @Override
            public void onFailure(String response) {
                // Failures arrive as a message string that is shown to the user.
                requestDialog.dismiss();
                ToastUtil.showMessage(response);
            }
        });
    }

    /**
     * 校验提交信息的完整性
     *
     * @return 信息完整时为true，缺少时提示并返回false
     */
    private boolean checkCommit() {
        boolean ok = false;
        // Every field is reloaded from its view, so edits made after a picker returned are
        // included.
        companyString = company.getText().toString().trim();
        enterString = enter.getText().toString().trim();
        exitString = exit.getText().toString().trim();
        moneyString = money.getText().toString().trim();
        describeString = describe.getText().toString().trim();
        jobString = job.getText().toString().trim();
        // Stops at the first missing field, in this order: company, enter date, exit date, salary,
        // job, description. For example, with company and dates filled but salary still showing
        // its prompt, only the salary toast appears and its hint view shakes.
        if (StringUtil.isEmpty(companyString)) {
            ToastUtil.showMessage(getString(R.string.userinfo_info_resume_experience_company));
            AnimationUtil.shakeView(this, companyDisable);
        } else if (enterString.equals(getString(R.string.userinfo_info_resume_experience_enter))) {
            ToastUtil.showMessage(getString(R.string.userinfo_info_resume_experience_enter));
            AnimationUtil.shakeView(this, enterDisable);
        } else if (exitString.equals(getString(R.string.userinfo_info_resume_experience_exit))) {
            ToastUtil.showMessage(getString(R.string.userinfo_info_resume_experience_exit));
            AnimationUtil.shakeView(this, exitDisable);
        } else if (moneyString.equals(getString(R.string.userinfo_info_resume_experience_money))) {
            ToastUtil.showMessage(getString(R.string.userinfo_info_resume_experience_money));
            AnimationUtil.shakeView(this, moneyDisable);
        } else if (StringUtil.isEmpty(jobString)) {
            ToastUtil.showMessage(getString(R.string.userinfo_info_resume_experience_job));
            AnimationUtil.shakeView(this, jobDisable);
        } else if (describeString.equals(getString(R.string.userinfo_info_resume_experience_describe))) {
            ToastUtil.showMessage(getString(R.string.userinfo_info_resume_experience_describe));
            AnimationUtil.shakeView(this, describeDisable);
        } else {
            ok = true;
        }
        return ok;
    }
}
