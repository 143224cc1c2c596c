/*
 * Binds and releases the four row views of an InterviewCodeEnterpriseAdapter.ViewHolder. The
 * constructor looks each view up by id inside the row's source view and writes it into the
 * holder's fields. unbind() nulls those fields and the stored target, so a second unbind() throws.
 */
package com.ixneza.ui.interview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixneza.app.R;

public class InterviewCodeEnterpriseAdapter$ViewHolder_ViewBinding<T extends InterviewCodeEnterpriseAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public InterviewCodeEnterpriseAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Butter Knife's required lookups fail at bind time when the row layout lacks the id, so a
    // missing view shows up here rather than later as a null field.
    target.tv_interview_jobname = Utils.findRequiredViewAsType(source, R.id.tv_interview_jobname, "field 'tv_interview_jobname'", TextView.class);
    target.tv_interview_salary = Utils.findRequiredViewAsType(source, R.id.tv_interview_salary, "field 'tv_interview_salary'", TextView.class);
    target.tv_interview_info = Utils.findRequiredViewAsType(source, R.id.tv_interview_info, "field 'tv_interview_info'", TextView.class);
    target.layout_interview_code = Utils.findRequiredView(source, R.id.layout_interview_code, "field 'layout_interview_code'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind(), so this check rejects every call after the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_interview_jobname = null;
    target.tv_interview_salary = null;
    target.tv_interview_info = null;
    target.layout_interview_code = null;

    this.target = null;
  }
}
