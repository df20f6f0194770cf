/*
 * Second step of the picker. It reads the top-level entry passed under "DictFirstBean" and shows
 * that entry's sub-entries as tags. Tapping one returns the tapped entry as "job" and the passed
 * entry as "sort" with RESULT_OK, then finishes. SortTab1Actity forwards both values to its own
 * caller.
 */
package com.belvoto.landawang.activity.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import com.belvoto.landawang.R;
import com.belvoto.landawang.activity.base.TitleBaseActivity;
import com.belvoto.landawang.bean.DictFirstBean;
import com.belvoto.landawang.utils.DictUtil;
import com.belvoto.landawang.widget.FlowTagView;

import java.util.ArrayList;
import java.util.List;

/**
 * 职业选择
 */
public class SortTab2Actity extends TitleBaseActivity {
    DictFirstBean dictFirstBean;
    List<DictFirstBean> list = new ArrayList<DictFirstBean>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.userinfo_sort_tab);
        setTitleText(getString(R.string.userinfo_info_job_title));

        // The entry must be read before initData, because getDictSecond builds the list from it.
        dictFirstBean = (DictFirstBean) getIntent().getSerializableExtra("DictFirstBean");

        initData();
        final Resources res = getResources();
        FlowTagView tagView = (FlowTagView) findViewById(R.id.tagView);
        tagView.datas(list).textColor(res.getColor(R.color.text_black),
                res.getColor(android.R.color.white))
                .textSize(sp2px(14))
                .backgroundColor(res.getColor(android.R.color.darker_gray),
                        res.getColor(R.color.main_red)).itemHeight(dp2px(30))
                .padding(dp2px(10), dp2px(10), dp2px(37))
                .listener(new FlowTagView.OnTagSelectedListener() {

                    @Override
                    public void onTagSelected(FlowTagView view, int position) {
                        Intent i = new Intent();
                        Bundle bundle = new Bundle();
                        // These keys must match the ones SortTab1Actity reads in onActivityResult.
                        bundle.putSerializable("job", list.get(position));
                        bundle.putSerializable("sort", dictFirstBean);
                        i.putExtras(bundle);
                        setResult(Activity.RESULT_OK, i);
                        // Finishing right after setResult returns the chosen pair at once, without
                        // a confirm step.
                        finish();
                    }
                }).commit();
    }

    private void initData() {
        list = DictUtil.getDictSecond(dictFirstBean);
    }

    public int sp2px(int sp) {
        // Same rounding as in SortTab1Actity: 14 sp at a scaledDensity of 2.0 gives 28.5, which
        // truncates to 28.
        float scale = getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

    public int dp2px(int dp) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
