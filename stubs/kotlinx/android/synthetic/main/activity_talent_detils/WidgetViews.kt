// Replaces the kotlin-android-extensions synthetic accessors for layout activity_talent_detils:
// one Activity extension property per view id, looked up with findViewById.
// Rename to WidgetViews.kt once com/ixneza/widget/** compiles (it names project widget classes).
package kotlinx.android.synthetic.main.activity_talent_detils

import android.app.Activity
import com.ixneza.widget.RadarView
import com.ixneza.app.R

val Activity.radarView: RadarView get() = findViewById<RadarView>(R.id.radarView)!!
