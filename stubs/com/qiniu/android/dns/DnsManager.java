// Stand-in for the Qiniu happy-dns manager: only holds its resolvers (the streaming stand-in resolves nothing).
package com.qiniu.android.dns;

public class DnsManager {
	private final NetworkInfo info;
	private final IResolver[] resolvers;

	/**
	 * Only stores its arguments, whereas the happy-dns manager queries these resolvers to answer
	 * lookups.
	 */
	public DnsManager(NetworkInfo info, IResolver[] resolvers) {
		this.info = info;
		this.resolvers = resolvers;
	}
}
