// Replaces the kotlin-android-extensions synthetic accessors for layout activity_register_code:
// one Activity extension property per view id, looked up with findViewById.
package kotlinx.android.synthetic.main.activity_register_code

import android.app.Activity
import com.ixneza.widget.EditView.VerifyCodeView
import com.ixneza.app.R

/**
 * Plugin caches; here each read re-finds.
 */
val Activity.verify_code_view: VerifyCodeView get() = findViewById<VerifyCodeView>(R.id.verify_code_view)!!
