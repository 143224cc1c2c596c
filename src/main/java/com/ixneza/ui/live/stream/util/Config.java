/*
 * Compile-time constants for streaming: debug and filter switches, a fixed screen orientation
 * value, and the hint text shown when encoding orientation changes mid-stream.
 */
package com.ixneza.ui.live.stream.util;

public class Config {
    public static final boolean DEBUG_MODE = false;

    /** True to use filters when streaming. */
    public static final boolean FILTER_ENABLED = false;
    public static final int SCREEN_ORIENTATION = 1;
    public static final String HINT_ENCODING_ORIENTATION_CHANGED =
            "Encoding orientation had been changed. "
                    + "Stop streaming first and restart streaming will take effect";
}
