/*
 * Binds six required views of an AdvancedTalentAdapter.ViewHolder by resource id from a row view
 * at construction, and clears those same fields on unbind. The fields are assigned directly, so
 * they must stay non-private in the holder.
 */
package com.ixneza.ui.enterprise.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixneza.app.R;

public class AdvancedTalentAdapter$ViewHolder_ViewBinding<T extends AdvancedTalentAdapter.ViewHolder> implements Unbinder {

	/**
	 * Held from construction until unbind sets it to null; the null value is how a repeated unbind
	 * is detected.
	 */
	protected T target;

	@UiThread
	public AdvancedTalentAdapter$ViewHolder_ViewBinding(T target, View source) {
		this.target = target;

		// If an id is missing from source or has the wrong view class, this throws, and the quoted
		// string names the field in the message. The row layout must therefore contain all six
		// ids.
		target.genderImg = Utils.findRequiredViewAsType(source, R.id.img_gender, "field 'genderImg'", ImageView.class);
		target.ageTxt = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'ageTxt'", TextView.class);
		target.totalScore = Utils.findRequiredViewAsType(source, R.id.tv_totalScore, "field 'totalScore'", TextView.class);
		target.normalTxt = Utils.findRequiredViewAsType(source, R.id.scoreCategory01, "field 'normalTxt'", TextView.class);
		target.goodTxt = Utils.findRequiredViewAsType(source, R.id.scoreCategory02, "field 'goodTxt'", TextView.class);
		target.veryGoodTxt = Utils.findRequiredViewAsType(source, R.id.scoreCategory03, "field 'veryGoodTxt'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind throws instead of silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.genderImg = null;
		target.ageTxt = null;
		target.totalScore = null;
		target.normalTxt = null;
		target.goodTxt = null;
		target.veryGoodTxt = null;

		this.target = null;
	}
}
