/*
 * Sets the job detail layout and title text in the base class's initView(Bundle) override, then
 * calls a private no-argument initView, which is empty.
 */
package com.belvoto.landawang.activity.job;

import android.os.Bundle;

import com.belvoto.landawang.R;
import com.belvoto.landawang.activity.base.TitleBaseActivity;

public class JobDetailActivity extends TitleBaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.job_detial);
        setTitleText(getString(R.string.job_detail_title));
        initView();
    }

    private void initView(){

    }
}
