/*
 * Netroid request whose body bytes and content type both come from a MultipartEntity, with the
 * reply decoded to a string. Each call to getBody serializes the whole entity again into memory.
 */
package com.ixneza.network.netroid;

import com.duowan.mobile.netroid.AuthFailureError;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetworkResponse;
import com.duowan.mobile.netroid.Request;
import com.duowan.mobile.netroid.Response;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

public class MultipartRequest extends Request<String> {

	private MultipartEntity mParam = null;

	public MultipartRequest(int method, String url, MultipartEntity entity,
			Listener<String> listener) {
		super(method, url, listener);
		mParam = entity;
	}

	public MultipartRequest(String url, Listener<String> listener) {
		super(Method.GET, url, listener);
	}

	public MultipartRequest(String url, Listener<String> listener,
			MultipartEntity mp) {
		super(Method.POST, url, listener);
		this.mParam = mp;
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String parsed;
		try {
			// Falls back to the platform default charset when the response's charset name is
			// unsupported.
			parsed = new String(response.data, response.charset);
		} catch (UnsupportedEncodingException e) {
			parsed = new String(response.data);
		}
		return Response.success(parsed, response);
	}

	@Override
	public String getBodyContentType() {
		// Delegates to the entity that writes the body, so the header is taken from the same
		// object as the bytes.
		return mParam.getContentType();
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			// Writes the entire entity into an in-memory buffer. If an exception is thrown, it is
			// printed and whatever was written before it is returned.
			mParam.writeTo(bos);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bos.toByteArray();
	}
}
