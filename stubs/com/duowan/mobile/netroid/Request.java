// Stands in for the Netroid library's Request: method, url, body, cache and retry settings of one HTTP call.
package com.duowan.mobile.netroid;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public abstract class Request<T> {

	public interface Method {
		int DEPRECATED_GET_OR_POST = -1;
		int GET = 0;
		int POST = 1;
		int PUT = 2;
		int DELETE = 3;
	}

	private final int mMethod;
	private final String mUrl;
	private final Listener<T> mListener;
	private DefaultRetryPolicy mRetryPolicy = new DefaultRetryPolicy();
	private Object mTag;
	private boolean mForceUpdate;
	private long mCacheExpireMs;
	private volatile boolean mCanceled;

	public Request(int method, String url, Listener<T> listener) {
		mMethod = method;
		mUrl = url;
		mListener = listener;
	}

	public Request(String url, Listener<T> listener) {
		this(Method.DEPRECATED_GET_OR_POST, url, listener);
	}

	public int getMethod() {
		return mMethod;
	}

	public String getUrl() {
		return mUrl;
	}

	public Listener<T> getListener() {
		return mListener;
	}

	public String getCacheKey() {
		return getUrl();
	}

	public Map<String, String> getHeaders() throws AuthFailureError {
		return null;
	}

	public Map<String, String> getParams() throws AuthFailureError {
		return null;
	}

	public String getBodyContentType() {
		return "application/x-www-form-urlencoded; charset=UTF-8";
	}

	public byte[] getBody() throws AuthFailureError {
		Map<String, String> params = getParams();
		if (params == null || params.isEmpty()) {
			return null;
		}
		try {
			StringBuilder sb = new StringBuilder();
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (sb.length() > 0) sb.append('&');
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
			}
			return sb.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	public DefaultRetryPolicy getRetryPolicy() {
		return mRetryPolicy;
	}

	public Request<?> setRetryPolicy(DefaultRetryPolicy retryPolicy) {
		mRetryPolicy = retryPolicy;
		return this;
	}

	public Object getTag() {
		return mTag;
	}

	public Request<?> setTag(Object tag) {
		mTag = tag;
		return this;
	}

	public boolean isForceUpdate() {
		return mForceUpdate;
	}

	public void setForceUpdate(boolean forceUpdate) {
		mForceUpdate = forceUpdate;
	}

	public long getCacheExpireMs() {
		return mCacheExpireMs;
	}

	public void setCacheExpireTime(TimeUnit unit, int amount) {
		mCacheExpireMs = unit.toMillis(amount);
	}

	public void cancel() {
		mCanceled = true;
	}

	public boolean isCanceled() {
		return mCanceled;
	}

	protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

	Response<T> parse(NetworkResponse response) {
		return parseNetworkResponse(response);
	}
}
