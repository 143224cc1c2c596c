// Stand-in for the Qiniu happy-dns resolver interface.
package com.qiniu.android.dns;

public interface IResolver {
}
