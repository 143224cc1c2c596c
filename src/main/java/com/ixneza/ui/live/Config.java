/*
 * Builds a fixed cache directory path under the external storage root once, when the class loads.
 */
package com.ixneza.ui.live;

import android.os.Environment;

public class Config {

    public static final String SDCARD_DIR = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String DEFAULT_CACHE_DIR = SDCARD_DIR + "/PLDroidPlayer";
}
