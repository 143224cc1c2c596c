// Stand-in for the EaseUI library's chat-row base view.
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;

public abstract class EaseChatRow extends LinearLayout {
	protected final LayoutInflater inflater;
	protected final Context context;
	protected final BaseAdapter adapter;
	protected EMMessage message;
	protected int position;
	protected ProgressBar progressBar;
	protected ImageView statusView;
	protected TextView ackedView;

	public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context);
		this.context = context;
		this.message = message;
		this.position = position;
		this.adapter = adapter;
		this.inflater = LayoutInflater.from(context);
		onInflateView();
		// These views are made fresh and never added to the row, unlike EaseUI, which finds them
		// in the row's inflated layout.
		progressBar = new ProgressBar(context);
		progressBar.setVisibility(View.GONE);
		statusView = new ImageView(context);
		statusView.setVisibility(View.GONE);
		onFindViewById();
	}

	protected abstract void onInflateView();

	protected abstract void onFindViewById();

	protected abstract void onSetUpView();

	protected abstract void onViewUpdate(EMMessage msg);
}
