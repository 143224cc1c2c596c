// Stand-in for the Qiniu happy-dns fixed-server resolver (never queried).
package com.qiniu.android.dns.local;

import com.qiniu.android.dns.IResolver;

import java.net.InetAddress;

public class Resolver implements IResolver {
	private final InetAddress address;

	/**
	 * The address is only stored, whereas happy-dns sends its queries to that server.
	 */
	public Resolver(InetAddress address) {
		this.address = address;
	}
}
