/*
 * Shows a completion screen whose title bar back action closes it, while the publish button leads
 * on to editing company info and the next link opens the main screen, each replacing this screen.
 */
package com.ixneza.ui.enterprise

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.ixneza.app.R
import com.ixneza.ui.base.BaseActivity
import com.ixneza.ui.common.NewMainActivity
import com.ixneza.ui.enterprise.info.CompanyInfoEditActivity
import com.ixneza.widget.CustomTitleBar

class EnterpriseFinishActivity : BaseActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.n_enterprise_finish)
        findViewById<CustomTitleBar>(R.id.titleBar).setTitle("完成")
        findViewById<CustomTitleBar>(R.id.titleBar).setLeftClickListener(this)
        findViewById<Button>(R.id.publishBtn).setOnClickListener(this)
        findViewById<TextView>(R.id.nextTv).setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when(view.id) {
            // A positive type makes the helper attach a "type" extra to the intent.
            R.id.publishBtn -> startActivity(CompanyInfoEditActivity::class.java, 11)
            R.id.leftLayout -> finish()
            // -1 is not positive, so the main screen starts with no extra.
            R.id.nextTv -> startActivity(NewMainActivity::class.java, -1)
        }
    }

    private fun startActivity(cls: Class<*>, type: Int) {
        val intent = Intent(this, cls)
        if (type > 0) {
            intent.putExtra("type", 11)
        }
        startActivity(intent)
        // Finishing here drops this screen from the back stack, so Back will not return to it; the
        // push-left animations then apply to the switch.
        finish()
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
    }
}
