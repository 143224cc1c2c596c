// Replaces the kotlin-android-extensions synthetic accessors for layout n_activity_edit_baseinfo:
// one Activity extension property per view id, looked up with findViewById.
package kotlinx.android.synthetic.main.n_activity_edit_baseinfo

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import com.ixneza.app.R

/**
 * Plugin accessors cache views and give null for a missing id; these re-find and throw.
 */
val Activity.nameEdit: EditText get() = findViewById<EditText>(R.id.nameEdit)!!
val Activity.sexTxt: TextView get() = findViewById<TextView>(R.id.sexTxt)!!
val Activity.birthdateTxt: TextView get() = findViewById<TextView>(R.id.birthdateTxt)!!
val Activity.workdateTxt: TextView get() = findViewById<TextView>(R.id.workdateTxt)!!
val Activity.educationTxt: TextView get() = findViewById<TextView>(R.id.educationTxt)!!
val Activity.localcityTxt: TextView get() = findViewById<TextView>(R.id.localcityTxt)!!
val Activity.telephoneEdit: EditText get() = findViewById<EditText>(R.id.telephoneEdit)!!
val Activity.emailEdit: EditText get() = findViewById<EditText>(R.id.emailEdit)!!
