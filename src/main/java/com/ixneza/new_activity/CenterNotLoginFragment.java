/*
 * Inflates the not-logged-in layout and routes its two buttons to the login or register screen
 * through one shared click handler.
 */
package com.ixneza.new_activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixneza.app.R;

/**
 * Centre tab while nobody is logged in: one button to log in, one to register.
 */
public class CenterNotLoginFragment extends Fragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_center_notlogin, container, false);
		view.findViewById(R.id.login).setOnClickListener(this);
		view.findViewById(R.id.register).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// Any view other than the login button opens registration; only the login and register
		// views use this listener, so the two cases cover every click.
		startActivity(new Intent(getActivity(), v.getId() == R.id.login ? NewLoginActivity.class : NewRegisterActivity.class));
	}
}
