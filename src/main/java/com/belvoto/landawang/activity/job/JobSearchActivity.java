/*
 * Job search screen where the user picks a city through a wheel picker and enters a query, by
 * typing or by tapping a hot tag, then opens the result list. The place string comes from the
 * launching intent and the city picker can replace it. The content string is read at submit time,
 * set from a tag, or handed back by the result list. A single right-hand label serves as both
 * search and cancel, switched by a text watcher on the query box. The picker and the list report
 * back through onActivityResult, told apart by the two request codes.
 */
package com.belvoto.landawang.activity.job;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvoto.landawang.R;
import com.belvoto.landawang.activity.base.WheelViewActivity;
import com.belvoto.landawang.app.DictEnum;
import com.belvoto.landawang.bean.DictFirstBean;
import com.belvoto.landawang.utils.DictUtil;
import com.belvoto.landawang.utils.DisplayUtil;
import com.belvoto.landawang.utils.StringUtil;
import com.belvoto.landawang.utils.ToastUtil;
import com.belvoto.landawang.widget.FlowTagView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JobSearchActivity extends AppCompatActivity {

    /**
     * Request codes that tell onActivityResult whether a result came from the city picker or from
     * the result list.
     */
    private static final int CITY_WITH_DATA = 1881;
    private static final int CONTENT_WITH_DATA = 1886;

    @Bind(R.id.job_search_mian_place_relativeLayout) RelativeLayout placeRelativeLayout;
    @Bind(R.id.job_search_mian_place) TextView place;
    @Bind(R.id.job_search_mian_content) EditText content;
    @Bind(R.id.job_search_mian_concle_relativeLayout) RelativeLayout concleRelativeLayout;
    @Bind(R.id.job_search_mian_concle) TextView concle;
    @Bind(R.id.job_search_main_tagView) FlowTagView tagView;

    private DictFirstBean cityDictFirstBean;

    private String placeString;
    private String contentString;

    /**
     * Hot-search entries, replaced in initTagView. Tag positions index into this list, so it must
     * stay the same list passed to the tag view.
     */
    List<DictFirstBean> list = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.job_search_main);
        ButterKnife.bind(this);
        // May be null when the launcher passed no place; checkCommit and the tag listener both
        // treat null as no city chosen.
        placeString = getIntent().getStringExtra("place");
        place.setText(placeString);
        initListener();
        initTagView();
    }

    private void initListener(){
        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input counts as empty: two spaces keep the
                // job_search_mian_concle label, while "a" switches to job_search_mian_search.
                // Calls to content.setText also pass through here.
                if(s.toString().trim().length() > 0){
                    concle.setText(getString(R.string.job_search_mian_search));
                }else{
                    concle.setText(getString(R.string.job_search_mian_concle));
                }
            }
        });
    }

    @OnClick(R.id.job_search_mian_place_relativeLayout)
    public void placeRelativeLayout(){
        Intent i = new Intent();
        i.setClass(JobSearchActivity.this, WheelViewActivity.class);
        // The picker receives the city entries under "listBean" and returns the chosen one under
        // "valueBean".
        i.putExtra("listBean", (Serializable) DictUtil.getDictFirst(DictEnum.CITY.getIndex()));
        startActivityForResult(i, CITY_WITH_DATA);
        overridePendingTransition(R.anim.pop_enter_anim, R.anim.pop_exit_anim);
    }

    @OnClick(R.id.job_search_mian_concle_relativeLayout)
    public void concleRelativeLayout(){
        // Branches on the label text rather than on a flag, so the label must exactly match one of
        // the two strings; any other text makes the tap do nothing.
        String label = concle.getText().toString().trim();
        if(label.equals(getString(R.string.job_search_mian_search))){
            if(checkCommit()){
                goIntent();
            }
        }else if(label.equals(getString(R.string.job_search_mian_concle))){
            finish();
        }
    }

    private boolean checkCommit(){
        // The city is checked before the query, so when both are missing only the first toast
        // appears.
        boolean valid = false;
        contentString = content.getText().toString().trim();
        if(placeString == null){
            ToastUtil.showMessage(getString(R.string.job_search_mian_hot_toast1));
        }else if(StringUtil.isEmpty(contentString)){
            ToastUtil.showMessage(getString(R.string.job_search_mian_hot_toast2));
        }else{
            valid = true;
        }
        return valid;
    }

    private void goIntent(){
        Intent i = new Intent();
        i.setClass(this, JobSearchListActivity.class);
        i.putExtra("place", placeString);
        i.putExtra("content", contentString);
        // Started for a result because onActivityResult reads a "content" extra back from it; the
        // zero animations make the switch instant.
        startActivityForResult(i, CONTENT_WITH_DATA);
        overridePendingTransition(0, 0);
    }

    private void initTagView() {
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
                        // Filling the query box also fires the text watcher, which turns the label
                        // into search. With no city chosen, the tap only fills the box.
                        contentString = list.get(position).getTb_tilte();
                        content.setText(contentString);
                        if(placeString != null){
                            goIntent();
                        }
                    }
                })
                .commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled returns are ignored, leaving place and query unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CITY_WITH_DATA:
                    // Replaces any place passed in the launching intent.
                    cityDictFirstBean = (DictFirstBean) data.getSerializableExtra("valueBean");
                    placeString = cityDictFirstBean.getTb_tilte();
                    place.setText(placeString);
                    break;
                case CONTENT_WITH_DATA:
                    contentString = data.getStringExtra("content");
                    content.setText(contentString);
                    Editable etext = content.getText();
                    // Moves the cursor to the end of the returned query so further typing appends
                    // to it.
                    Selection.setSelection(etext, etext.length());
                    break;
            }
        }
    }
}
