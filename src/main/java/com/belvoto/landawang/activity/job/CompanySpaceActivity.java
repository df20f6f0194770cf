/*
 * Shows a company's profile page: attention count, name, star rating, welfare tags, feedback time,
 * a rate shown as a percentage and an introduction that can be expanded and collapsed. onCreate
 * binds the views, wires the listeners and starts one request, and the screen keeps its layout
 * defaults until the reply arrives. A successful reply flows from onSuccess into parseData, which
 * builds companyInfoBean; getValue then copies its fields into the string fields and initValue
 * puts them on screen. A progress dialog is shown while the request runs and dismissed on either
 * outcome. The two radio buttons open a job list and a comment list.
 */
package com.belvoto.landawang.activity.job;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belvoto.landawang.R;
import com.belvoto.landawang.app.API;
import com.belvoto.landawang.app.APICallback;
import com.belvoto.landawang.app.App;
import com.belvoto.landawang.app.Config;
import com.belvoto.landawang.bean.CompanyInfoBean;
import com.belvoto.landawang.utils.DisplayUtil;
import com.belvoto.landawang.utils.Log;
import com.belvoto.landawang.utils.ToastUtil;
import com.belvoto.landawang.widget.FlowTagView;
import com.belvoto.landawang.widget.RequestDialogFragment;
import com.loopj.android.http.RequestParams;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanySpaceActivity extends AppCompatActivity {
    @Bind(R.id.job_head_hunter_space_attention_num)
    TextView attentionNum;

    @Bind(R.id.job_head_hunter_space_name)
    TextView name;

    @Bind(R.id.job_head_hunter_space_ratingbar)
    RatingBar ratingbar;

    @Bind(R.id.job_head_hunter_space_tagView)
    FlowTagView tagView;

    @Bind(R.id.job_head_hunter_space_feedback_time)
    TextView feedbackTime;

    @Bind(R.id.job_head_hunter_space_feedback_time_unit)
    TextView unit;

    @Bind(R.id.job_head_hunter_space_disposal_num)
    TextView disposalNum;

    @Bind(R.id.job_head_hunter_space_radiogroup1)
    RadioGroup radiogroup1;

    @Bind(R.id.job_head_hunter_space_radiobutton1)
    RadioButton radiobutton1;

    @Bind(R.id.job_head_hunter_space_radiobutton2)
    RadioButton radiobutton2;

    @Bind(R.id.job_company_space_introduce)
    TextView introduce;

    @Bind(R.id.job_company_space_show_all)
    TextView isShowAll;

    @Bind(R.id.job_company_space_show_relativeLayout)
    RelativeLayout showRelativeLayout;

    /**
     * 请求[服务端]数据对话框
     */
    private RequestDialogFragment requestDialog;

    /**
     * True while the introduction is collapsed: the next tap on showRelativeLayout expands it and
     * flips this to false, and the tap after that collapses it again.
     */
    private boolean showAllFlag = true;
    /**
     * Line count the introduction returns to when collapsed; setLines fixes the height at exactly
     * this many lines, so even a short introduction takes four lines.
     */
    private int lineNum = 4;

    private CompanyInfoBean companyInfoBean;

    /**
     * The ones getValue assigns are read by initValue; they stay null until a reply has been
     * parsed.
     */
    private String
            attentionNumString,//关注数量
            imageviewString,//头像地址
            nameString,//名字
            feedbackTimeString,//反馈时间
            unitString,//反馈时间单位
            disposalNumString,//处理率
            goodAtString;//擅长领域

    /**
     * Welfare tags for the tag view; getValue never leaves it null, so initFlagView can wrap it
     * directly.
     */
    private String[] goodAtArray;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.job_company_space);
        // Must come after setContentView, since binding looks the views up in the layout just set,
        // and before initListener, which attaches listeners to the bound fields.
        ButterKnife.bind(this);

        initListener();

        // Asynchronous: onCreate returns before any data is shown, and the views are filled only
        // when the reply is handled.
        requestGetInfo();
    }

    /**
     * Copies the bean's fields into the string fields; parseData assigns companyInfoBean first.
     */
    private void getValue() {
        attentionNumString = companyInfoBean.getTb_attention();
        nameString = companyInfoBean.getTruename();
        feedbackTimeString = String.valueOf(companyInfoBean.getFeedback_time_value());
        unitString = companyInfoBean.getFeedback_time_unit();
        disposalNumString = companyInfoBean.getHandle24_rate();
        // A missing list becomes an empty array, which gives an empty tag list instead of a
        // NullPointerException in Arrays.asList.
        goodAtArray = companyInfoBean.getCompany_welfare_arr() == null ? new String[0] : companyInfoBean.getCompany_welfare_arr();
    }

    private void initValue() {
        // The string resource is a format template, and the attention count fills its placeholder.
        attentionNum.setText(String.format(getString(R.string.job_head_hunter_space_attention_num), attentionNumString));
        name.setText(nameString);
        // The company's score, e.g. "4.3" of 5 stars.
        ratingbar.setRating(Float.parseFloat(companyInfoBean.getFraction()));
        feedbackTime.setText(feedbackTimeString);
        unit.setText(unitString);
        // The rate arrives without a sign, so "%" is appended: "85" shows as "85%", and a null
        // rate shows as "null%".
        disposalNum.setText(disposalNumString + "%");
        introduce.setText(companyInfoBean.getRemark());
        // Checked once the text is set: before it arrives nothing is cut.
        // 简介被截断时才显示"展开"按钮
        introduce.post(new Runnable() {
            @Override
            public void run() {
                // getLayout is null until the view has been laid out; posting defers the check so
                // the new text can be laid out first, and a still-null layout leaves the toggle's
                // visibility as it was.
                Layout layout = introduce.getLayout();
                if (layout != null) {
                    int lines = layout.getLineCount();
                    if (lines > 0) {
                        // Only the last line is checked, since the end ellipsis shows there; a
                        // count above zero means text is hidden. Example: a 4-line limit on a
                        // 6-line text gives 4 lines, and line index 3 reports ellipsized
                        // characters.
                        if (layout.getEllipsisCount(lines - 1) > 0) {
                            showRelativeLayout.setVisibility(View.VISIBLE);
                        } else {
                            showRelativeLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

        // Tags are built last, from the goodAtArray that getValue has filled.
        initFlagView();
    }

    private void initListener() {
        showRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showAllFlag) {
                    // Expanding clears the ellipsis and single-line mode so the whole introduction
                    // wraps over as many lines as it needs.
                    introduce.setEllipsize(null);
                    introduce.setSingleLine(false);
                    showAllFlag = false;
                    isShowAll.setText(getString(R.string.job_company_space_show_all_not));
                } else {
                    // Both calls are needed when collapsing: setLines alone would clip the text
                    // without showing the ellipsis.
                    introduce.setLines(lineNum);
                    introduce.setEllipsize(TextUtils.TruncateAt.END);
                    showAllFlag = true;
                    isShowAll.setText(getString(R.string.job_company_space_show_all));
                }
            }
        });

        radiogroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // This fires only when the checked button changes, so the check is cleared once
                // a list opens: tapping the same button again opens it again. The cleared check
                // comes back here with -1 and opens nothing.
                if (checkedId == radiobutton1.getId()) {
                    Intent i = new Intent();
                    i.setClass(CompanySpaceActivity.this, SpaceJobListActivity.class);
                    startActivity(i);
                    group.clearCheck();
                } else if (checkedId == radiobutton2.getId()) {
                    Intent i = new Intent();
                    i.setClass(CompanySpaceActivity.this, SpaceJobCommentListActivity.class);
                    startActivity(i);
                    group.clearCheck();
                }
            }
        });
    }

    private void initFlagView() {

        // Arrays.asList wraps the array as a fixed-size list without copying it; an empty array
        // gives no tags.
        List<String> list = Arrays.asList(goodAtArray);

        Resources resources = getResources();

        tagView.setAllshow(true);
        // Text size 12, item height 20 and the three padding values pass through DisplayUtil
        // before reaching the tag view; the chain ends with commit after the listener is set.
        tagView.datasArray(list)
                .textColor(resources.getColor(R.color.text_black), resources.getColor(android.R.color.white))
                .textSize(DisplayUtil.sp2px(12))
                .backgroundColor(resources.getColor(android.R.color.darker_gray), resources.getColor(R.color.main_red))
                .itemHeight(DisplayUtil.dip2px(20))
                .padding(DisplayUtil.dip2px(10), DisplayUtil.dip2px(2), DisplayUtil.dip2px(9))
                .listener(new FlowTagView.OnTagSelectedListener() {
                    // Tag taps are ignored, since this listener has an empty body.
                    @Override
                    public void onTagSelected(FlowTagView view, int position) {
                    }
                })
                .commit();
    }

    /**
     * Called through the generated binder's debouncing click listener on the back view; it closes
     * the page.
     */
    @OnClick(R.id.job_head_hunter_space_back)
    public void backOnClick() {
        finish();
    }

    /**
     * 请求获取信息
     */
    private void requestGetInfo() {
        // A fresh dialog is made for each request; onStart shows it and both onSuccess and
        // onFailure dismiss it, so it stays up only while the request runs.
        requestDialog = new RequestDialogFragment();
        RequestParams requestParams = new RequestParams();
        // The query values are fixed, so every visit to this page sends the same parameters, with
        // p 1 and offset 5.
        requestParams.put("lietou_member_id", "11786");
        requestParams.put("p", "1");
        requestParams.put("offset", "5");
        // HeadHunterSpaceActivity uses the same endpoint and parameters; this page reads the
        // company_obj part of the reply.
        API.get(Config.LIETOU_SPACE, requestParams, new APICallback() {
            @Override
            public void onStart() {
                super.onStart();
                requestDialog.show(getSupportFragmentManager(), "dialog");
            }

            @Override
            public void onSuccess(JSONObject response) {
                Log.i("TAG", App.getInstance().getResources().getString(R.string.response_result) + response.toString());
                requestDialog.dismiss();
                // optInt gives 0 when success is missing or not a number, so such a reply takes
                // the error path and shows msg, which is an empty string if absent.
                if (response.optInt("success") == 1) {
                    String data = response.optString("data");
                    // A missing data key gives an empty string, which makes new JSONObject throw
                    // inside parseData, where it is caught and nothing is shown.
                    parseData(data);
                } else {
                    ToastUtil.showMessage(response.optString("msg"));
                }
            }

            @Override
            public void onFailure(String response) {
                requestDialog.dismiss();
                // The failure text passed in by APICallback is shown as it is.
                ToastUtil.showMessage(response);
            }
        });
    }

    /**
     * 解析数据
     *
     * @param data
     */
    private void parseData(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // optString yields an empty string when company_obj is missing, and Gson returns null
            // for empty input, which the check below catches.
            companyInfoBean = new Gson().fromJson(jsonObject.optString("company_obj"), CompanyInfoBean.class);
            // A reply without the record leaves the page as it is.
            if (companyInfoBean == null) {
                return;
            }

            // getValue must run before initValue, which reads the string fields it fills.
            getValue();

            initValue();
        } catch (JSONException e) {
            // A malformed reply is only printed to the log; the views keep their defaults.
            e.printStackTrace();
        }
    }
}
