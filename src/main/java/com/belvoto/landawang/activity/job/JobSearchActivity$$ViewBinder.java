/*
 * Connects a JobSearchActivity to its layout. bind looks up each required view by id in the
 * source, casts it into the matching target field, and attaches debounced click handlers to the
 * place row and the concle row. unbind clears the same six fields. bind needs the layout to be set
 * on the source already, because every lookup is required.
 */
package com.belvoto.landawang.activity.job;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvoto.landawang.R;
import com.belvoto.landawang.widget.FlowTagView;

public class JobSearchActivity$$ViewBinder<T extends JobSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the click method, so a failed lookup reports
    // which binding it belongs to.
    view = (View) finder.findRequiredView(source, R.id.job_search_mian_place_relativeLayout, "field 'placeRelativeLayout' and method 'placeRelativeLayout'");
    target.placeRelativeLayout = (RelativeLayout) finder.castView(view, R.id.job_search_mian_place_relativeLayout, "field 'placeRelativeLayout'");
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap calls
    // placeRelativeLayout, and opens the city picker, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.placeRelativeLayout();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.job_search_mian_place, "field 'place'");
    target.place = (TextView) finder.castView(view, R.id.job_search_mian_place, "field 'place'");
    view = (View) finder.findRequiredView(source, R.id.job_search_mian_content, "field 'content'");
    target.content = (EditText) finder.castView(view, R.id.job_search_mian_content, "field 'content'");
    view = (View) finder.findRequiredView(source, R.id.job_search_mian_concle_relativeLayout, "field 'concleRelativeLayout' and method 'concleRelativeLayout'");
    target.concleRelativeLayout = (RelativeLayout) finder.castView(view, R.id.job_search_mian_concle_relativeLayout, "field 'concleRelativeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.concleRelativeLayout();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.job_search_mian_concle, "field 'concle'");
    target.concle = (TextView) finder.castView(view, R.id.job_search_mian_concle, "field 'concle'");
    view = (View) finder.findRequiredView(source, R.id.job_search_main_tagView, "field 'tagView'");
    target.tagView = (FlowTagView) finder.castView(view, R.id.job_search_main_tagView, "field 'tagView'");
  }

  /**
   * Nulling every bound field stops the target from holding references to views after unbind.
   */
  @Override public void unbind(T target) {
    target.placeRelativeLayout = null;
    target.place = null;
    target.content = null;
    target.concleRelativeLayout = null;
    target.concle = null;
    target.tagView = null;
  }
}
