/*
 * Binds the views of one comment row to a CommentListAdapter.ViewHolder and later releases them.
 * The constructor looks up each view in the row by id and stores it, with its type checked, into
 * the matching holder field. unbind then clears those fields and drops the holder reference, so
 * each binding can be unbound only once.
 */
package com.ixneza.ui.interviewer;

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

public class CommentListAdapter$ViewHolder_ViewBinding<T extends CommentListAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder whose fields were filled; null once unbind has run, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  @UiThread
  public CommentListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws, naming the quoted field, if the id is absent
    // from source or the view has another type, so the row layout must contain all nine ids.
    target.photoImage = Utils.findRequiredViewAsType(source, R.id.img_info_photo, "field 'photoImage'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.tv_info_username, "field 'userName'", TextView.class);
    target.contentTxt = Utils.findRequiredViewAsType(source, R.id.tv_info_content, "field 'contentTxt'", TextView.class);
    target.praiseNum = Utils.findRequiredViewAsType(source, R.id.tv_info_praiseNum, "field 'praiseNum'", TextView.class);
    target.praiseImage = Utils.findRequiredViewAsType(source, R.id.img_info_praise, "field 'praiseImage'", ImageView.class);
    target.dataTime = Utils.findRequiredViewAsType(source, R.id.tv_info_dateTime, "field 'dataTime'", TextView.class);
    target.parentContent = Utils.findRequiredViewAsType(source, R.id.tv_parent_comment, "field 'parentContent'", TextView.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parentLayout, "field 'parentLayout'", LinearLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and fails here, before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.photoImage = null;
    target.userName = null;
    target.contentTxt = null;
    target.praiseNum = null;
    target.praiseImage = null;
    target.dataTime = null;
    target.parentContent = null;
    target.parentLayout = null;
    target.rootLayout = null;

    // Cleared last, after the holder's fields, so this object no longer keeps the holder or its
    // views alive.
    this.target = null;
  }
}
