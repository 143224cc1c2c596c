/*
 * Binds and releases the text and image views of one article row for the adapter's row holder. The
 * constructor looks up each required view by id in the inflated row and stores it on the holder.
 * unbind clears those fields and the stored target, so calling unbind a second time throws
 * IllegalStateException.
 */
package com.ixneza.ui.interviewer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixneza.app.R;

public class InformationListAdapter$ViewHolder_ViewBinding<T extends InformationListAdapter.ViewHolder> implements Unbinder {
   /**
    * This is the holder being filled. unbind sets it to null, and that is how a repeated unbind
    * call is detected.
    */
   protected T target;

   @UiThread
   public InformationListAdapter$ViewHolder_ViewBinding(T target, View source) {
      this.target = target;
      // findRequiredViewAsType throws, naming the field, when the id is missing from the row
      // layout. The row layout must therefore contain all six ids.
      target.isTopText = Utils.findRequiredViewAsType(source, R.id.tv_isTop, "field 'isTopText'", TextView.class);
      target.mInfoTitle = Utils.findRequiredViewAsType(source, R.id.tv_info_title, "field 'mInfoTitle'", TextView.class);
      target.mInfoDate = Utils.findRequiredViewAsType(source, R.id.tv_info_date, "field 'mInfoDate'", TextView.class);
      target.mBrowerNum = Utils.findRequiredViewAsType(source, R.id.tv_info_browNum, "field 'mBrowerNum'", TextView.class);
      target.mCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_info_commentNum, "field 'mCommentNum'", TextView.class);
      target.infoBackground = Utils.findRequiredViewAsType(source, R.id.img_info_bg, "field 'infoBackground'", ImageView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      T target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         target.isTopText = null;
         target.mInfoTitle = null;
         target.mInfoDate = null;
         target.mBrowerNum = null;
         target.mCommentNum = null;
         target.infoBackground = null;
         this.target = null;
      }
   }
}
