/*
 * Shows a help screen made of one long image, decoded from a drawable resource into a
 * LongImageView, with a back control that closes the activity.
 */
package com.ixneza.ui.applicant;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.ixneza.app.R;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.widget.LongImageView;

public class EvalutionHelpActivity extends BaseActivity{

	private static String TAG = "EvalutionHelpActivity";
	
	private LongImageView longImageView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_eva_help);
		findViewById(2131755148).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		longImageView = (LongImageView) findViewById(R.id.longImage);
		// If the resource is missing, the exception is swallowed and the view is left without a
		// bitmap. A null decode result is skipped the same way.
		try{
			Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.icon_eva_help_bg);
			if(bm != null)
			{
				longImageView.setBitmap(bm);
			}
		}
		catch(Resources.NotFoundException e)
		{
			
		}
	}



}
