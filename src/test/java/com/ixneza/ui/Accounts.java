/*
 * Calls the backend's mobile API over real HTTP, as a second device would, to set up accounts and
 * data before a screen is opened. call builds a flat JSON body from alternating key and value
 * strings, posts it to the named endpoint under /Mobile/3.0/ and parses the answer as a JSON
 * object. register chains the token, SMS-code and register calls.
 */
package com.ixneza.ui;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixneza.backend.BackendServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Test set-up: accounts made through the backend's own register and login calls, as another device would. */
public final class Accounts {
	private Accounts() {
	}

	public static JsonObject call(BackendServer server, String name, String... kv) throws Exception {
		JsonObject body = new JsonObject();
		// Keys and values alternate, and every value is sent as a string; an odd count throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < kv.length; i += 2) body.addProperty(kv[i], kv[i + 1]);
		HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + "/Mobile/3.0/" + name).openConnection();
		// setDoOutput makes HttpURLConnection send a POST.
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/json");
		try (OutputStream o = c.getOutputStream()) {
			o.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		// getInputStream throws IOException on an HTTP error status, so a failed call ends the
		// test.
		try (InputStream in = c.getInputStream()) {
			return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
		}
	}

	/** Registers phone with password; returns the user id. */
	public static String register(BackendServer server, String phone, String pwd) throws Exception {
		String tok = call(server, "gettoken", "phonenum", phone).get("tokenstr").getAsString();
		call(server, "getmsgcode", "phonenum", phone, "tokenstr", tok, "issend", "1");
		// The code is read back from the backend instead of a phone, which is only possible after
		// getmsgcode has asked for one.
		return call(server, "register", "phonenum", phone, "password", pwd, "code", BackendServer.smsCode(phone)).get("userid").getAsString();
	}
}
