/*
 * Holds compile-time constants for the live streaming code: a debug switch and a filter switch,
 * orientation and encoding settings, a user-facing restart hint, and an extra key plus two
 * prefixes marking a publish value as URL or JSON.
 */
package com.ixneza.live;

public class Config {
    public static final boolean DEBUG_MODE = true;
    public static final boolean FILTER_ENABLED = false;
    public static final int SCREEN_ORIENTATION = 1;
    public static final int ENCODING_LEVEL = 1;
    public static final String VERSION_HINT = "";
    public static final String HINT_ENCODING_ORIENTATION_CHANGED = "Encoding orientation had been changed. Stop streaming first and restart streaming will take effect";
    public static final String EXTRA_KEY_PUB_URL = "pub_url";
    public static final String EXTRA_PUBLISH_URL_PREFIX = "URL:";
    public static final String EXTRA_PUBLISH_JSON_PREFIX = "JSON:";
}
