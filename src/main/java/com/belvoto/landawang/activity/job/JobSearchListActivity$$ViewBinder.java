/*
 * Finds each annotated view of the activity in the given source by id, casts it into the matching
 * field, and gives the five clickable layouts a click handler that calls the activity's method.
 * bind needs the layout to be in place already, because every lookup here is required. unbind
 * clears the same nine fields.
 */
package com.belvoto.landawang.activity.job;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belvoto.landawang.R;

/**
 * Typed on T, so the same binder serves the activity or a subclass of it. Each field it writes
 * must be visible to this class, not private.
 */
public class JobSearchListActivity$$ViewBinder<T extends JobSearchListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * One view variable is reused for all nine lookups. The third argument of each find and cast
   * names the field and method, so a missing id or a wrong view type fails with a message that
   * points at this binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.job_search_mian_cnacle_relativeLayout, "field 'cnacleRelativeLayout' and method 'concleRelativeLayout'");
    target.cnacleRelativeLayout = finder.castView(view, R.id.job_search_mian_cnacle_relativeLayout, "field 'cnacleRelativeLayout'");
    // DebouncingOnClickListener drops a click that comes too soon after another, so a double tap
    // cannot start two pickers or two searches. The clicked view passed in is ignored, because
    // each handler takes no parameters.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.concleRelativeLayout();
      }
    });
    view = finder.findRequiredView(source, R.id.job_search_mian_concle_relativeLayout2, "field 'searchRelativeLayout' and method 'searchRelativeLayout'");
    target.searchRelativeLayout = finder.castView(view, R.id.job_search_mian_concle_relativeLayout2, "field 'searchRelativeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.searchRelativeLayout();
      }
    });
    view = finder.findRequiredView(source, R.id.job_search_mian_list_salary_relativeLayout, "field 'salaryRelativeLayout' and method 'salaryRelativeLayoutClick'");
    target.salaryRelativeLayout = finder.castView(view, R.id.job_search_mian_list_salary_relativeLayout, "field 'salaryRelativeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.salaryRelativeLayoutClick();
      }
    });
    view = finder.findRequiredView(source, R.id.job_search_mian_list_experience_relativeLayout, "field 'experienceRelativeLayout' and method 'experienceRelativeLayoutClick'");
    target.experienceRelativeLayout = finder.castView(view, R.id.job_search_mian_list_experience_relativeLayout, "field 'experienceRelativeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.experienceRelativeLayoutClick();
      }
    });
    view = finder.findRequiredView(source, R.id.job_search_mian_list_edu_relativeLayout, "field 'eduRelativeLayout' and method 'eduRelativeLayoutClick'");
    target.eduRelativeLayout = finder.castView(view, R.id.job_search_mian_list_edu_relativeLayout, "field 'eduRelativeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.eduRelativeLayoutClick();
      }
    });
    // The three filter labels and the search box only get fields here, with no click handling.
    view = finder.findRequiredView(source, R.id.job_search_mian_list_salary, "field 'salary'");
    target.salary = finder.castView(view, R.id.job_search_mian_list_salary, "field 'salary'");
    view = finder.findRequiredView(source, R.id.job_search_mian_list_experience, "field 'experience'");
    target.experience = finder.castView(view, R.id.job_search_mian_list_experience, "field 'experience'");
    view = finder.findRequiredView(source, R.id.job_search_mian_list_edu, "field 'edu'");
    target.edu = finder.castView(view, R.id.job_search_mian_list_edu, "field 'edu'");
    view = finder.findRequiredView(source, R.id.job_search_mian_content, "field 'content'");
    target.content = finder.castView(view, R.id.job_search_mian_content, "field 'content'");
  }

  /**
   * Only the fields go back to null. The click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.cnacleRelativeLayout = null;
    target.searchRelativeLayout = null;
    target.salaryRelativeLayout = null;
    target.experienceRelativeLayout = null;
    target.eduRelativeLayout = null;
    target.salary = null;
    target.experience = null;
    target.edu = null;
    target.content = null;
  }
}
