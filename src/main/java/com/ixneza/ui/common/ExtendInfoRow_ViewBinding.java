/*
 * ButterKnife uses this binding for ExtendInfoRow: the constructor looks up each annotated child
 * by id in the source view and assigns it to the row's fields, and unbind clears them again.
 */
package com.ixneza.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixneza.app.R;

public class ExtendInfoRow_ViewBinding<T extends ExtendInfoRow> implements Unbinder {
  protected T target;

  @UiThread
  public ExtendInfoRow_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has the wrong type, so
    // the layout and the fields must stay in step.
    target.titleLayout = Utils.findRequiredView(source, R.id.layout_title, "field 'titleLayout'");
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.tv_extend_content, "field 'contentTextView'", TextView.class);
    target.deleteTextView = Utils.findRequiredViewAsType(source, R.id.tv_extend_delete, "field 'deleteTextView'", ImageView.class);
    target.dropdownTextView = Utils.findRequiredViewAsType(source, R.id.tv_extend_dropdown, "field 'dropdownTextView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind is rejected because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleLayout = null;
    target.contentTextView = null;
    target.deleteTextView = null;
    target.dropdownTextView = null;

    this.target = null;
  }
}
