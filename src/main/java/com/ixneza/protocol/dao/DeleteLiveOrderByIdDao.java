/*
 * Deletes a live order by its id and reports the result as an event. The constructor serializes
 * the id into a DeleteLiveOrderByIdRequest once and joins WebServiceUrl.liveURL with
 * DELETE_LIVE_ORDER_BYID. mapperJson logs and sends that JSON, then posts the parsed
 * DeleteLiveOrderByIdResponse or FailedEvent(164).
 */
package com.ixneza.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.protocol.request.BaseRequest;
import com.ixneza.protocol.response.DeleteLiveOrderByIdResponse;
import com.ixneza.util.L;
import com.ixneza.webutil.WebServiceUrl;

public class DeleteLiveOrderByIdDao extends BaseDao
{

	private DeleteLiveOrderByIdResponse response;
	private String TAG = DeleteLiveOrderByIdDao.class.getSimpleName();
	private String requestJson = null;
	private String requestUrl = null;

	public DeleteLiveOrderByIdDao(Context context, String oid)
	{
		super(context);
		try
		{
			requestJson = gson.toJson(new DeleteLiveOrderByIdRequest(oid));
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		requestUrl = WebServiceUrl.liveURL + WebServiceUrl.DELETE_LIVE_ORDER_BYID;
		L.i(TAG, requestUrl);

	}

	public void mapperJson(boolean isUpdate)
	{
		// Logs the exact body about to be sent, which is useful because it was fixed in the
		// constructor.
		L.i(TAG, requestJson);
		Netroid.sendJsonStringRequest(requestUrl, requestJson, new Listener<String>() {

			@Override
			public void onSuccess(String paramResponse)
			{
				try
				{
					// Logging comes before parsing here, so a malformed reply is still logged even
					// when fromJson throws.
					L.d(TAG, paramResponse);
					response = gson.fromJson(paramResponse, new TypeToken<DeleteLiveOrderByIdResponse>()
					{
					}.getType());
					// A null result, such as from an empty body, becomes FailedEvent(164) instead
					// of a null response event.
					if (response == null)
					{
						postEvent(new FailedEvent(164));
						return;
					}
					postEvent(response);
				} catch (Exception e)
				{
					e.printStackTrace();
					postEvent(new FailedEvent(164));
				}
			}

			@Override
			public void onError(NetroidError error)
			{
				super.onError(error);
				postEvent(new FailedEvent(164));
			}
		}, isUpdate);
	}

	/**
	 * The single field is named id, so the order id goes out under the id key along with any
	 * fields inherited from BaseRequest.
	 */
	public class DeleteLiveOrderByIdRequest extends BaseRequest
	{

		private String id;

		public DeleteLiveOrderByIdRequest(String oid)
		{
			this.id = oid;
		}
	}
}
