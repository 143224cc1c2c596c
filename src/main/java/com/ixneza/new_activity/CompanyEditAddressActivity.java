/*
 * Lets the user edit a company's city and detailed address and hands both back to the calling
 * activity. onCreate builds the title bar and fields, then fills them from the launching intent's
 * "city" and "address" extras. Tapping the city label opens a wheel popup that writes each chosen
 * city straight into the label. Save checks both values and returns them with RESULT_OK, while
 * back closes without setting a result.
 */
package com.ixneza.new_activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixneza.ui.base.BaseActivity;
import com.ixneza.app.R;
import com.ixneza.util.T;
import com.ixneza.widget.selftimeview.CityPopWindow;

public class CompanyEditAddressActivity extends BaseActivity implements View.OnClickListener {

    private TextView companyEditAddressTxt;
    private EditText companyEditAddressEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_edit_address);
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.backButton).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title);
        title.setTextColor(getResources().getColor(R.color.color_000000));
        title.setText("公司地址");
        Button save = (Button) findViewById(R.id.rightBtn);
        save.setVisibility(View.VISIBLE);
        save.setText("保存");
        save.setTextColor(getResources().getColor(R.color.color_fd9033));
        save.setOnClickListener(this);
        companyEditAddressTxt = (TextView) findViewById(R.id.companyEditAddressTxt);
        companyEditAddressTxt.setOnClickListener(this);
        companyEditAddressEdit = (EditText) findViewById(R.id.companyEditAddressEdit);
    }

    private void initData() {
        // The launching intent must carry extras, because the bundle is read without a null check.
        Bundle bundle = getIntent().getExtras();
        companyEditAddressTxt.setText(bundle.getString("city"));
        companyEditAddressEdit.setText(bundle.getString("address"));
        // Puts the caret after the prefilled address, so a 9-character address places it at 9; an
        // empty or missing address places it at 0.
        companyEditAddressEdit.setSelection(TextUtils.isEmpty(bundle.getString("address")) ? 0 : bundle.getString("address").length());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                hideKeyBoard(v);
                finish();
                break;
            case R.id.rightBtn://保存
                saveAddress();
                break;
            case R.id.companyEditAddressTxt://城市选择
                showCitySelect(companyEditAddressTxt);
                break;
        }
    }

    private void saveAddress(){
        String city = companyEditAddressTxt.getText().toString();
        // A blank label, or one still showing the exact placeholder text, counts as no city
        // chosen; the city is returned untrimmed while the address is trimmed.
        if(TextUtils.isEmpty(city.trim()) || "请选择".equals(city)){
            T.showShort("请选择所在城市");
            return;
        }
        String address = companyEditAddressEdit.getText().toString().trim();
        if(TextUtils.isEmpty(address)){
            T.showShort("请填写详细地址");
            return;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("city",city);
        bundle.putString("address",address);
        intent.putExtras(bundle);
        // The caller reads the same "city" and "address" keys from this result intent.
        setResult(RESULT_OK,intent);
        finish();
    }

    public void showCitySelect(final TextView textView) {
        // The popup starts on the city currently shown, and every wheel change is copied into the
        // label, so saving needs no further confirmation step.
        new CityPopWindow(this).builder().setCancelable(true).setCanceledOnTouchOutside(true).setCurrentCity(textView.getText().toString()).addOnWheelChangedListener(textView, new CityPopWindow.CityWheelChangeListener() {
            @Override
            public void onChange(String city) {
                textView.setText(city);
            }
        }).show();
        // The soft keyboard is hidden after the popup is shown.
        hideKeyBoard(textView);
    }
}
