// Stand-in for the Qiniu happy-dns system resolver factory.
package com.qiniu.android.dns.local;

import com.qiniu.android.dns.IResolver;

public class AndroidDnsServer {
	/**
	 * Returns an empty resolver that answers nothing, while happy-dns builds one from the system's
	 * DNS servers.
	 */
	public static IResolver defaultResolver() {
		return new IResolver() {
		};
	}
}
