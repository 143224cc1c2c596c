// Replaces the kotlin-android-extensions synthetic accessors for layout activity_register_password:
// one Activity extension property per view id, looked up with findViewById.
package kotlinx.android.synthetic.main.activity_register_password

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import com.ixneza.app.R

/**
 * Plugin caches views; these re-find each read and throw if missing.
 */
val Activity.title_back: View get() = findViewById<View>(R.id.title_back)!!
val Activity.edit_password: EditText get() = findViewById<EditText>(R.id.edit_password)!!
val Activity.seepwdBox: CheckBox get() = findViewById<CheckBox>(R.id.seepwdBox)!!
val Activity.btn_start: Button get() = findViewById<Button>(R.id.btn_start)!!
