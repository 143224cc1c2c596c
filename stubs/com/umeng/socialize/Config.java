// Stand-in for the Umeng share SDK's global switches (share/sign-in stand-in, no network).
package com.umeng.socialize;

public class Config {
	public static boolean isJumptoAppStore;
}
