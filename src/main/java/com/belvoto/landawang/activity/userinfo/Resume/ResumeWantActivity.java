/*
 * Lets the user view and edit the job expectations of a resume: industry with position, city,
 * salary and work nature. The resume bean comes from the launching intent or, failing that, from
 * cached JSON, and getValue copies its ids and titles into one dictionary bean per row before
 * initValue shows the titles. Tapping a row opens a picker for result, and onActivityResult
 * replaces that row's bean and text. Commit runs checkCommit, then requestSave sends the selected
 * ids; on success toSave writes them back into the resume bean and cache, and the screen finishes
 * with an isChange flag.
 */
package com.belvoto.landawang.activity.userinfo.Resume;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belvoto.landawang.R;
import com.belvoto.landawang.activity.base.TitleBaseActivity;
import com.belvoto.landawang.activity.base.WheelViewActivity;
import com.belvoto.landawang.activity.userinfo.SortTab1Actity;
import com.belvoto.landawang.app.API;
import com.belvoto.landawang.app.APICallback;
import com.belvoto.landawang.app.App;
import com.belvoto.landawang.app.DictEnum;
import com.belvoto.landawang.app.Config;
import com.belvoto.landawang.bean.DictFirstBean;
import com.belvoto.landawang.bean.ResumeUserInfoBean;
import com.belvoto.landawang.utils.AnimationUtil;
import com.belvoto.landawang.utils.DictUtil;
import com.belvoto.landawang.utils.Log;
import com.belvoto.landawang.utils.SharedPrefsUtil;
import com.belvoto.landawang.utils.StringUtil;
import com.belvoto.landawang.utils.ToastUtil;
import com.belvoto.landawang.widget.RequestDialogFragment;
import com.loopj.android.http.RequestParams;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 求职期望类
 */
public class ResumeWantActivity extends TitleBaseActivity implements View
        .OnClickListener {
    /**
     * Created anew on each save request, shown when the request starts and dismissed in both the
     * success and failure callbacks.
     */
    private RequestDialogFragment requestDialog;
    private RelativeLayout cityRelativeLayout, moneyRelativeLayout,
            jobRelativeLayout, natureRelativeLayout;
    private TextView jobDisable, cityDisable, moneyDisable, natureDisable;
    private Button commit;
    /**
     * Display titles of the current selections; sortAndJobString is the industry and position
     * titles joined by one space, and checkCommit later overwrites all of these with the trimmed
     * text of the views.
     */
    private String sortAndJobString, cityString, moneyString,
            natureString, sortString, jobString;
    private TextView city, money, job, nature;
    /**
     * Request codes passed to startActivityForResult so onActivityResult can tell which picker
     * returned; they must stay distinct from each other.
     */
    private final static int CITY_WITH_DATA = 1881;
    private final static int MONEY_WITH_DATA = 1882;
    private final static int SORT_WITH_DATA = 1883;
    private final static int NATURE_WITH_DATA = 1884;
    /**
     * Hold the selected id (Tb_id) and title (Tb_tilte) per row; cityDictFirstBean is only set by
     * the city picker, because the city is kept and sent as plain text in cityString.
     */
    private DictFirstBean cityDictFirstBean, moneyDictFirstBean, jobDictFirstBean,
            sortDictFirstBean, natureDictFirstBean;
    /**
     * Read in initView(Bundle), filled in by getValue, sent by requestSave and updated by toSave
     * after a successful save.
     */
    private ResumeUserInfoBean resumeUserInfoBean;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.userinfo_resume_want);
        setTitleText(getString(R.string.userinfo_info_resume_want_title));
        Intent intent = getIntent();
        // An intent extra takes precedence over the cached copy, so a caller can pass a fresher
        // bean than the one stored in shared preferences.
        if (intent.hasExtra("resumeUserInfoBean")) {
            resumeUserInfoBean = (ResumeUserInfoBean) intent.getSerializableExtra
                    ("resumeUserInfoBean");
        } else {
            //从缓存中获取
            String resumeInfo = SharedPrefsUtil.getValue(Config.RESUME_INFO, null);
            if (resumeInfo != null) {
                Gson gson = new Gson();
                resumeUserInfoBean = gson.fromJson(resumeInfo, ResumeUserInfoBean.class);
            }
        }
        // The views must be found before initValue writes into them, and getValue must fill the
        // strings initValue reads.
        initView();
        getValue();
        initValue();
    }

    /**
     * Seeds the industry, position, salary and nature beans from the resume so an unchanged row
     * still submits its saved id; the city takes only its text from getTb_city.
     */
    private void getValue() {
        sortDictFirstBean = new DictFirstBean();
        jobDictFirstBean = new DictFirstBean();
        moneyDictFirstBean = new DictFirstBean();
        natureDictFirstBean = new DictFirstBean();
        sortDictFirstBean.setTb_id(resumeUserInfoBean.getIndustry());
        sortDictFirstBean.setTb_tilte(resumeUserInfoBean.getIndustry_value());
        jobDictFirstBean.setTb_id(resumeUserInfoBean.getTb_positionid());
        jobDictFirstBean.setTb_tilte(resumeUserInfoBean.getTb_positionid_value());
        moneyDictFirstBean.setTb_id(resumeUserInfoBean.getTb_salary());
        moneyDictFirstBean.setTb_tilte(resumeUserInfoBean.getTb_salary_value());
        natureDictFirstBean.setTb_id(resumeUserInfoBean.getTb_worknature());
        natureDictFirstBean.setTb_tilte(resumeUserInfoBean.getTb_worknature_value());

        sortString = sortDictFirstBean.getTb_tilte();
        jobString = jobDictFirstBean.getTb_tilte();
        // For example, industry title "IT" and position title "Developer" give "IT Developer", the
        // same format onActivityResult builds for the job row.
        sortAndJobString = sortString + " " + jobString;
        cityString = resumeUserInfoBean.getTb_city();
        moneyString = moneyDictFirstBean.getTb_tilte();
        natureString = natureDictFirstBean.getTb_tilte();
    }

    /**
     * Overwrites a view only when a saved value exists; otherwise the view keeps the text from the
     * layout, which checkCommit compares against the prompt strings.
     */
    private void initValue() {
        if (!StringUtil.isEmpty(sortString) && !StringUtil.isEmpty(jobString)) {
            // The job row needs both titles, since one missing half would show a string such as
            // "IT null" or an incomplete pair.
            job.setText(sortAndJobString);
        }
        if (!StringUtil.isEmpty(cityString)) {
            city.setText(cityString);
        }
        if (!StringUtil.isEmpty(moneyString)) {
            money.setText(moneyString);
        }
        if (!StringUtil.isEmpty(natureString)) {
            nature.setText(natureString);
        }
    }

    /**
     * Binds the views and routes clicks on the four rows and the commit button to onClick.
     */
    private void initView() {
        cityRelativeLayout = ((RelativeLayout) findViewById(R.id
                .userinfo_info_resume_want_city_relativeLayout));
        moneyRelativeLayout = ((RelativeLayout) findViewById(R.id
                .userinfo_info_resume_want_money_relativeLayout));
        jobRelativeLayout = ((RelativeLayout) findViewById(R.id
                .userinfo_info_resume_want_job_relativeLayout));
        natureRelativeLayout = ((RelativeLayout) findViewById(R.id
                .userinfo_info_resume_want_nature_relativeLayout));
        jobDisable = (TextView) findViewById(R.id.userinfo_info_resume_want_job_disable);
        cityDisable = (TextView) findViewById(R.id.userinfo_info_resume_want_city_disable);
        moneyDisable = (TextView) findViewById(R.id.userinfo_info_resume_want_money_disable);
        natureDisable = (TextView) findViewById(R.id.userinfo_info_resume_want_nature_disable);
        commit = (Button) findViewById(R.id.userinfo_info_resume_want_commit);
        job = (TextView) findViewById(R.id.userinfo_info_resume_want_job);
        city = (TextView) findViewById(R.id.userinfo_info_resume_want_city);
        money = (TextView) findViewById(R.id.userinfo_info_resume_want_money);
        nature = (TextView) findViewById(R.id.userinfo_info_resume_want_nature);
        cityRelativeLayout.setOnClickListener(this);
        moneyRelativeLayout.setOnClickListener(this);
        jobRelativeLayout.setOnClickListener(this);
        natureRelativeLayout.setOnClickListener(this);
        commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // One intent is reused by whichever row was tapped; the commit case never launches it.
        Intent i = new Intent();
        switch (v.getId()) {
            case R.id.userinfo_info_resume_want_city_relativeLayout:
                i.setClass(this, WheelViewActivity.class);
                // Hands WheelViewActivity the dictionary entries for the city category as a
                // Serializable list; the picked entry comes back as the "valueBean" extra.
                i.putExtra("listBean", (Serializable) DictUtil.getDictFirst(DictEnum
                        .CITY.getIndex()));
                startActivityForResult(i, CITY_WITH_DATA);

                overridePendingTransition(R.anim.pop_enter_anim,
                        R.anim.pop_exit_anim);
                break;
            case R.id.userinfo_info_resume_want_money_relativeLayout:
                //工资
                i.setClass(this, WheelViewActivity.class);
                i.putExtra("listBean", (Serializable) DictUtil.getDictFirst(DictEnum
                        .SALARY.getIndex()));
                startActivityForResult(i, MONEY_WITH_DATA);

                overridePendingTransition(R.anim.pop_enter_anim,
                        R.anim.pop_exit_anim);
                break;
            case R.id.userinfo_info_resume_want_job_relativeLayout://职位
                // The position picker gets no list and no custom transition; it returns its result
                // in the "job" and "sort" extras.
                i.setClass(this, SortTab1Actity.class);
                startActivityForResult(i, SORT_WITH_DATA);
                break;
            case R.id.userinfo_info_resume_want_nature_relativeLayout:
                //工作性质
                i.setClass(this, WheelViewActivity.class);
                i.putExtra("listBean", (Serializable) DictUtil.getDictFirst(DictEnum
                        .WORKNATURE.getIndex()));
                startActivityForResult(i, NATURE_WITH_DATA);

                overridePendingTransition(R.anim.pop_enter_anim,
                        R.anim.pop_exit_anim);
                break;
            case R.id.userinfo_info_resume_want_commit:
                // The save request is sent only when every row holds a value other than its prompt
                // string.
                if (checkCommit()) {
                    requestSave();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the current values and the displayed text unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CITY_WITH_DATA:
                    cityDictFirstBean = (DictFirstBean) data.getSerializableExtra
                            ("valueBean");
                    cityString = cityDictFirstBean.getTb_tilte();
                    city.setText(cityString);
                    break;
                case MONEY_WITH_DATA:
                    moneyDictFirstBean = (DictFirstBean) data.getSerializableExtra
                            ("valueBean");
                    moneyString = moneyDictFirstBean.getTb_tilte();
                    money.setText(moneyString);
                    break;
                case SORT_WITH_DATA:
                    // Both extras are read and the job text rebuilt from them, so the displayed
                    // pair always matches the beans that requestSave sends.
                    jobDictFirstBean = (DictFirstBean) data.getSerializableExtra("job");
                    sortDictFirstBean = (DictFirstBean) data.getSerializableExtra("sort");
                    sortString = sortDictFirstBean.getTb_tilte();
                    jobString = jobDictFirstBean.getTb_tilte();
                    sortAndJobString = sortString + " " + jobString;
                    job.setText(sortAndJobString);
                    break;
                case NATURE_WITH_DATA:
                    natureDictFirstBean = (DictFirstBean) data.getSerializableExtra
                            ("valueBean");
                    natureString = natureDictFirstBean.getTb_tilte();
                    nature.setText(natureString);
                    break;
            }
        }
    }

    /**
     * Sends the selected ids as query parameters; the industry, position, salary and nature ids
     * come from the dictionary beans, either seeded by getValue or replaced by a picker.
     */
    private void requestSave() {
        requestDialog = new RequestDialogFragment();
        RequestParams requestParams = new RequestParams();
        requestParams.add("resumes_id", resumeUserInfoBean.getResumes_id());
        requestParams.add("tb_jobtype", sortDictFirstBean.getTb_id());
        requestParams.add("tb_jobtype_two", jobDictFirstBean.getTb_id());
        // The city is sent as its display text, not as an id, matching how the resume bean stores
        // it.
        requestParams.add("tb_city", cityString);
        requestParams.add("tb_salary", moneyDictFirstBean.getTb_id());
        requestParams.add("tb_worknature", natureDictFirstBean.getTb_id());
        API.get(Config.SAVE_RESUMES_JOB_INTENTION,
                requestParams, new
                APICallback() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        requestDialog.show(getSupportFragmentManager(), "dialog");
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        Log.i("TAG", App.getInstance().getResources().getString
                                (R.string.response_result) + response.toString());
                        requestDialog.dismiss();
                        // optInt returns 0 when "success" is missing, so a response without the
                        // field is handled as a failure and only its message is shown.
                        int success = response.optInt("success");
                        if (success == 1) {
                            ToastUtil.showMessage(response.optString("msg"));
                            // The local bean and cache are updated only after the server accepts
                            // the change, so a failed save leaves the cached resume unchanged.
                            toSave();
                            Intent i = new Intent();
                            // The caller receives RESULT_OK with isChange true, telling it the
                            // expectations were saved.
                            i.putExtra("isChange", true);
                            setResult(RESULT_OK, i);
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
     * Copies each selected id and title back into the resume bean, the reverse of getValue, then
     * caches the bean.
     */
    private void toSave() {
        resumeUserInfoBean.setIndustry(sortDictFirstBean.getTb_id());
        resumeUserInfoBean.setIndustry_value(sortDictFirstBean.getTb_tilte());

        resumeUserInfoBean.setTb_positionid(jobDictFirstBean.getTb_id());
        resumeUserInfoBean.setTb_positionid_value(jobDictFirstBean.getTb_tilte());

        resumeUserInfoBean.setTb_city(cityString);

        resumeUserInfoBean.setTb_salary(moneyDictFirstBean.getTb_id());
        resumeUserInfoBean.setTb_salary_value(moneyDictFirstBean.getTb_tilte());

        resumeUserInfoBean.setTb_worknature(natureDictFirstBean.getTb_id());
        resumeUserInfoBean.setTb_worknature_value(natureDictFirstBean.getTb_tilte());
        // initView(Bundle) reads this cached text back with Gson, so the bean's toString must
        // produce JSON that Gson can parse into ResumeUserInfoBean.
        SharedPrefsUtil.putValue(Config.RESUME_INFO, resumeUserInfoBean.toString());
    }

    /**
     * Checks the rows in the order job, city, salary, nature; the first row whose trimmed text
     * still equals its prompt string gets a toast and a shake on its marker view, and the later
     * rows are not checked.
     */
    private boolean checkCommit() {
        boolean isCorrect = false;
        // Reading the text from the views rather than from the beans means a row counts as filled
        // exactly when it shows something other than its prompt.
        sortAndJobString = job.getText().toString().trim();
        cityString = city.getText().toString().trim();
        moneyString = money.getText().toString().trim();
        natureString = nature.getText().toString().trim();
        if (sortAndJobString.equals(getString(R.string.userinfo_info_resume_want_job))) {
            ToastUtil.showMessage(getString(R.string.userinfo_info_resume_want_job));
            AnimationUtil.shakeView(this, jobDisable);
        } else if (cityString.equals(getString(R.string
                .userinfo_info_resume_want_city))) {
            ToastUtil.showMessage(getString(R.string.userinfo_info_resume_want_city));
            AnimationUtil.shakeView(this, cityDisable);
        } else if (moneyString.equals(getString(R.string
                .userinfo_info_resume_want_money))) {
            ToastUtil.showMessage(getString(R.string.userinfo_info_resume_want_money));
            AnimationUtil.shakeView(this, moneyDisable);
        } else if (natureString.equals(getString(R.string
                .userinfo_info_resume_want_nature))) {
            ToastUtil.showMessage(getString(R.string.userinfo_info_resume_want_nature));
            AnimationUtil.shakeView(this, natureDisable);
        } else {
            isCorrect = true;
        }
        return isCorrect;
    }
}
