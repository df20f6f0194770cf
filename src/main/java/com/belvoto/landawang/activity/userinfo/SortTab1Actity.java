/*
 * First step of a two-screen trade picker. It shows the top-level dictionary entries for code "16"
 * as selectable tags. Tapping a tag opens SortTab2Actity with that entry and waits for its result.
 * When the second screen returns OK, this screen copies that result's "job" and "sort" extras into
 * its own result and finishes, so the caller receives both choices in one reply.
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
 * 行业选择
 *
 */
public class SortTab1Actity extends TitleBaseActivity {
    /**
     * The request code only needs to be distinct among the requests this activity starts;
     * onActivityResult matches on it.
     */
    private static final int SORT_WITH_DATA = 1886;
    List<DictFirstBean> list = new ArrayList<DictFirstBean>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.userinfo_sort_tab);
        setTitleText(getString(R.string.userinfo_info_sort_title));
        // The list must be loaded before tagView.datas(list) is called, because the tag view is
        // given this list.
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
                        i.setClass(SortTab1Actity.this, SortTab2Actity.class);
                        Bundle bundle = new Bundle();
                        // The tapped entry is passed under the "DictFirstBean" key, which is the
                        // key SortTab2Actity reads.
                        bundle.putSerializable("DictFirstBean", list.get(position));
                        i.putExtras(bundle);
                        startActivityForResult(i, SORT_WITH_DATA);

                    }
                }).commit();
    }

    private void initData() {
        list = DictUtil.getDictFirst("16");
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // If the second screen is left without a choice, this screen stays open and returns
        // nothing.
        if (resultCode == Activity.RESULT_OK) {
            Intent i;

            switch (requestCode) {

                case SORT_WITH_DATA:
                    DictFirstBean job = (DictFirstBean) data.getSerializableExtra("job");
                    DictFirstBean sort = (DictFirstBean) data.getSerializableExtra("sort");
                    i = new Intent();
                    Bundle bundle2 = new Bundle();
                    bundle2.putSerializable("job", job);
                    bundle2.putSerializable("sort", sort);
                    i.putExtras(bundle2);
                    setResult(Activity.RESULT_OK, i);
                    finish();
                    break;
            }
        }
    }

    public int sp2px(int sp) {
        float scale = getResources().getDisplayMetrics().scaledDensity;
        // Converts to pixels with rounding: 14 sp at a scaledDensity of 2.75 is 38.5, plus 0.5
        // gives 39.0, which truncates to 39.
        return (int) (sp * scale + 0.5f);
    }

    public int dp2px(int dp) {
        float scale = getResources().getDisplayMetrics().density;
        // Uses density instead of scaledDensity, so the user's font-size setting has no effect.
        // For example, 37 dp at 1.5 is 55.5, plus 0.5 gives 56.
        return (int) (dp * scale + 0.5f);
    }
}
