/*
 * Shows the user's resume: name, sex, self-assessment, photo, and lists of work and education
 * entries, with an editor for each part. At start both lists are bound empty and requestGetInfo
 * loads the resume from the server. parseData then replaces the resume bean and both lists,
 * rebinds the adapters and fills the header views through getValue and initValue. Every editor is
 * started with CHANGE_WITH_DATA and the loaded resume bean. When an editor returns RESULT_OK with
 * isChange set, the whole resume is fetched again rather than patched locally.
 */
package com.belvoto.landawang.activity.userinfo.Resume;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvoto.landawang.R;
import com.belvoto.landawang.activity.base.TitleBaseActivity;
import com.belvoto.landawang.app.API;
import com.belvoto.landawang.app.APICallback;
import com.belvoto.landawang.app.App;
import com.belvoto.landawang.app.Config;
import com.belvoto.landawang.bean.ResumeExperienceBean;
import com.belvoto.landawang.bean.ResumeUserInfoBean;
import com.belvoto.landawang.bean.UserInfoBean;
import com.belvoto.landawang.utils.ACache;
import com.belvoto.landawang.utils.ImageLoaderUtils;
import com.belvoto.landawang.utils.Log;
import com.belvoto.landawang.utils.SharedPrefsUtil;
import com.belvoto.landawang.utils.StringUtil;
import com.belvoto.landawang.utils.ToastUtil;
import com.belvoto.landawang.utils.UserInfoUtil;
import com.belvoto.landawang.widget.MyListView;
import com.belvoto.landawang.widget.RequestDialogFragment;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ResumeActivity extends TitleBaseActivity implements View.OnClickListener {

    /**
     * Request code under which every editor here is started; onActivityResult acts only on this
     * code.
     */
    private static final int CHANGE_WITH_DATA = 1886;
    private static final int DESCRIBE_WITH_DATA = 1887;

    private RelativeLayout wantRelativeLayout,experienceRelativeLayout,infoRelativeLayout,eduRelativeLayout,advantageRelativeLayout;
    private TextView name,sex,advantage;
    private String nameString,sexString,advantageString;
    private MyListView experienceListview,eduListview;
    private ImageView imageview;
    private String imageviewString;
    private ListAdapter listAdapter;

    /**
     * parseData replaces these list fields rather than refilling them, so an adapter built earlier
     * keeps pointing at the old list.
     */
    private List<ResumeExperienceBean> resumeExperienceBeanList = new ArrayList<>();
    private List<ResumeExperienceBean> resumeEduBeanList = new ArrayList<>();

    private UserInfoBean userInfoBean;
    private ResumeUserInfoBean resumeUserInfoBean;

    private RequestDialogFragment requestDialog;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.userinfo_resume_main);
        setTitleText(getString(R.string.userinfo_info_resume_title));
        // The photo URL comes from this logged-in user bean, not from the resume.
        userInfoBean = UserInfoUtil.toUserInfoBean();
        initView();
        initListener();

        // Binding the empty lists first gives both views adapters before the network reply
        // arrives.
        listAdapter = new ListAdapter(resumeExperienceBeanList);
        experienceListview.setAdapter(listAdapter);

        // listAdapter is reassigned, so after this line it refers only to the education adapter;
        // the experience list keeps its own adapter.
        listAdapter = new ListAdapter(resumeEduBeanList);
        eduListview.setAdapter(listAdapter);

        requestGetInfo();
    }

    private void initData() {
        for (int i = 0; i < 5; i++) {
            resumeExperienceBeanList.add(new ResumeExperienceBean());
        }
    }

    private void initView() {
        wantRelativeLayout = (RelativeLayout) findViewById(R.id.userinfo_info_resume_want_relativeLayout);
        experienceRelativeLayout = (RelativeLayout) findViewById(R.id.userinfo_info_resume_experience_relativeLayout);
        infoRelativeLayout = (RelativeLayout) findViewById(R.id.userinfo_mine_info_relativeLayout);
        eduRelativeLayout = (RelativeLayout) findViewById(R.id.userinfo_info_resume_edu_relativeLayout);
        advantageRelativeLayout = (RelativeLayout) findViewById(R.id.userinfo_info_resume_advantage_relativeLayout);
        experienceListview = (MyListView) findViewById(R.id.userinfo_info_resume_experience_listview);
        eduListview = (MyListView) findViewById(R.id.userinfo_info_resume_edu_listview);
        imageview = (ImageView) findViewById(R.id.userinfo_info_resume_imageview);
        name = (TextView)findViewById(R.id.userinfo_mine_name);
        advantage = (TextView)findViewById(R.id.userinfo_info_resume_advantage);
        sex = (TextView)findViewById(R.id.userinfo_mine_sex);

        wantRelativeLayout.setOnClickListener(this);
        experienceRelativeLayout.setOnClickListener(this);
        infoRelativeLayout.setOnClickListener(this);
        eduRelativeLayout.setOnClickListener(this);
        advantageRelativeLayout.setOnClickListener(this);
    }

    /**
     * Must run after parseData has set resumeUserInfoBean, since it reads from that bean;
     * initValue then shows these values.
     */
    private void getValue(){
        imageviewString = userInfoBean.getImg();
        nameString = resumeUserInfoBean.getTruename();
        sexString = resumeUserInfoBean.getSex();
        advantageString = resumeUserInfoBean.getTb_selfassessment();
    }

    private void initValue(){
        name.setText(nameString);
        sex.setText(sexString);
        advantage.setText(advantageString);
        // The image is requested only for a non-empty URL; otherwise the ImageView keeps what the
        // layout gives it.
        if (imageviewString != null && !imageviewString.equals("")) {
            ImageLoader.getInstance().displayImage(imageviewString, imageview, ImageLoaderUtils.getOptions());
        }
    }

    private void initListener() {
        // Items exist only after parseData, which sets resumeUserInfoBean before the lists, so the
        // bean passed here is already loaded. The clicked entry goes along as resumeExperienceBean
        // for the editor.
        experienceListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("resumeUserInfoBean", resumeUserInfoBean);
                bundle.putSerializable("resumeExperienceBean", resumeExperienceBeanList.get(position));
                i.setClass(ResumeActivity.this,ResumeExperienceActivity.class);
                i.putExtras(bundle);
                startActivityForResult(i,CHANGE_WITH_DATA);
            }
        });

        // The education editor receives its entry under the same resumeExperienceBean key as work
        // entries, since both lists hold ResumeExperienceBean.
        eduListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("resumeUserInfoBean", resumeUserInfoBean);
                bundle.putSerializable("resumeExperienceBean", resumeEduBeanList.get(position));
                i.setClass(ResumeActivity.this,ResumeEduActivity.class);
                i.putExtras(bundle);
                startActivityForResult(i,CHANGE_WITH_DATA);
            }
        });
    }

    /**
     * 修改返回参数
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as leaving an editor with back, leave this screen
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CHANGE_WITH_DATA:
                        // Editors signal a saved change with isChange set to true, as
                        // AdvantageWriteInfoActivity does; this screen then reloads everything
                        // from the server.
                        if (data.getBooleanExtra("isChange", false)) {
                            requestGetInfo();
                        }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Until the resume has loaded there is none to hand on, and its editors stay closed.
        if (resumeUserInfoBean == null) {
            return;
        }
        Intent i = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("resumeUserInfoBean",resumeUserInfoBean);
        switch (v.getId()) {
            case R.id.userinfo_mine_info_relativeLayout:
                i.setClass(this, ResumeInfoActivity.class);
                i.putExtras(bundle);
                startActivityForResult(i, CHANGE_WITH_DATA);
                break;
            case R.id.userinfo_info_resume_want_relativeLayout:
                i.setClass(this, ResumeWantActivity.class);
                i.putExtras(bundle);
                startActivityForResult(i, CHANGE_WITH_DATA);
                break;
            // The section rows for experience and education open their editors with only the
            // resume bean, without an entry.
            case R.id.userinfo_info_resume_experience_relativeLayout:
                i.setClass(this,ResumeExperienceActivity.class);
                i.putExtras(bundle);
                startActivityForResult(i, CHANGE_WITH_DATA);
                break;
            case R.id.userinfo_info_resume_edu_relativeLayout:
                i.setClass(this,ResumeEduActivity.class);
                i.putExtras(bundle);
                startActivityForResult(i, CHANGE_WITH_DATA);
                break;
            case R.id.userinfo_info_resume_advantage_relativeLayout:
                i.setClass(this,AdvantageWriteInfoActivity.class);
                // The current self-assessment goes under "edit" so the editor starts prefilled
                // with it.
                i.putExtra("edit", advantageString);
                i.putExtras(bundle);
                startActivityForResult(i,CHANGE_WITH_DATA);
                break;
        }

    }

    /**
     * Adapter used for both lists, one instance per list; rows are recycled with a ViewHolder kept
     * in each row's tag.
     */
    class ListAdapter extends BaseAdapter {
        private List<ResumeExperienceBean> list;
        private ResumeExperienceBean resumeExperienceBean;

        private LayoutInflater inflater = LayoutInflater.from(ResumeActivity.this);

        public ListAdapter(List<ResumeExperienceBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public ResumeExperienceBean getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new row is inflated only when none is offered for reuse; a recycled row already
            // carries its holder in its tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.userinfo_resume_exprience_item, null);
                viewHolder = new ViewHolder();
                viewHolder.name = (TextView) convertView.findViewById(R.id.userinfo_info_resume_experience_item_name);
                viewHolder.date = (TextView) convertView.findViewById(R.id.userinfo_info_resume_experience_item_time);

                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The shared resumeExperienceBean field is overwritten on every call and used only
            // within that call.
            resumeExperienceBean = list.get(position);

            viewHolder.name.setText(resumeExperienceBean.getTb_unitname());

            // The time line fills the format string with the start and end days, each passed
            // through StringUtil.removeDay first.
            String timeString = String.format(getString(R.string.userinfo_info_resume_experience_item_time),
                    StringUtil.removeDay(resumeExperienceBean.getTb_startday()),
                    StringUtil.removeDay(resumeExperienceBean.getTb_endday()));
            viewHolder.date.setText(timeString);

            return convertView;
        }

        class ViewHolder {
            public TextView name,date;
        }
    }

    private void requestGetInfo(){
        requestDialog = new RequestDialogFragment();
        // The request carries no parameters.
        RequestParams params = new RequestParams();
        API.get(Config.MY_RESUMES_INFO, params, new APICallback() {
            @Override
            public void onStart() {
                super.onStart();
                requestDialog.show(getSupportFragmentManager(), "dialog");
            }

            @Override
            public void onSuccess(JSONObject response) {
                Log.i("TAG", App.getInstance().getResources().getString(R.string.response_result)+response.toString());
                requestDialog.dismiss();
                if(response.optInt("success") == 1){
                    String data = response.optString("data");
                    // The raw data string is cached under the endpoint key before parsing, so the
                    // cache holds the last successful reply even if parsing then fails.
                    ACache.getInstance().put(Config.MY_RESUMES_INFO, data);
                    parseData(data);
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

    private void parseData(String data){
        try {
            JSONObject jsonObject = new JSONObject(data);
            // The resume object is parsed first, because getValue and the item-click handlers rely
            // on it being set.
            resumeUserInfoBean = new Gson().fromJson(jsonObject.optString("resumes_obj"), ResumeUserInfoBean.class);
            // The bean's toString form is stored under RESUME_INFO.
            SharedPrefsUtil.putValue(Config.RESUME_INFO, resumeUserInfoBean.toString());
            resumeExperienceBeanList = new Gson().fromJson(jsonObject.optString("work_experience_list"),new TypeToken<List<ResumeExperienceBean>>(){}.getType());
            resumeEduBeanList = new Gson().fromJson(jsonObject.optString("education_experience_list"),new TypeToken<List<ResumeExperienceBean>>(){}.getType());

            // New adapters are needed because the list fields now point at the freshly parsed
            // lists, not the ones the old adapters hold.
            listAdapter = new ListAdapter(resumeExperienceBeanList);
            experienceListview.setAdapter(listAdapter);

            listAdapter = new ListAdapter(resumeEduBeanList);
            eduListview.setAdapter(listAdapter);

            // getValue, then initValue, copies the new resume fields into the header views; this
            // order matters.
            getValue();
            initValue();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
