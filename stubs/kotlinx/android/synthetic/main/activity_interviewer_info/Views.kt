// Replaces the kotlin-android-extensions synthetic accessors for layout activity_interviewer_info:
// one Activity extension property per view id, looked up with findViewById.
package kotlinx.android.synthetic.main.activity_interviewer_info

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.ixneza.app.R

/**
 * Plugin accessors cache views and give null for a missing id; these re-find and throw.
 */
val Activity.title_back: View get() = findViewById<View>(R.id.title_back)!!
val Activity.photoImage: ImageView get() = findViewById<ImageView>(R.id.photoImage)!!
val Activity.basicNameEdit: EditText get() = findViewById<EditText>(R.id.basicNameEdit)!!
val Activity.basicSexTxt: TextView get() = findViewById<TextView>(R.id.basicSexTxt)!!
val Activity.workDateText: TextView get() = findViewById<TextView>(R.id.workDateText)!!
val Activity.positionTxt: TextView get() = findViewById<TextView>(R.id.positionTxt)!!
val Activity.industryFieldText: TextView get() = findViewById<TextView>(R.id.industryFieldText)!!
val Activity.regionsText: TextView get() = findViewById<TextView>(R.id.regionsText)!!
