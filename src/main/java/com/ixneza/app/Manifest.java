/*
 * Holds permission name strings as constants: the platform flashlight permission and an
 * app-defined push-message permission.
 */
package com.ixneza.app;

public final class Manifest {

    public static final class permission {
        public static final String FLASHLIGHT = "android.permission.FLASHLIGHT";
        public static final String JPUSH_MESSAGE = "com.ixneza.app.permission.JPUSH_MESSAGE";
    }
}
