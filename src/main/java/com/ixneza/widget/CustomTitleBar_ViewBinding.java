/*
 * A binding class paired with CustomTitleBar. The constructor looks up each required child view in
 * source, checks its type and assigns it to the target's package-private field, and unbind clears
 * those same fields. The target reference is the only state: once unbind sets it to null, a second
 * unbind throws IllegalStateException.
 */
package com.ixneza.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixneza.app.R;

public class CustomTitleBar_ViewBinding<T extends CustomTitleBar> implements Unbinder {
  protected T target;

  @UiThread
  public CustomTitleBar_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, if the id is absent from source or the view has
    // another type.
    target.titleBarLeft = Utils.findRequiredViewAsType(source, R.id.titleBarLeft, "field 'titleBarLeft'", RelativeLayout.class);
    target.titleBackTxt = Utils.findRequiredViewAsType(source, R.id.title_back_txt, "field 'titleBackTxt'", TextView.class);
    target.leftImageView = Utils.findRequiredViewAsType(source, R.id.title_back_image, "field 'leftImageView'", ImageView.class);
    target.titleBarTitle = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'titleBarTitle'", TextView.class);
    target.titleBarRight = Utils.findRequiredViewAsType(source, R.id.titleBarRight, "field 'titleBarRight'", TextView.class);
    target.rightImage = Utils.findRequiredViewAsType(source, R.id.img_bar_right, "field 'rightImage'", ImageView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.root, "field 'titleLayout'", LinearLayout.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.ly_right, "field 'rightLayout'", RelativeLayout.class);
    // The divider is bound as a plain View, so any view type is accepted for this id.
    target.line = Utils.findRequiredView(source, R.id.titleBarLine, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind is rejected, not silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBarLeft = null;
    target.titleBackTxt = null;
    target.leftImageView = null;
    target.titleBarTitle = null;
    target.titleBarRight = null;
    target.rightImage = null;
    target.titleLayout = null;
    target.rightLayout = null;
    target.line = null;

    // Clearing the target last makes the guard above trip on the next unbind.
    this.target = null;
  }
}
