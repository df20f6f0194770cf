/*
 * Shows the guide pages in a ViewPager, set up once in onCreate after the layout is inflated. The
 * adapter is built with the support fragment manager, which owns the page fragments.
 */
package com.belvoto.landawang.activity.welcome;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.belvoto.landawang.R;
import com.belvoto.landawang.activity.base.TransparentStatusBarActivity;

/**
 * First-run guide: three GuideFragment pages; the last one leads to the login screen.
 */
public class GuideActivity extends TransparentStatusBarActivity {

    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_guide);
        viewPager = (ViewPager) findViewById(R.id.welcome_guide_viewpager);
        viewPager.setAdapter(new GuideFragmentPagerAdapter(getSupportFragmentManager()));
    }
}
