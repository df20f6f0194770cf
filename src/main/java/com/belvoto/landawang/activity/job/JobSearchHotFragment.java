/*
 * Inflates the hot-search layout, binds the tag view, and fills it with the hot-search dictionary
 * entries, each shown by its title. Binding happens in onCreateView and is released in
 * onDestroyView, so the tagView field is only set between those two calls.
 */
package com.belvoto.landawang.activity.job;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belvoto.landawang.R;
import com.belvoto.landawang.app.DictEnum;
import com.belvoto.landawang.bean.DictFirstBean;
import com.belvoto.landawang.utils.DictUtil;
import com.belvoto.landawang.utils.DisplayUtil;
import com.belvoto.landawang.widget.FlowTagView;

import java.util.ArrayList;
import java.util.List;

/**
 * Hot-search tag list. A tap opens the result screen with the tag's text as the query.
 */
public class JobSearchHotFragment extends Fragment {

    @Bind(R.id.job_search_main_tagView) FlowTagView tagView;

    List<DictFirstBean> list = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View root = inflater.inflate(R.layout.job_search_main_fragment_hot, container, false);
        // A fragment has no view lookup of its own, so the inflated root is passed as the source.
        ButterKnife.bind(this, root);
        initTagView();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment instance can outlive its view hierarchy; unbinding nulls tagView so the old
        // views are not held.
        ButterKnife.unbind(this);
    }

    private void initTagView() {
        // Positions reported by the listener index into this same list, so it must be the one
        // given to datas.
        list = DictUtil.getDictFirst(DictEnum.HOT_SEARCH.getIndex());
        Resources resources = getResources();
        tagView.datas(list)
                .textColor(resources.getColor(R.color.text_black), resources.getColor(android.R.color.white))
                .textSize(DisplayUtil.sp2px(14))
                .backgroundColor(resources.getColor(android.R.color.darker_gray), resources.getColor(R.color.main_red))
                .itemHeight(DisplayUtil.dip2px(30))
                .padding(DisplayUtil.dip2px(10), DisplayUtil.dip2px(10), DisplayUtil.dip2px(10))
                .listener(new FlowTagView.OnTagSelectedListener() {
                    @Override
                    public void onTagSelected(FlowTagView view, int position) {
                        Intent i = new Intent();
                        i.setClass(getActivity(), JobSearchListActivity.class);
                        // Unlike the activity's own search, no place extra is sent, and the list
                        // is started without a result callback.
                        i.putExtra("content", list.get(position).getTb_tilte());
                        startActivity(i);
                        // Zero animations make the transition instant, matching the activity's
                        // search path.
                        getActivity().overridePendingTransition(0, 0);
                    }
                })
                        .commit();
    }
}
