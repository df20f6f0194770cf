/*
 * Binds the fragment's single tag view from the inflated root, failing if the id is absent, and
 * clears the field on unbind so the fragment drops the view.
 */
package com.belvoto.landawang.activity.job;

import android.view.View;

import butterknife.ButterKnife;

import com.belvoto.landawang.R;
import com.belvoto.landawang.widget.FlowTagView;

public class JobSearchHotFragment$$ViewBinder<T extends JobSearchHotFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.job_search_main_tagView, "field 'tagView'");
    target.tagView = (FlowTagView) finder.castView(view, R.id.job_search_main_tagView, "field 'tagView'");
  }

  @Override public void unbind(T target) {
    target.tagView = null;
  }
}
