/*
 * Network-state codes from -1 (not connected) to 3 (3G), plus a mutable, non-final Base64 flag.
 */
package com.ixneza.classes;

public class Constant {
	public static final int NET_WIFI=1;
	public static final int NET_2G=2;
	public static final int NET_3G=3;
	public static final int NET_OTHER=0;
	public static final int NET_NOT_CONNECT=-1;
	public static boolean ISBASE64=true;
}
