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

	/** A message the server sent the user, of the category the message lists ask for (GET_MESSAGE_LIST's type), unhandled. */
	public static void message(BackendServer server, String to, int cat, String title, String content) {
		synchronized (server.store) {
			Views.sendMsg(server.store, to, cat, 0, "", title, content);
		}
	}

	/** An applicant whose open resume seeks the given job; returns the user id. */
	public static String applicant(BackendServer server, String phone, String name, String jobcontent, String jobcontentid) {
		synchronized (server.store) {
			JsonObject u = Views.newUser(server.store, phone, "");
			u.addProperty("email", "a" + phone + "@mail.example");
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

	/** A recruiter whose profile and company are complete, with one open job; returns the user id. */
	public static String enterprise(BackendServer server, String phone, String company, String job) {
		synchronized (server.store) {
			Store st = server.store;
			JsonObject u = Views.newUser(st, phone, "");
			u.addProperty("loginidentity", 1);
			u.addProperty("name", "周经理");
			u.addProperty("email", "hr" + phone + "@mail.example");
			u.addProperty("position", "招聘经理");
			JsonObject c = Views.companyFor(st, u);
			for (String[] kv : new String[][]{{"companyname", company}, {"shortname", company}, {"city", "北京市"},
					{"companyaddr", "北京市海淀区中关村1号"}, {"companytel", "010-87654321"}, {"companyinfo", company + "做企业软件。"}})
				c.addProperty(kv[0], kv[1]);
			c.addProperty("industry", 1);
			c.addProperty("companyscale", 2);
			st.add("jobs", Store.o("userid", Store.s(u, "id"), "companyid", Store.s(c, "id"), "jobname", "软件开发", "jobcontent", job,
					"jobcontentid", "1001", "city", "北京市", "salary", 5, "education", "本科", "status", 0, "icode", "", "hotvalue", 0));
			return Store.s(u, "id");
		}
	}

	/** The applicant's application to the recruiter's first job, as the job screen sends it. */
	public static void application(BackendServer server, String aid, String hrid) {
		synchronized (server.store) {
			JsonObject j = server.store.first("jobs", x -> Store.s(x, "userid").equals(hrid));
			server.store.add("apps", Store.o("userid", aid, "jobinfoid", Store.s(j, "id"), "companyid", Store.s(j, "companyid"), "hrid", hrid,
					"ref", "", "roomid", "", "at", System.currentTimeMillis(), "result", 0));
		}
	}

	/** The recruiter's public screening questions on a job, as the position editor sends them; returns the interview code. */
	public static String jobQuestions(BackendServer server, String hrid, String jobinfoid, String... questions) {
		synchronized (server.store) {
			com.google.gson.JsonArray list = new com.google.gson.JsonArray();
			for (String q : questions) list.add(Store.o("content", q, "type", 0));
			JsonObject body = Store.o("userid", hrid, "aid", "", "jobinfoid", jobinfoid, "name", "", "phonenum", "", "qtype", 1, "list", list);
			return Store.s(server.store.routes.get("addquestionforjob").on(new Store.Req(body, "", server.store)), "icode");
		}
	}

	/** An approved booking of the recruiter's live (what sendLiveOrder stores, after the audit), due now; returns its id. */
	public static String booking(BackendServer server, String userid, String title, String videoimg) {
		synchronized (server.store) {
			JsonObject u = server.store.get("users", userid);
			return Store.s(server.store.add("orders", Store.o("userid", userid, "companyid", Store.s(u, "companyid"), "title", title,
					"videoimg", videoimg, "qtype", 0, "ordertime", "2026.01.01 10:00", "email", "", "auditstatus", 0, "status", 0)), "id");
		}
	}

	/** A newer version published in the server's version data (the newest row is the one answered); ismust 1 makes it mandatory. */
	public static void version(BackendServer server, String versionno, int ismust, String comments) {
		synchronized (server.store) {
			server.store.add("versions", Store.o("versionno", versionno, "ismust", ismust, "modulepath", "", "comments", comments, "publishedtime", "2030-02-01"));
		}
	}

	/** Applicant splash images for the whole week beside the seeded one (seven in all). */
	public static void splashWeek(BackendServer server) {
		synchronized (server.store) {
			for (int i = 1; i < 7; i++) server.store.add("splash", Store.o("atype", 0, "imgurl", "{base}/static/day" + i + ".jpg"));
		}
	}

	/** A copy of the store's tables, so a test class can leave the store as it found it for the others. */
	public static Object snapshot(BackendServer server) {
		synchronized (server.store) {
			java.util.Map<String, java.util.LinkedHashMap<String, JsonObject>> copy = new java.util.HashMap<>();
			for (java.util.Map.Entry<String, java.util.LinkedHashMap<String, JsonObject>> t : server.store.tables.entrySet()) {
				java.util.LinkedHashMap<String, JsonObject> rows = new java.util.LinkedHashMap<>();
				for (java.util.Map.Entry<String, JsonObject> r : t.getValue().entrySet()) rows.put(r.getKey(), r.getValue().deepCopy());
				copy.put(t.getKey(), rows);
			}
			return copy;
		}
	}

	@SuppressWarnings("unchecked")
	public static void restore(BackendServer server, Object snapshot) {
		synchronized (server.store) {
			server.store.tables.clear();
			for (java.util.Map.Entry<String, java.util.LinkedHashMap<String, JsonObject>> t
					: ((java.util.Map<String, java.util.LinkedHashMap<String, JsonObject>>) snapshot).entrySet()) {
				java.util.LinkedHashMap<String, JsonObject> rows = new java.util.LinkedHashMap<>();
				for (java.util.Map.Entry<String, JsonObject> r : t.getValue().entrySet()) rows.put(r.getKey(), r.getValue().deepCopy());
				server.store.tables.put(t.getKey(), rows);
			}
		}
	}
}
