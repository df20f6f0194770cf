/*
 * Shows the user's followed items as two swipeable pages, the company list and the head-hunter
 * list, with a two-button tab strip above them. The tab strip and the pager drive each other:
 * checking a button moves the pager, and settling on a page checks the matching button. Each
 * checked tab is marked by red text and a visible underline. Both fragments are built once in
 * initData and handed to the pager through MyViewPagerAdapter.
 */
package com.belvoto.landawang.activity.userinfo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.belvoto.landawang.R;
import com.belvoto.landawang.activity.base.TitleBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class AttentionActivity extends TitleBaseActivity implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private List<Fragment> fragmentList;
    private MyViewPagerAdapter myAdapter;
    private RadioGroup radiogroup1;
    private RadioButton radiobutton1;
    private RadioButton radiobutton2;
    private View line1;
    private View line2;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.userinfo_attention);
        setTitleText(getString(R.string.userinfo_info_attention_title));
        // fragmentList must be filled before the adapter below is created, because its count and
        // items are read straight from that list.
        initData();
        initView();
        // initView must run before initListener, since the listener is attached to radiogroup1,
        // which initView looks up.
        initListener();

        myAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(myAdapter);
        // This runs after the listener is attached, so the first tab's colour and underline are
        // applied through the same listener path as a user tap.
        radiobutton1.setChecked(true);
    }


    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.userinfo_attention_viewpager);
        radiogroup1 = (RadioGroup) findViewById(R.id.userinfo_attention_radiogroup1);
        radiobutton1 = (RadioButton) findViewById(R.id.userinfo_attention_radiobutton1);
        radiobutton2 = (RadioButton) findViewById(R.id.userinfo_attention_radiobutton2);
        line1 = findViewById(R.id.userinfo_attention_line1);
        line2 = findViewById(R.id.userinfo_attention_line2);
        viewPager.setOnPageChangeListener(this);
    }



    private void initListener() {
        radiogroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each branch moves the pager and restyles both buttons and both underlines
                // together, so exactly one tab stays highlighted.
                if (checkedId == radiobutton1.getId()) {
                    viewPager.setCurrentItem(0);
                    radiobutton1.setTextColor(getResources().getColor(R.color.main_red));
                    radiobutton2.setTextColor(getResources().getColor(R.color.text_black));
                    line1.setVisibility(View.VISIBLE);
                    line2.setVisibility(View.INVISIBLE);
                } else if (checkedId == radiobutton2.getId()) {
                    viewPager.setCurrentItem(1);
                    radiobutton1.setTextColor(getResources().getColor(R.color.text_black));
                    radiobutton2.setTextColor(getResources().getColor(R.color.main_red));
                    line1.setVisibility(View.INVISIBLE);
                    line2.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initData() {
        fragmentList = new ArrayList<>();

        fragmentList.add(new AttentionCompanyFragment());
        fragmentList.add(new AttentionHeadHunterFragment());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Calling setChecked fires the group listener, which calls setCurrentItem on the page
        // already shown and reapplies the tab styling.
        if (position == 0) {
            radiobutton1.setChecked(true);
        }else if (position == 1){
            radiobutton2.setChecked(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Serves the fragments by position from fragmentList; position 0 is the company list and
     * position 1 is the head-hunter list, matching the two radio buttons.
     */
    public class MyViewPagerAdapter extends FragmentPagerAdapter {

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }
}
