// Replaces the kotlin-android-extensions synthetic accessors for layout activity_talent_detils:
// one Activity extension property per view id, looked up with findViewById.
package kotlinx.android.synthetic.main.activity_talent_detils

import android.app.Activity
import com.ixneza.widget.RadarView
import com.ixneza.app.R

/**
 * Plugin caches; here each read re-finds.
 */
val Activity.radarView: RadarView get() = findViewById<RadarView>(R.id.radarView)!!
