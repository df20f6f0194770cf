/*
 * Assigns each view that NewsFragment marks with @Bind, looking it up by id in the layout passed
 * as source, and clears those fields again in unbind. Each lookup is required, so a layout lacking
 * one of the ids fails at bind time, and the quoted field name tells which one.
 */
package com.belvoto.landawang;

import android.view.View;

import butterknife.ButterKnife;

public class NewsFragment$$ViewBinder<T extends com.belvoto.landawang.NewsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView converts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.news_fragment_title, "field 'title'");
    target.title = finder.castView(view, R.id.news_fragment_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.news_fragment_viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.news_fragment_viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.news_fragment_radiogroup1, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.news_fragment_radiogroup1, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.news_fragment_radiobutton1, "field 'radiobutton1'");
    target.radiobutton1 = finder.castView(view, R.id.news_fragment_radiobutton1, "field 'radiobutton1'");
    view = finder.findRequiredView(source, R.id.news_fragment_radiobutton2, "field 'radiobutton2'");
    target.radiobutton2 = finder.castView(view, R.id.news_fragment_radiobutton2, "field 'radiobutton2'");
    view = finder.findRequiredView(source, R.id.news_fragment_radiobutton3, "field 'radiobutton3'");
    target.radiobutton3 = finder.castView(view, R.id.news_fragment_radiobutton3, "field 'radiobutton3'");
    view = finder.findRequiredView(source, R.id.news_fragment_line1, "field 'line1'");
    // The underline fields are plain Views, so the found view is stored without castView.
    target.line1 = view;
    view = finder.findRequiredView(source, R.id.news_fragment_line2, "field 'line2'");
    target.line2 = view;
    view = finder.findRequiredView(source, R.id.news_fragment_line3, "field 'line3'");
    target.line3 = view;
  }

  /**
   * Nulls every bound field so the fragment no longer holds views from a layout it has left.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.viewPager = null;
    target.radioGroup = null;
    target.radiobutton1 = null;
    target.radiobutton2 = null;
    target.radiobutton3 = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;
  }
}
