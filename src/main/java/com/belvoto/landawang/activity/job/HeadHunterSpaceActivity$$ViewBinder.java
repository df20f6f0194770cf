/*
 * Connects a HeadHunterSpaceActivity to the views of its layout and disconnects it again. bind
 * looks each view up by id in source, casts it to the field's type and stores it, then sends
 * clicks on the back view to backOnClick; unbind sets the ten view fields back to null. Most ids
 * match those the CompanySpaceActivity binder requires, so both layouts must contain views with
 * them.
 */
package com.belvoto.landawang.activity.job;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.belvoto.landawang.R;

/**
 * Writes the activity's package-private fields directly, which is why it is in the same package; T
 * lets it also bind subclasses.
 */
public class HeadHunterSpaceActivity$$ViewBinder<T extends HeadHunterSpaceActivity> implements ViewBinder<T> {
  /**
   * Each findRequiredView throws, naming the field, if the id is missing under source, so the
   * layout must contain all ten field views and the back view.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.job_head_hunter_space_attention_num, "field 'attentionNum'");
    target.attentionNum = finder.castView(view, R.id.job_head_hunter_space_attention_num, "field 'attentionNum'");
    view = finder.findRequiredView(source, R.id.job_head_hunter_space_imageview, "field 'imageview'");
    // The image view is cast to the field's type, RoundImageView; a view of another class with
    // this id makes castView throw.
    target.imageview = finder.castView(view, R.id.job_head_hunter_space_imageview, "field 'imageview'");
    view = finder.findRequiredView(source, R.id.job_head_hunter_space_name, "field 'name'");
    target.name = finder.castView(view, R.id.job_head_hunter_space_name, "field 'name'");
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
    view = finder.findRequiredView(source, R.id.job_head_hunter_space_back, "method 'backOnClick'");
    // Repeat clicks are ignored until a reset posted by the first click has run, so a double tap
    // calls backOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.backOnClick();
      }
    });
  }

  /**
   * Only the ten fields are cleared; the back view was never stored, so there is nothing of it to
   * release here.
   */
  @Override public void unbind(T target) {
    target.attentionNum = null;
    target.imageview = null;
    target.name = null;
    target.tagView = null;
    target.feedbackTime = null;
    target.unit = null;
    target.disposalNum = null;
    target.radiogroup1 = null;
    target.radiobutton1 = null;
    target.radiobutton2 = null;
  }
}
