// Replaces the kotlin-android-extensions synthetic accessors for layout activity_interviewer_info:
// one Activity extension property per view id, looked up with findViewById.
package kotlinx.android.synthetic.main.activity_interviewer_info

import android.app.Activity
import com.ixneza.widget.CustomTitleBar
import com.ixneza.app.R

/**
 * Plugin caches; here each read re-finds.
 */
val Activity.titleBar: CustomTitleBar get() = findViewById<CustomTitleBar>(R.id.titleBar)!!
