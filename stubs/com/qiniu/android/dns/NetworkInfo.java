// Stand-in for the Qiniu happy-dns network description.
package com.qiniu.android.dns;

public class NetworkInfo {
	public static final NetworkInfo normal = new NetworkInfo();
}
