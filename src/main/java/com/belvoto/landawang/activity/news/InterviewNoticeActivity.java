/*
 * Screen that shows the interview notice layout with its title text; the overridden initView hook
 * inflates the layout, sets the title from resources, and then calls a local setup method that has
 * no body.
 */
package com.belvoto.landawang.activity.news;

import android.os.Bundle;

import com.belvoto.landawang.R;
import com.belvoto.landawang.activity.base.TitleBaseActivity;

/**
 * @说明 采访通知
 */
public class InterviewNoticeActivity extends TitleBaseActivity {

    /**
     * Sets the content view before the title, because setTitleText works on views that the layout
     * supplies.
     */
    @Override protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.news_interview_notice);
        setTitleText(getString(R.string.news_interview_notice_title));
        initView();
    }

    private void initView() {

    }
}
