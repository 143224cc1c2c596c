/*
 * Lets the user pick a city and type a detailed address, prefilled from the "city" and "address"
 * extras, and returns both in a result bundle. onClick hides the keyboard and then routes to
 * finish, the inherited city picker or saveAddress. saveAddress reads the city back from the same
 * TextView the picker is given. It checks, in order, that a city is chosen, that the address is
 * not blank and that it has no emoji, before calling setResult.
 */
package com.ixneza.ui.enterprise.info

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.ixneza.app.R
import com.ixneza.ui.base.EditBaseActivity
import com.ixneza.util.RegularExpressionUtils
import com.ixneza.util.T
import com.ixneza.widget.timepicker.PickerViewUtil

class CompanyEditAddressActivity : EditBaseActivity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_company_edit_address)
        initView()
        initData()
    }

    private fun initView() {
        findViewById<TextView>(R.id.title_bar_right).text = "保存"
        findViewById<RelativeLayout>(R.id.title_back).setOnClickListener(this)
        findViewById<TextView>(R.id.title_bar_right).setOnClickListener(this)
        findViewById<TextView>(R.id.companyEditAddressTxt).setOnClickListener(this)
    }

    private fun initData() {
        val intent = intent
        val bundle = intent.extras
        if (bundle != null) {
            val city = bundle.getString("city", "")
            val address = bundle.getString("address", "")
            // The city is written even when the extra is absent, leaving the TextView with an
            // empty string.
            findViewById<TextView>(R.id.companyEditAddressTxt).text = city
            if (!TextUtils.isEmpty(address)) {
                findViewById<EditText>(R.id.companyEditAddressEdit).setText(
                        address)
                // Puts the cursor at the end, capped at 100. For example, a 120-character address
                // places it at 100 and a 30-character one at 30.
                findViewById<EditText>(R.id.companyEditAddressEdit).setSelection(
                        if (address.length > 100) 100 else address.length)
            }
        }
    }


    override fun onClick(view: View) {
        // Done for every click, before dispatching on the view id.
        hideKeyBoard(view)
        when (view.id) {
            R.id.title_back -> finish()
            R.id.companyEditAddressTxt -> showSelectPickerView(PickerViewUtil.PickerType.CITY,
                    findViewById<TextView>(R.id.companyEditAddressTxt))
            R.id.title_bar_right -> saveAddress()
        }
    }

    private fun saveAddress() {
        val city = findViewById<TextView>(R.id.companyEditAddressTxt).text.toString().trim()
        // Rejects both empty text and the literal 请选择 text, so the unchosen state never passes as
        // a city.
        if (TextUtils.isEmpty(city) || "请选择" == city) {
            T.showShort("请选择所在城市")
            return
        }
        // Trimmed, so an address made only of spaces counts as empty.
        val address = findViewById<EditText>(R.id.companyEditAddressEdit).text.toString().trim()
        if (TextUtils.isEmpty(address)) {
            T.showShort("请填写详细地址")
            return
        }
        if (RegularExpressionUtils.containsEmoji(address)) {
            T.showShort("公司地址" + this@CompanyEditAddressActivity.resources.getString(R.string.emoji_error_info))
            return
        }
        // Uses the same keys that initData reads, so the caller can pass the result back in
        // unchanged.
        val intent = Intent()
        val bundle = Bundle()
        bundle.putString("city", city)
        bundle.putString("address", address)
        intent.putExtras(bundle)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

}
