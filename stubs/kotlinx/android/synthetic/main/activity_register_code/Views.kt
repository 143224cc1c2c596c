// Replaces the kotlin-android-extensions synthetic accessors for layout activity_register_code:
// one Activity extension property per view id, looked up with findViewById.
package kotlinx.android.synthetic.main.activity_register_code

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.ixneza.app.R

/**
 * Uncached, unlike the plugin; a missing id throws here.
 */
val Activity.title_back: View get() = findViewById<View>(R.id.title_back)!!
val Activity.tv_telephone: TextView get() = findViewById<TextView>(R.id.tv_telephone)!!
val Activity.tv_getCode: TextView get() = findViewById<TextView>(R.id.tv_getCode)!!
val Activity.btn_next: Button get() = findViewById<Button>(R.id.btn_next)!!
