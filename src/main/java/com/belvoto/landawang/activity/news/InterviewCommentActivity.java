/*
 * Screen that shows the interview comment layout under a title bar; its initView hook sets the
 * content view first, then the title from resources, then runs an empty local setup step.
 */
package com.belvoto.landawang.activity.news;

import android.os.Bundle;

import com.belvoto.landawang.R;
import com.belvoto.landawang.activity.base.TitleBaseActivity;

public class InterviewCommentActivity extends TitleBaseActivity {

    /**
     * Sets the layout before the title, so that the title bar from the layout exists when
     * setTitleText runs.
     */
    @Override protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.news_interview_comment);
        setTitleText(getString(R.string.news_interview_comment_title));
        initView();
    }

    private void initView() {

    }
}
