// Stands in for the Netroid library's DefaultRetryPolicy: timeout, retry count and timeout multiplier.
package com.duowan.mobile.netroid;

public class DefaultRetryPolicy {

	private int mTimeoutMs;
	private int mRetries;
	private final int mMaxRetries;
	private final float mBackoff;

	public DefaultRetryPolicy(int timeoutMs, int maxRetries, float backoffMultiplier) {
		mTimeoutMs = timeoutMs;
		mMaxRetries = maxRetries;
		mBackoff = backoffMultiplier;
	}

	public DefaultRetryPolicy() {
		this(2500, 1, 1f);
	}

	public int getCurrentTimeout() {
		return mTimeoutMs;
	}

	public void retry(NetroidError error) throws NetroidError {
		if (++mRetries > mMaxRetries) {
			throw error;
		}
		// Netroid adds timeout times backoff; here 2500 at 1f stays 2500.
		mTimeoutMs = Math.max(1, (int) (mTimeoutMs * mBackoff));
	}
}
