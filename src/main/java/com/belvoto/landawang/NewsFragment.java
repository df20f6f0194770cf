/*
 * Hosts three pages in a ViewPager under a tab bar of three radio buttons, each with an underline
 * view, and keeps the bar and the pager in step both ways. Checking a button moves the pager and
 * restyles the tabs. Settling on a page checks the matching button, which runs the same restyling.
 * Pages are created once in initData and served by index from a FragmentPagerAdapter on the child
 * fragment manager; the first and third slots each hold their own InterviewNoticeFragment
 * instance.
 */
package com.belvoto.landawang;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belvoto.landawang.activity.news.InterviewNoticeFragment;
import com.belvoto.landawang.activity.news.SendStatusFragment;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends Fragment implements ViewPager.OnPageChangeListener {
    @Bind(R.id.news_fragment_title)
    TextView title;
    @Bind(R.id.news_fragment_viewpager)
    ViewPager viewPager;
    @Bind(R.id.news_fragment_radiogroup1)
    RadioGroup radioGroup;
    @Bind(R.id.news_fragment_radiobutton1)
    RadioButton radiobutton1;
    @Bind(R.id.news_fragment_radiobutton2)
    RadioButton radiobutton2;
    @Bind(R.id.news_fragment_radiobutton3)
    RadioButton radiobutton3;
    @Bind(R.id.news_fragment_line1)
    View line1;
    @Bind(R.id.news_fragment_line2)
    View line2;
    @Bind(R.id.news_fragment_line3)
    View line3;
    /**
     * Fixed page list; its indexes must match the button order used in the check listener and
     * onPageSelected.
     */
    private List<Fragment> fragmentList;
    private MyViewPagerAdapter myAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.news_fragment, container, false);
        ButterKnife.bind(this, v);
        initView();
        title.setText(getResources().getString(R.string.news_title));
        return v;
    }

    private void initView() {
        // Pages and the check listener must exist before radiobutton1 is checked, so that check
        // runs the listener against a ready pager.
        initData();
        initListener();
        // The child fragment manager ties the pages to this fragment rather than to the activity.
        myAdapter = new MyViewPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(myAdapter);
        viewPager.setOnPageChangeListener(this);
        radiobutton1.setChecked(true);
    }

    private void initListener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each branch moves the pager to its index, colours the chosen tab main_red and
                // the others text_black, and shows only its own underline.
                if (checkedId == radiobutton1.getId()) {
                    viewPager.setCurrentItem(0);
                    radiobutton1.setTextColor(getResources().getColor(R.color.main_red));
                    radiobutton2.setTextColor(getResources().getColor(R.color.text_black));
                    radiobutton3.setTextColor(getResources().getColor(R.color.text_black));
                    line1.setVisibility(View.VISIBLE);
                    line2.setVisibility(View.INVISIBLE);
                    line3.setVisibility(View.INVISIBLE);
                } else if (checkedId == radiobutton2.getId()) {
                    viewPager.setCurrentItem(1);
                    radiobutton1.setTextColor(getResources().getColor(R.color.text_black));
                    radiobutton3.setTextColor(getResources().getColor(R.color.text_black));
                    radiobutton2.setTextColor(getResources().getColor(R.color.main_red));
                    line1.setVisibility(View.INVISIBLE);
                    line3.setVisibility(View.INVISIBLE);
                    line2.setVisibility(View.VISIBLE);
                } else if (checkedId == radiobutton3.getId()) {
                    viewPager.setCurrentItem(2);
                    radiobutton1.setTextColor(getResources().getColor(R.color.text_black));
                    radiobutton2.setTextColor(getResources().getColor(R.color.text_black));
                    radiobutton3.setTextColor(getResources().getColor(R.color.main_red));
                    line1.setVisibility(View.INVISIBLE);
                    line2.setVisibility(View.INVISIBLE);
                    line3.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initData() {
        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(new InterviewNoticeFragment());
        fragmentList.add(new SendStatusFragment());
        fragmentList.add(new InterviewNoticeFragment());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The listener then calls setCurrentItem with the page already shown; by then the button
        // is checked, so no further change fires and the two do not loop.
        if (position == 0)
            radiobutton1.setChecked(true);
        else if (position == 1)
            radiobutton2.setChecked(true);
        else if (position == 2)
            radiobutton3.setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public class MyViewPagerAdapter extends FragmentPagerAdapter {

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance; the adapter calls this only when no fragment for that
            // position is already attached.
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            // Three pages, one per tab button.
            return fragmentList.size();
        }
    }
}
