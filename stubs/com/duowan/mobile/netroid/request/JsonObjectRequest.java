// Stands in for the Netroid library's JsonObjectRequest: sends a JSON object body, parses the reply as a JSON object.
package com.duowan.mobile.netroid.request;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.NetworkResponse;
import com.duowan.mobile.netroid.Request;
import com.duowan.mobile.netroid.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

public class JsonObjectRequest extends Request<JSONObject> {

	private final String mBody;

	public JsonObjectRequest(int method, String url, JSONObject jsonRequest, Listener<JSONObject> listener) {
		super(method, url, listener);
		mBody = jsonRequest == null ? null : jsonRequest.toString();
	}

	public JsonObjectRequest(String url, JSONObject jsonRequest, Listener<JSONObject> listener) {
		this(jsonRequest == null ? Method.GET : Method.POST, url, jsonRequest, listener);
	}

	@Override
	public String getCacheKey() {
		return mBody == null ? getUrl() : getUrl() + "/" + mBody;
	}

	@Override
	public String getBodyContentType() {
		return "application/json; charset=utf-8";
	}

	@Override
	public byte[] getBody() {
		try {
			return mBody == null ? null : mBody.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		try {
			return Response.success(new JSONObject(new String(response.data, response.charset)), response);
		} catch (UnsupportedEncodingException | JSONException e) {
			return Response.error(new NetroidError(e));
		}
	}
}
