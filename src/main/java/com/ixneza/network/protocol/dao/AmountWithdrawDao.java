/*
 * Requests a withdrawal: the constructor copies the map's user, amount and bank details into
 * AmountWithdrawRequest, serializes it, and builds the URL. mapperJson sends the JSON and posts
 * the parsed AmountWithdrawResponse. An empty reply, parse exception or network error posts
 * FailedEvent(200) instead.
 */
package com.ixneza.network.protocol.dao;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.reflect.TypeToken;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.network.protocol.response.AmountWithdrawResponse;
import com.ixneza.webutil.WebServiceUrl;
import com.ixneza.util.L;

import java.util.HashMap;

public class AmountWithdrawDao extends BaseDao{

	private String TAG = "GetAmountRecordsDao";
	
	private String requestJson = null;
	
	private AmountWithdrawResponse response;
	
	String requestUrl = null;
	
	/**
	 * Field names are the JSON keys gson writes. Absent map keys leave null fields, which gson
	 * omits by default.
	 */
	public class AmountWithdrawRequest {
				
		String userid;
		
		String money;
		
		String name;
		
		String account;
		
		String bank;
		
		String branch;

		public AmountWithdrawRequest(HashMap<String, Object>map) {
			userid = (String) map.get("userid");
			// money is read as a String, so a numeric value in the map throws ClassCastException.
			money = (String)map.get("money");
			name = (String)map.get("name");
			account = (String)map.get("account");
			bank = (String)map.get("bank");
			branch = (String)map.get("branch");
			
		}
		
	}
	
 public AmountWithdrawDao(Context context, HashMap<String, Object> map) {
		
		super(context);
		
		try {
			// Any exception while building is printed, and requestJson stays null, so the send
			// becomes a body-less GET.
			requestJson = gson.toJson(new AmountWithdrawRequest(map));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		requestUrl = WebServiceUrl.helperURL
				+ WebServiceUrl.AMOUNT_WITHDRAW;
		
		L.i(TAG, requestUrl);

	}
	public void mapperJson(boolean isUpdate) {
		Netroid.sendJsonStringRequest(requestUrl, requestJson,
				new Listener<String>() {

					@Override
					public void onSuccess(String result) {
						try {
							
							L.d(TAG, result);
							response = gson.fromJson(result, new TypeToken<AmountWithdrawResponse>() {
							}.getType());
							// Gson returns null for an empty reply, reported with the same code
							// 200 as an exception.
							if (response == null) {
								
								postEvent(new FailedEvent(200));
								return;
							}

							postEvent(response);
							
						} catch (Exception e) {
							e.printStackTrace();
							postEvent(new FailedEvent(200));
						}
						
					}

					@Override
					public void onError(NetroidError error) {
						
						super.onError(error);
						
						// Posted after super.onError, using the same code as the parse failures.
						postEvent(new FailedEvent(200));
						
					}
				}, isUpdate);
    }
	
	

}
