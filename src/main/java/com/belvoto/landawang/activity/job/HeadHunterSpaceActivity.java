/*
 * Shows a head hunter's profile page: attention count, round avatar, name, good-at tags, feedback
 * time and a rate shown as a percentage. It follows the same flow as CompanySpaceActivity:
 * onCreate binds views and wires the radio group, requestGetInfo fetches the data behind a
 * progress dialog, and parseData turns the lietou_obj part of the reply into headHunterInfoBean.
 * getValue then copies its fields into strings and initValue fills the views. The tags come from a
 * comma-separated good_at string, not an array, and the avatar is loaded from a URL.
 */
package com.belvoto.landawang.activity.job;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.belvoto.landawang.bean.HeadHunterInfoBean;
import com.belvoto.landawang.utils.DisplayUtil;
import com.belvoto.landawang.utils.ImageLoaderUtils;
import com.belvoto.landawang.utils.Log;
import com.belvoto.landawang.utils.ToastUtil;
import com.belvoto.landawang.widget.FlowTagView;
import com.belvoto.landawang.widget.RequestDialogFragment;
import com.belvoto.landawang.widget.RoundImageView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HeadHunterSpaceActivity extends AppCompatActivity {
    @Bind(R.id.job_head_hunter_space_attention_num)
    TextView attentionNum;

    @Bind(R.id.job_head_hunter_space_name)
    TextView name;

    @Bind(R.id.job_head_hunter_space_imageview)
    RoundImageView imageview;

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

    /**
     * Set by getValue and read by initValue; each stays null until a reply is parsed.
     */
    private String
            attentionNumString,//关注数量
            imageviewString,//头像地址
            nameString,//名字
            feedbackTimeString,//反馈时间
            unitString,//反馈时间单位
            disposalNumString,//面试率
            goodAtString;//擅长领域

    /**
     * Never null after getValue; holds the split good_at pieces for the tag view.
     */
    private String[] goodAtArray;


    /**
     * Replaced on each parsed reply; getValue reads it, so it must be set first.
     */
    private HeadHunterInfoBean headHunterInfoBean;

    /**
     * 请求[服务端]数据对话框
     */
    private RequestDialogFragment requestDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.job_head_hunter_space);
        // Must follow setContentView so the views exist, and precede initListener, which uses
        // radiogroup1.
        ButterKnife.bind(this);

        initListener();

        // The request is asynchronous; the views keep their layout defaults until the reply is
        // handled.
        requestGetInfo();
    }

    /**
     * Copies the bean's fields into the string fields. It must run after parseData has assigned
     * headHunterInfoBean.
     */
    private void getValue() {
        attentionNumString = headHunterInfoBean.getFollow_num();
        imageviewString = headHunterInfoBean.getImg();
        nameString = headHunterInfoBean.getTruename();
        // Unlike on the company page, the feedback value is stored directly as a string, with no
        // String.valueOf.
        feedbackTimeString = headHunterInfoBean.getFeedback_time_value();
        unitString = headHunterInfoBean.getFeedback_time_unit();
        disposalNumString = headHunterInfoBean.getInterview_rate();
        goodAtString = headHunterInfoBean.getGood_at();

        // Example: "a,b" gives ["a","b"]. Trailing empty pieces are dropped, so "a,b," also gives
        // two tags. An empty string still gives one empty tag; a missing one gives none.
        goodAtArray = goodAtString == null ? new String[0] : goodAtString.split(",");
    }

    private void initValue() {
        // The attention count fills the placeholder of the format template from the string
        // resource.
        attentionNum.setText(String.format(getString(R.string.job_head_hunter_space_attention_num), attentionNumString));

        // Loading is skipped for a null or empty URL, which leaves the image view as the layout
        // set it.
        if (imageviewString != null && !imageviewString.equals("")) {
            // ImageLoader loads the picture asynchronously with the options from ImageLoaderUtils
            // and sets it on the view when it is ready.
            ImageLoader.getInstance().displayImage(imageviewString, imageview, ImageLoaderUtils.getOptions());
        }

        name.setText(nameString);
        feedbackTime.setText(feedbackTimeString);
        unit.setText(unitString);
        // "%" is appended to the bare rate: "60" shows as "60%".
        disposalNum.setText(disposalNumString + "%");

        // Tags are set last, from the goodAtArray that getValue built.
        initFlagView();

    }

    private void initListener() {
        radiogroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // This fires only when the checked button changes, so the check is cleared once
                // a list opens: tapping the same button again opens it again. The cleared check
                // comes back here with -1 and opens nothing.
                if (checkedId == radiobutton1.getId()) {
                    Intent i = new Intent();
                    i.setClass(HeadHunterSpaceActivity.this, SpaceJobListActivity.class);
                    startActivity(i);
                    group.clearCheck();
                } else if (checkedId == radiobutton2.getId()) {
                    Intent i = new Intent();
                    i.setClass(HeadHunterSpaceActivity.this, SpaceJobCommentListActivity.class);
                    startActivity(i);
                    group.clearCheck();
                }
            }
        });
    }

    private void initFlagView() {

        // Wraps the array as a fixed-size list without copying it; an empty array gives no tags.
        List<String> list = Arrays.asList(goodAtArray);

        Resources resources = getResources();

        tagView.setAllshow(true);
        // The chain ends with commit; the tag-selection listener below has an empty body, so taps
        // on tags do nothing.
        tagView.datasArray(list)
                .textColor(resources.getColor(R.color.text_black), resources.getColor(android.R.color.white))
                .textSize(DisplayUtil.sp2px(12))
                .backgroundColor(resources.getColor(android.R.color.darker_gray), resources.getColor(R.color.main_red))
                .itemHeight(DisplayUtil.dip2px(20))
                .padding(DisplayUtil.dip2px(10), DisplayUtil.dip2px(2), DisplayUtil.dip2px(9))
                .listener(new FlowTagView.OnTagSelectedListener() {
                    @Override
                    public void onTagSelected(FlowTagView view, int position) {
                    }
                })
                .commit();
    }

    @OnClick(R.id.job_head_hunter_space_back)
    public void backOnClick() {
        // Reached through the binder's debounced click on the back view; closes the page.
        finish();
    }

    /**
     * 请求获取个人信息
     */
    private void requestGetInfo() {
        // A new dialog per request: onStart shows it and both result paths dismiss it.
        requestDialog = new RequestDialogFragment();
        RequestParams requestParams = new RequestParams();
        // Fixed values, the same ones CompanySpaceActivity sends to the same endpoint; this page
        // reads lietou_obj from the reply instead of company_obj.
        requestParams.put("lietou_member_id", "11786");
        requestParams.put("p", "1");
        requestParams.put("offset", "5");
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
                // optInt returns 0 when success is missing, which sends the reply to the error
                // branch, where a missing msg shows as an empty toast.
                if (response.optInt("success") == 1) {
                    String data = response.optString("data");
                    // If data is missing, optString gives an empty string and new JSONObject
                    // throws inside parseData, where it is caught.
                    parseData(data);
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
     * 解析数据
     *
     * @param data
     */
    private void parseData(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // A missing lietou_obj gives an empty string, for which Gson returns null.
            headHunterInfoBean = new Gson().fromJson(jsonObject.optString("lietou_obj"), HeadHunterInfoBean.class);
            // A reply without the record leaves the page as it is.
            if (headHunterInfoBean == null) {
                return;
            }

            // Order matters: initValue reads the strings that getValue fills.
            getValue();

            initValue();

        } catch (JSONException e) {
            // Parse errors are only printed to the log; nothing on screen changes.
            e.printStackTrace();
        }
    }
}
