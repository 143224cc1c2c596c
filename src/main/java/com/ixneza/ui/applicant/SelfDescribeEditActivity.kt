/*
 * Edits the user's self-description: the caller's text arrives as the "selfdescribe" extra, and on
 * save the new text goes back as "intro" with RESULT_OK. The title-bar back button closes without
 * setting a result, so the caller keeps its old value.
 */
package com.ixneza.ui.applicant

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
import com.ixneza.util.T
import com.ixneza.widget.CustomTitleBar

class SelfDescribeEditActivity : BaseActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_selfdescribe_edit)
        initView()
        initData()
    }


    private fun initView() {
        (findViewById(R.id.mTitleBar) as CustomTitleBar).setTitle("自我评价")
        (findViewById(R.id.title_bar_right) as TextView).text = "保存"
        (findViewById(R.id.title_back) as RelativeLayout).setOnClickListener(this)
        (findViewById(R.id.title_bar_right) as TextView).setOnClickListener(this)
    }

    private fun initData() {
        val b = intent.extras
        if (b != null) {
            val useIntro = b.getString("selfdescribe", "")
            // Only non-empty text is placed into the field, with the cursor moved to its end.
            if (useIntro.length > 0) {
                (findViewById(R.id.selfDescribeEdit) as EditText).setText(useIntro)
                (findViewById(R.id.selfDescribeEdit) as EditText).setSelection(useIntro.length)
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_back -> {
                // The keyboard is hidden before leaving, in both the back branch and the save
                // branch.
                hideKeyBoard(v)
                this.finish()
            }
            R.id.title_bar_right -> {
                hideKeyBoard(v)
                saveIntro()
            }
            else -> {
            }
        }
    }

    private fun saveIntro() {
        val selfDescribeEdit = findViewById(R.id.selfDescribeEdit) as EditText
        val newIntro = selfDescribeEdit.text.toString()
        // An empty field blocks saving with a toast, so the caller never receives an empty
        // "intro".
        if (TextUtils.isEmpty(newIntro)) {
            T.showShort("请填写自我评价")
        } else {
            val intent = Intent()
            val data = Bundle()
            data.putString("intro", newIntro)
            intent.putExtras(data)
            setResult(Activity.RESULT_OK, intent)
            this.finish()
        }
    }
}
