package com.ixneza.backend;

import com.google.gson.JsonObject;

/** Arranges what the app has no screen for (money earned elsewhere, another user's codes) in the backend's store. */
public final class Arrange {
	private Arrange() {
	}

	public static void credit(BackendServer server, String userid, double money) {
		synchronized (server.store) {
			JsonObject u = server.store.get("users", userid);
			ApiAccount.credit(server.store, ApiAccount.interviewer(server.store, u), money, 1, "面试评价收入");
		}
	}

	/** A field of the interviewer row of a user. */
	public static String interviewer(BackendServer server, String userid, String field) {
		synchronized (server.store) {
			return Store.s(ApiAccount.interviewer(server.store, server.store.get("users", userid)), field);
		}
	}
}
