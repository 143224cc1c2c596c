/*
 * An overlay view that inflates its loading layout into itself in each constructor, then looks up
 * a text view and a content container from it. setMessage stores the text and shows it at once.
 * setConentVisible hides only the inner container with INVISIBLE, so the view itself and its space
 * stay in place.
 */
package com.ixneza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneza.app.R;

public class LoadingView extends RelativeLayout {

	private TextView text;
	private Context context;
	private View rootView;
	private RelativeLayout loadingView_ly;

	private String message = "";

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		this.context = context;
		// Inflating with attachToRoot true returns the root, so rootView is this view and later
		// lookups search its children.
		rootView = LayoutInflater.from(context).inflate(
				R.layout.loading_view_widget, this, true);
		initialize();
	}

	public LoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		rootView = LayoutInflater.from(context).inflate(
				R.layout.loading_view_widget, this, true);
		initialize();
	}

	public LoadingView(Context context) {
		// Calls the superclass constructor, then inflates and initializes once.
		super(context);
		this.context = context;
		rootView = LayoutInflater.from(context).inflate(
				R.layout.loading_view_widget, this, true);
		initialize();
	}

	private void initialize() {

		text = (TextView) rootView.findViewById(R.id.loadingView_text);
		loadingView_ly = (RelativeLayout) rootView.findViewById(R.id.loadingView_ly);
	}

	
	@Override
	public void setVisibility(int visibility) {
		
		super.setVisibility(visibility);
	}
	
	public void setConentVisible(boolean isVisible){
		// INVISIBLE keeps the container's space in the layout.
		if(isVisible)
		loadingView_ly.setVisibility(View.VISIBLE);
		else
			loadingView_ly.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Returns the last value passed to setMessage, not the text view's current content.
	 */
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
		text.setText(message);
	}

	
}
