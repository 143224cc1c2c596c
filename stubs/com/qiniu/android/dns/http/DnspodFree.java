// Stand-in for the Qiniu happy-dns HTTP resolver (never queried).
package com.qiniu.android.dns.http;

import com.qiniu.android.dns.IResolver;

/**
 * Empty in this stub, while happy-dns resolves names through DNSPod's HTTP service.
 */
public class DnspodFree implements IResolver {
}
