/*
 * Supplies a pager with three guide pages, each a GuideFragment built from its page position.
 */
package com.belvoto.landawang.activity.welcome;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class GuideFragmentPagerAdapter extends FragmentPagerAdapter {
    public GuideFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return GuideFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        // Fixed page count, so getItem only receives positions 0, 1 and 2.
        return 3;
    }
}
