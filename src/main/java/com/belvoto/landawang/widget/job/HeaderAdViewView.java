/*
 * Shows a banner ViewPager of fixed height whose pages are images built from resource ids given as
 * strings. The adapter reads the list passed in on every call, and each page's ImageView is both
 * the page and its key.
 */
package com.belvoto.landawang.widget.job;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Ad banner: one page per image; each item is a resource id written as a decimal string.
 */
public class HeaderAdViewView extends ViewPager {

    public HeaderAdViewView(Context context, final List<String> list) {
        super(context);
        // 120 dp turned into pixels: at density 2 the banner is 240 px high.
        int height = (int) (120 * context.getResources().getDisplayMetrics().density);
        // RecyclerView layout params with full width and fixed height let the banner be used as a
        // row of a RecyclerView.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself, so identity matches a page to its
                // key.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Each item must be the decimal form of a drawable id; any other text makes
                // parseInt throw.
                image.setImageResource(Integer.parseInt(list.get(position)));
                // Pages added here are removed in destroyItem, so the pager holds only the pages
                // it keeps alive.
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }
}
