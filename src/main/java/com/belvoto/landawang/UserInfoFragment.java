/*
 * Shows the name, sex and avatar taken from the UserInfoBean returned by UserInfoUtil, and sends
 * taps on five rows to their screens. onCreateView inflates the layout, binds the views, loads the
 * bean, copies its fields into strings (getValue) and writes them into the views (initValue). The
 * same load, copy and show sequence runs again in onActivityResult when the basic-info screen
 * returns RESULT_OK. That row is the only one started for a result. getValue needs userInfoBean to
 * be set, and initValue needs initView to have run.
 */
package com.belvoto.landawang;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvoto.landawang.activity.userinfo.AttentionActivity;
import com.belvoto.landawang.activity.userinfo.CollectionJobActivity;
import com.belvoto.landawang.activity.userinfo.Resume.ResumeActivity;
import com.belvoto.landawang.activity.userinfo.SetActivity;
import com.belvoto.landawang.activity.userinfo.UserInfoBaseActivity;
import com.belvoto.landawang.bean.UserInfoBean;
import com.belvoto.landawang.utils.ImageLoaderUtils;
import com.belvoto.landawang.utils.UserInfoUtil;
import com.nostra13.universalimageloader.core.ImageLoader;


public class UserInfoFragment extends Fragment implements View.OnClickListener{

    /**
     * Only a result carrying this request code reloads the data. Any other code falls through the
     * switch in onActivityResult.
     */
    private static final int USER_INFO_WITH_DATA = 1881;       // 基本资料页面请求码
    private RelativeLayout mineRelativeLayout, resumeRelativeLayout, workRelativeLayout, attentionRelativeLayout, setRelativeLayout;// 完善信息、我的简历、我的收藏、我的关注、设置
    private TextView name, sex;                                // 姓名、性别
    private ImageView imageview;                                // 头像
    private String nameString, sexString;
    private String imageviewString;                            // 头像地址

    private UserInfoBean userInfoBean;       // 缓存信息对象

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.main_userinfo, container, false);
        initView(v);
        // The bean is fetched afresh here and in onActivityResult, so the views show whatever
        // UserInfoUtil returns at that moment.
        userInfoBean = UserInfoUtil.toUserInfoBean();
        getValue();
        initValue();
        return v;
    }

    private void initView(View v) {
        resumeRelativeLayout = (RelativeLayout) v.findViewById(R.id.userinfo_mine_resume_relativeLayout);
        workRelativeLayout = (RelativeLayout) v.findViewById(R.id.userinfo_mine_work_relativeLayout);
        attentionRelativeLayout = (RelativeLayout) v.findViewById(R.id.userinfo_mine_attention_relativeLayout);
        setRelativeLayout = (RelativeLayout) v.findViewById(R.id.userinfo_mine_set_relativeLayout);
        mineRelativeLayout = (RelativeLayout) v.findViewById(R.id.userinfo_mine_relativeLayout);
        imageview = (ImageView) v.findViewById(R.id.userinfo_mine_imageview);
        name = (TextView) v.findViewById(R.id.userinfo_mine_name);
        sex = (TextView) v.findViewById(R.id.userinfo_mine_sex);
        // The fragment is the shared listener for all five rows, and onClick tells them apart by
        // view id.
        mineRelativeLayout.setOnClickListener(this);
        resumeRelativeLayout.setOnClickListener(this);
        workRelativeLayout.setOnClickListener(this);
        attentionRelativeLayout.setOnClickListener(this);
        setRelativeLayout.setOnClickListener(this);
    }

    private void initListener() {
    }

    private void getValue() {
        imageviewString = userInfoBean.getImg();
        nameString = userInfoBean.getTruename();
        sexString = userInfoBean.getSex();
    }

    private void initValue() {
        name.setText(nameString);
        sex.setText(sexString);
        // A null or empty address skips loading and leaves the ImageView as it was. After a
        // refresh, an emptied address therefore keeps the earlier image.
        if (imageviewString != null && !imageviewString.equals("")) {
            ImageLoader.getInstance().displayImage(imageviewString, imageview, ImageLoaderUtils.getOptions());
        }
    }

    @Override
    public void onClick(View v) {
        // One Intent is reused and its target class is set per case. A view id not listed in the
        // switch starts nothing.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.userinfo_mine_relativeLayout:
                intent.setClass(getActivity(), UserInfoBaseActivity.class); // 跳转到基本资料页面
                // Started through the Fragment, so the result comes back to this fragment's
                // onActivityResult with this request code.
                startActivityForResult(intent, USER_INFO_WITH_DATA);
                break;
            case R.id.userinfo_mine_resume_relativeLayout://我的简历
                intent.setClass(getActivity(), ResumeActivity.class);
                startActivity(intent);
                break;
            case R.id.userinfo_mine_work_relativeLayout://我的收藏
                intent.setClass(getActivity(), CollectionJobActivity.class);
                startActivity(intent);
                break;
            case R.id.userinfo_mine_attention_relativeLayout://我的关注
                intent.setClass(getActivity(), AttentionActivity.class);
                startActivity(intent);
                break;
            case R.id.userinfo_mine_set_relativeLayout://我的设置
                intent.setClass(getActivity(), SetActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or other result codes leave the shown data unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case USER_INFO_WITH_DATA:
                    userInfoBean = UserInfoUtil.toUserInfoBean();
                    getValue();
                    initValue();
                    break;
            }
        }
    }

}
