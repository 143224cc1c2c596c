/*
 * Edits a company introduction, prefilled from the "intro" extra, and returns the text under the
 * same key as an activity result. Both title-bar buttons hide the keyboard first. Saving rejects
 * empty text and text containing emoji, showing a short message for each.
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
import com.ixneza.ui.base.BaseActivity
import com.ixneza.util.RegularExpressionUtils
import com.ixneza.util.T

class CompanyEditIntroActivity : BaseActivity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_company_edit_intro)
        initView()
        initData()
    }

    private fun initView() {
        findViewById<RelativeLayout>(R.id.title_back).setOnClickListener(this)
        findViewById<TextView>(R.id.title_bar_right).text = "保存"
        findViewById<TextView>(R.id.title_bar_right).setOnClickListener(this)
    }

    private fun initData() {
        val intent = intent
        val bundle = intent.extras
        if (bundle != null) {
            val intro = bundle.getString("intro", "")
            // A missing extra yields an empty string through the default, so the field is filled
            // only when there is text, with the cursor placed after the last character.
            if (intro.length > 0) {
                findViewById<EditText>(R.id.companyEditIntroEdit).setText(intro)
                findViewById<EditText>(R.id.companyEditIntroEdit).setSelection(intro.length)
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.title_back -> {
                hideKeyBoard(view)
                finish()
            }
            R.id.title_bar_right -> {
                hideKeyBoard(view)
                saveIntro()
            }
        }
    }

    private fun saveIntro() {
        // Not trimmed, unlike the address screen, so an intro of two spaces has length 2 and
        // passes the empty check.
        val intro = findViewById<EditText>(R.id.companyEditIntroEdit).text.toString()
        if (TextUtils.isEmpty(intro)) {
            T.showShort("请填写公司简介")
            return
        }
        // Checked only after the empty check, so each failure shows its own message.
        if (RegularExpressionUtils.containsEmoji(intro)) {
            T.showShort("公司简介" + this@CompanyEditIntroActivity.resources.getString(R.string.emoji_error_info))
            return
        }
        val intent = Intent()
        val bundle = Bundle()
        bundle.putString("intro", intro)
        intent.putExtras(bundle)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

}
