/*
 * Fetches weather JSON for a city name from a public web endpoint and hands the response string to
 * a caller-supplied listener. The city is URL-encoded as UTF-8 into the query, and the request
 * goes through the Netroid JSON helper.
 */
package com.ixneza.weather;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.ixneza.network.netroid.Netroid;
import com.ixneza.util.L;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class WeatherUtil {

	public interface ResultListener {
		public void result(String jsonStr);
	}

	/**
	 * Returns at once; the listener is called later from the success callback and is not called on
	 * error.
	 */
	public static void RequestWeather(final Context context,String cityName,final ResultListener resultListener) {
		try {
			String urlStr = "http://wthrcdn.etouch.cn/weather_mini?city="+URLEncoder.encode(cityName,"utf-8");
			Netroid.sendJsonObjectRequest(urlStr, null, new Listener<JSONObject>() {
				@Override
				public void onSuccess(JSONObject jsonObj) {
					String responseJSON = null;
					try {
						responseJSON = jsonObj.toString();
					} catch (Exception e) {
						e.printStackTrace();
					}
					L.d("TAG",responseJSON);
					resultListener.result(responseJSON);//响应的json字符串
				}

				@Override
				public void onError(NetroidError error) {
					// Errors are only logged, with the error and its message checked for null
					// first.
					if (error == null) {
						L.d(WeatherUtil.class,"'error' is null");
						return;
					}
					if (error.getMessage() == null) {
						L.d(WeatherUtil.class,"'error.getMessage()' is null");
						return;
					}
					L.d(WeatherUtil.class, error.getMessage());
				}
			});
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

}
