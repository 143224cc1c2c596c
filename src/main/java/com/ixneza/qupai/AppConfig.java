/*
 * Holds one public string constant used as a key name, kept here for reuse.
 */
package com.ixneza.qupai;

public class AppConfig {

	public static final String PREF_VIDEO_EXIST_USER = "Qupai_has_video_exist_in_user_list_pref";

}
