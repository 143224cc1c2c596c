/*
 * Wires the squareImage field of a DefaultPhotoAdapter.ItemViewHolder to the SquareImageView with
 * id squareImage in the row view, and fails with an error naming that field if the view is absent.
 * unbind nulls the field and the stored holder, so a second call throws IllegalStateException.
 */
package com.ixneza.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixneza.app.R;
import com.ixneza.widget.SquareImageView;

public class DefaultPhotoAdapter$ItemViewHolder_ViewBinding<T extends DefaultPhotoAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DefaultPhotoAdapter$ItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.squareImage = Utils.findRequiredViewAsType(source, R.id.squareImage, "field 'squareImage'", SquareImageView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.squareImage = null;

    this.target = null;
  }
}
