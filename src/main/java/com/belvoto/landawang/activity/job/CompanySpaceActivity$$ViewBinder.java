/*
 * Connects a CompanySpaceActivity to the views of its layout and disconnects it again. bind looks
 * up each view by its id inside source through the Finder, casts it to the field's declared type
 * and stores it on the target, then sends clicks on the back view to backOnClick. unbind sets the
 * same thirteen view fields back to null. bind has to run after the layout is set, as the
 * activity's onCreate does, or the lookups find nothing.
 */
package com.belvoto.landawang.activity.job;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.belvoto.landawang.R;

/**
 * Generic over T so the same binder also serves subclasses of CompanySpaceActivity; it writes the
 * activity's package-private fields directly, which is why it sits in the same package.
 */
public class CompanySpaceActivity$$ViewBinder<T extends CompanySpaceActivity> implements ViewBinder<T> {
  /**
   * source is where the views are searched; with ButterKnife.bind(activity) it is the activity
   * itself. findRequiredView throws an exception naming the field when an id is absent, so every
   * one of these views must exist in the layout.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.job_head_hunter_space_attention_num, "field 'attentionNum'");
    // castView casts to the field's type; a view of another class under this id makes it throw,
    // again naming the field.
    target.attentionNum = finder.castView(view, R.id.job_head_hunter_space_attention_num, "field 'attentionNum'");
    view = finder.findRequiredView(source, R.id.job_head_hunter_space_name, "field 'name'");
    target.name = finder.castView(view, R.id.job_head_hunter_space_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.job_head_hunter_space_ratingbar, "field 'ratingbar'");
    target.ratingbar = finder.castView(view, R.id.job_head_hunter_space_ratingbar, "field 'ratingbar'");
    view = finder.findRequiredView(source, R.id.job_head_hunter_space_tagView, "field 'tagView'");
    target.tagView = finder.castView(view, R.id.job_head_hunter_space_tagView, "field 'tagView'");
    view = finder.findRequiredView(source, R.id.job_head_hunter_space_feedback_time, "field 'feedbackTime'");
    target.feedbackTime = finder.castView(view, R.id.job_head_hunter_space_feedback_time, "field 'feedbackTime'");
    view = finder.findRequiredView(source, R.id.job_head_hunter_space_feedback_time_unit, "field 'unit'");
    target.unit = finder.castView(view, R.id.job_head_hunter_space_feedback_time_unit, "field 'unit'");
    view = finder.findRequiredView(source, R.id.job_head_hunter_space_disposal_num, "field 'disposalNum'");
    target.disposalNum = finder.castView(view, R.id.job_head_hunter_space_disposal_num, "field 'disposalNum'");
    view = finder.findRequiredView(source, R.id.job_head_hunter_space_radiogroup1, "field 'radiogroup1'");
    target.radiogroup1 = finder.castView(view, R.id.job_head_hunter_space_radiogroup1, "field 'radiogroup1'");
    view = finder.findRequiredView(source, R.id.job_head_hunter_space_radiobutton1, "field 'radiobutton1'");
    target.radiobutton1 = finder.castView(view, R.id.job_head_hunter_space_radiobutton1, "field 'radiobutton1'");
    view = finder.findRequiredView(source, R.id.job_head_hunter_space_radiobutton2, "field 'radiobutton2'");
    target.radiobutton2 = finder.castView(view, R.id.job_head_hunter_space_radiobutton2, "field 'radiobutton2'");
    view = finder.findRequiredView(source, R.id.job_company_space_introduce, "field 'introduce'");
    target.introduce = finder.castView(view, R.id.job_company_space_introduce, "field 'introduce'");
    view = finder.findRequiredView(source, R.id.job_company_space_show_all, "field 'isShowAll'");
    target.isShowAll = finder.castView(view, R.id.job_company_space_show_all, "field 'isShowAll'");
    view = finder.findRequiredView(source, R.id.job_company_space_show_relativeLayout, "field 'showRelativeLayout'");
    target.showRelativeLayout = finder.castView(view, R.id.job_company_space_show_relativeLayout, "field 'showRelativeLayout'");
    // The back view is fetched only to attach a listener and is not kept in any field.
    view = finder.findRequiredView(source, R.id.job_head_hunter_space_back, "method 'backOnClick'");
    // The debouncing listener ignores further clicks until a reset posted by the first click has
    // run, so a quick double tap calls backOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.backOnClick();
      }
    });
  }

  /**
   * After this, any code that reads these thirteen fields gets null; the back view was never
   * stored, so there is nothing of it to clear here.
   */
  @Override public void unbind(T target) {
    target.attentionNum = null;
    target.name = null;
    target.ratingbar = null;
    target.tagView = null;
    target.feedbackTime = null;
    target.unit = null;
    target.disposalNum = null;
    target.radiogroup1 = null;
    target.radiobutton1 = null;
    target.radiobutton2 = null;
    target.introduce = null;
    target.isShowAll = null;
    target.showRelativeLayout = null;
  }
}
