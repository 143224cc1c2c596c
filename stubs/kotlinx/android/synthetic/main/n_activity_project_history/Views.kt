// Replaces the kotlin-android-extensions synthetic accessors for layout n_activity_project_history:
// one Activity extension property per view id, looked up with findViewById.
package kotlinx.android.synthetic.main.n_activity_project_history

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ixneza.app.R

/**
 * Plugin accessors cache views and give null for a missing id; these re-find and throw.
 */
val Activity.title_back: View get() = findViewById<View>(R.id.title_back)!!
val Activity.title_bar_right: TextView get() = findViewById<TextView>(R.id.title_bar_right)!!
val Activity.projectEdit: EditText get() = findViewById<EditText>(R.id.projectEdit)!!
val Activity.dutyEdit: EditText get() = findViewById<EditText>(R.id.dutyEdit)!!
val Activity.startTime: TextView get() = findViewById<TextView>(R.id.startTime)!!
val Activity.endTime: TextView get() = findViewById<TextView>(R.id.endTime)!!
val Activity.infoEdit: EditText get() = findViewById<EditText>(R.id.infoEdit)!!
val Activity.numberTxt: TextView get() = findViewById<TextView>(R.id.numberTxt)!!
