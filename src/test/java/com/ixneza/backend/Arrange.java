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

	/** An applicant whose open resume seeks the given job; returns the user id. */
	public static String applicant(BackendServer server, String phone, String name, String jobcontent, String jobcontentid) {
		synchronized (server.store) {
			JsonObject u = Views.newUser(server.store, phone, "");
			u.addProperty("loginidentity", 0);
			u.addProperty("name", name);
			u.addProperty("jobcontent", jobcontent);
			u.addProperty("jobcontentid", jobcontentid);
			u.addProperty("education", "本科");
			u.addProperty("workage", 3);
			u.addProperty("city", "北京市");
			return Store.s(u, "id");
		}
	}
}
