/*
 * Netroid request that sends a raw JSON string as a UTF-8 body and returns the reply as a decoded
 * string. The body string is part of the cache key, so one URL called with different bodies is
 * cached under separate keys.
 */
package com.ixneza.network.netroid;

import android.text.TextUtils;

import com.duowan.mobile.netroid.AuthFailureError;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetworkResponse;
import com.duowan.mobile.netroid.Request;
import com.duowan.mobile.netroid.Response;

import java.io.UnsupportedEncodingException;

public class JsonStringRequest extends Request<String>{

	/**
	 * Starts empty, so a request built without a body gets the cache key "url/" and falls back to
	 * the base body.
	 */
	private String mParam = "";
	
	public JsonStringRequest(int method, String url,String param,
			Listener<String> listener) {
		super(method, url, listener);
		mParam = param;
	}
	
	public JsonStringRequest(String url,Listener<String> listener){
		super(Method.GET,url,listener);
	}

	public JsonStringRequest(String url, Listener<String> listener,String paramStr){
		super(url,listener);
		mParam = paramStr;
	}

	@Override
	public String getCacheKey() {
		// Example: url ".../list" with body {"page":1} gives the key ".../list/{"page":1}".
		return getUrl() + "/" + mParam;
	}
	
	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String parsed;
		try {
			// Decodes with the charset named by the response; an unsupported name falls back to
			// the platform default charset.
			parsed = new String(response.data, response.charset);
		} catch (UnsupportedEncodingException e) {
			parsed = new String(response.data);
		}
		return Response.success(parsed, response);
	}
	@Override
	public String getBodyContentType() {
		return "application/json; charset=utf-8";
	}
	
	@Override
	public byte[] getBody() throws AuthFailureError {
		if (!TextUtils.isEmpty(mParam)) {
			try {
				return mParam.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		// Reached for a null or empty body. The encoding branch is not reached in practice,
		// because every Java platform supports UTF-8.
		return super.getBody();
	}
}
