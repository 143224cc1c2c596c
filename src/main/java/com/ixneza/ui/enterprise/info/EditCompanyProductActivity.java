/*
 * Edit screen for one main product: it fills the name and intro fields in edit mode, validates
 * them on save, and returns the values to the caller. The "action" extra picks both the mode and
 * the shape of the result. Action 1 fills the fields from "item". Action 2 returns a one-item
 * "productlist", and any other action returns "productitem" with the incoming "position". Leaving
 * through the back button or the back key calls showQuit with the result of checkIsChangeInfo.
 * That method compares the fields with the loaded item, or, when none was loaded, checks whether
 * both are empty.
 */
package com.ixneza.ui.enterprise.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.MainProductItem;
import com.ixneza.ui.base.EditBaseActivity;
import com.ixneza.util.RegularExpressionUtils;
import com.ixneza.util.T;

import java.util.ArrayList;

public class EditCompanyProductActivity extends EditBaseActivity implements View.OnClickListener {

	
	private EditText productNameEdit;
	private EditText productIntroEdit;
	private TextView productIntroNumberTxt;
	
	/**
	 * Length limit for the intro, passed to the length listener below.
	 */
	private final int INTRO_MAX_NUMBER = 100;	
	
	private String productNameStr;
	private String productIntroStr;

    /**
     * Read from the extras; 0 when absent.
     */
    private int action;
    private int position;

    /**
     * The item loaded in edit mode, or null otherwise. checkIsChangeInfo uses it as the baseline.
     */
    private MainProductItem productInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_product);
		initView();
		initData();
	}
	private void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle!=null) {
            action = bundle.getInt("action", 0);
            position = bundle.getInt("position", 0);

            if (action == 1) {
                productInfo = (MainProductItem) bundle.getSerializable("item");
                if (productInfo != null) {
                    setViewText(productNameEdit, productInfo.getProductname());
                    setViewText(productIntroEdit, productInfo.getContent());
                }
            }
			
			
		}
	}
	
	private void initView(){
		findViewById(R.id.back).setOnClickListener(this);
		TextView  title = (TextView)findViewById(R.id.title);
		title.setText("主力产品");
		
		
		Button saveBtn = (Button)findViewById(R.id.rightBtn);
		saveBtn.setText("保存");
		saveBtn.setVisibility(View.VISIBLE);
		saveBtn.setOnClickListener(this);
		
		productNameEdit = (EditText)findViewById(R.id.productNameEdit);
		productIntroEdit = (EditText)findViewById(R.id.productIntroEdit);
		
		// setFilters replaces the field's whole filter array, so the emoji filter becomes the only
		// InputFilter on the intro. The name is checked for emoji only at save time.
		productIntroEdit.setFilters(new InputFilter[]{emojiFilter});

		productIntroNumberTxt = (TextView)findViewById(R.id.productIntroNumberTxt);
		setEditMaxLengthListener(productIntroEdit, productIntroNumberTxt, INTRO_MAX_NUMBER);
		
	}

	@Override
	public void onClick(View v) {
		hideKeyBoard(v);
		switch (v.getId()) {
		case R.id.back:
			hideKeyBoard(v);
			showQuit(checkIsChangeInfo());
			break;
		case R.id.rightBtn:
			saveProductInfo();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			showQuit(checkIsChangeInfo());
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void saveProductInfo(){
		productNameStr = productNameEdit.getText().toString();
		productIntroStr = productIntroEdit.getText().toString();

		// Checks run in this order and stop at the first failure with a toast. Trimming is used
		// only for the empty check, so the saved strings keep their surrounding spaces.
		if(TextUtils.isEmpty(productNameStr.trim())){
			T.showShort("请先填写产品名称");
		}else if(RegularExpressionUtils.containsEmoji(productNameStr)){
			T.showShort("产品名称"+getResources().getString(R.string.emoji_error_info));
		}else if(TextUtils.isEmpty(productIntroStr.trim())){
			T.showShort("请先填写产品简介");
		}else if(RegularExpressionUtils.containsEmoji(productIntroStr)){
			T.showShort("产品简介"+getResources().getString(R.string.emoji_error_info));
		}else{
			MainProductItem item = new MainProductItem(productNameStr, productIntroStr);
			
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
            // Action 2 wraps the new item in a one-item list under "productlist". Otherwise the
            // item and position are returned separately.
            if (action == 2) {
                ArrayList<MainProductItem> list = new ArrayList<MainProductItem>();
                list.add(item);
                bundle.putSerializable("productlist", list);
            } else {
                bundle.putSerializable("productitem", item);
                bundle.putInt("position", position);
            }
			// Computed from the fields at save time, so saving unchanged text in edit mode returns
			// false.
			bundle.putBoolean("update", checkIsChangeInfo());
            bundle.putInt("action", action);
			intent.putExtras(bundle);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}

	private boolean checkIsChangeInfo(){
		boolean isChange = true;
		try {
            // In edit mode, any difference from the loaded name or content counts as a change.
            if (productInfo != null) {
                if (productInfo.getProductname().equals(productNameEdit.getText().toString()) &&
                        productInfo.getContent().equals(productIntroEdit.getText().toString())) {
                    isChange = false;
                }
            } else {
                // In add mode, the screen counts as changed if either field has text.
                if (TextUtils.isEmpty(productNameEdit.getText().toString()) &&
                        TextUtils.isEmpty(productIntroEdit.getText().toString())) {
                    isChange = false;
                }
            }

		} catch (Exception e) {
			// Any exception, such as a null name or content on the loaded item, makes the screen
			// count as unchanged.
			e.printStackTrace();
			isChange = false;
		}
		return isChange;
	}
}
