// Stands in for the app's backend: the shared views that join stored rows (user, company, job,
// show, message) into the items the answers list.
package com.ixneza.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeParseException;
import java.util.List;

import static com.ixneza.backend.Store.arr;
import static com.ixneza.backend.Store.i;
import static com.ixneza.backend.Store.mix;
import static com.ixneza.backend.Store.o;
import static com.ixneza.backend.Store.s;

class Views {
	static final SecureRandom RND = new SecureRandom();
	static final String[] USER_KEYS = {"name", "sex", "age", "position", "telephone", "city", "email", "imgurl", "imgid", "workyear",
			"birthdate", "expectcity", "expectposition", "isqiuzhi", "jobname", "jobcontent", "jobcontentid", "salary", "jobtype",
			"education", "peoplebright", "rtype", "keyword", "workage", "school", "profession", "sid", "onboardtime", "mydescription",
			"isworkexperience", "localcity", "isopenresume", "swicth_talants"};
	static final String[] COMPANY_KEYS = {"companyname", "companytel", "companylogo", "companylogoid", "shortname", "companyscale",
			"companyaddr", "companyinfo", "companybright", "latitude", "longitude", "companyweb", "industry", "videourl", "videoimg"};
	static final String[] JOB_KEYS = {"jobname", "jobcontent", "jobcontentid", "city", "salary", "education", "rworkage", "sex",
			"agerange", "hirnum", "jobtype", "content", "detailedaddress"};

	static void r(Store st, String name, Store.Handler h) {
		st.routes.put(name, h);
	}

	static String token(int bytes) {
		StringBuilder b = new StringBuilder();
		for (int n = 0; n < bytes; n++) b.append(String.format("%02x", RND.nextInt(256)));
		return b.toString();
	}

	static String digits(int n) {
		StringBuilder b = new StringBuilder();
		for (int k = 0; k < n; k++) b.append(RND.nextInt(10));
		return b.toString();
	}

	static void copy(Store.Req q, JsonObject row, String... keys) {
		for (String k : keys) if (q.has(k)) row.add(k, q.body.has(k) ? q.body.get(k) : q.body.get("str_" + k));
	}

	static JsonObject userByPhone(Store st, String phone) {
		return phone.isEmpty() ? null : st.first("users", u -> s(u, "phonenum").equals(phone));
	}

	static JsonObject newUser(Store st, String phone, String pwd) {
		return st.add("users", o("phonenum", phone, "password", pwd, "loginidentity", -1, "isopenresume", 1, "open", 1,
				"name", phone.length() > 4 ? "用户" + phone.substring(phone.length() - 4) : phone));
	}

	static JsonObject company(Store st, JsonObject u) {
		return u == null ? null : st.get("companies", s(u, "companyid"));
	}

	static JsonObject companyFor(Store st, JsonObject u) {
		JsonObject c = company(st, u);
		if (c == null) {
			c = st.add("companies", o("userid", s(u, "id"), "isrz", 0, "list", new JsonArray(), "pics", new JsonArray()));
			u.addProperty("companyid", s(c, "id"));
		}
		return c;
	}

	/** A person card: the user with the resume fields, under every name the lists use. */
	static JsonObject person(Store st, JsonObject u, String viewer) {
		if (u == null) return new JsonObject();
		String id = s(u, "id");
		JsonObject v = mix(u);
		v.remove("password");
		v.remove("login_access_token");
		JsonObject video = st.get("videos", s(u, "cid"));
		JsonObject c = company(st, u);
		Store.put(v, "userid", id);
		Store.put(v, "aid", id);
		Store.put(v, "eaid", id);
		Store.put(v, "uid", id);
		Store.put(v, "phone", s(u, "phonenum"));
		Store.put(v, "mobile", s(u, "phonenum"));
		Store.put(v, "tel", s(u, "phonenum"));
		Store.put(v, "headimg", s(u, "imgurl"));
		Store.put(v, "photo", s(u, "imgurl"));
		Store.put(v, "photourl", s(u, "imgurl"));
		Store.put(v, "photopath", s(u, "imgurl"));
		Store.put(v, "ename", s(u, "name"));
		Store.put(v, "edu", s(u, "education"));
		Store.put(v, "gander", s(u, "sex"));
		Store.put(v, "age", age(s(u, "birthdate"), i(u, "age")));
		Store.put(v, "we", i(u, "workage"));
		Store.put(v, "workexperience", s(u, "workage"));
		Store.put(v, "job", s(u, "jobcontent"));
		Store.put(v, "ejobname", s(u, "jobcontent"));
		Store.put(v, "url", video == null ? "" : s(video, "url"));
		Store.put(v, "videourl", video == null ? "" : s(video, "url"));
		Store.put(v, "videothumb", video == null ? "" : s(video, "videothumb"));
		Store.put(v, "attention", st.rels("att0", null, id).size());
		Store.put(v, "isattention", viewer != null && st.rel("att0", viewer, id) ? 1 : 0);
		Store.put(v, "companyname", c == null ? "" : s(c, "companyname"));
		Store.put(v, "company", c == null ? "" : s(c, "companyname"));
		Store.put(v, "projectlist", arr(u, "projectlist"));
		return v;
	}

	/** Full years since a "yyyy-MM[-dd]" birth date; the stored age without one. */
	static int age(String birthdate, int stored) {
		try {
			return Period.between(LocalDate.parse(birthdate.length() == 7 ? birthdate + "-01" : birthdate), LocalDate.now()).getYears();
		} catch (DateTimeParseException e) {
			return stored;
		}
	}

	/** A job joined with its company and publisher. */
	static JsonObject job(Store st, JsonObject j, String viewer) {
		JsonObject c = st.get("companies", s(j, "companyid")), u = st.get("users", s(j, "userid"));
		String id = s(j, "id");
		JsonObject v = mix(c, j);
		v.addProperty("jobinfoid", id);
		v.addProperty("publisherid", s(j, "userid"));
		v.addProperty("name", s(u, "name"));
		v.addProperty("imgurl", s(u, "imgurl"));
		v.addProperty("position", s(u, "position"));
		v.addProperty("companycity", s(c, "city"));
		v.addProperty("addr", s(c, "companyaddr"));
		v.addProperty("isrz", i(c, "isrz"));
		v.addProperty("jobnum", st.count("jobs", x -> s(x, "companyid").equals(s(j, "companyid")) && i(x, "status") == 0));
		v.addProperty("attention", st.rels("att1", null, id).size());
		v.addProperty("isattention", viewer != null && st.rel("att1", viewer, id) ? 1 : 0);
		v.addProperty("isjoin", viewer != null && st.first("apps", a -> s(a, "jobinfoid").equals(id) && s(a, "userid").equals(viewer)) != null ? 1 : 0);
		v.add("imglist", new JsonArray());
		return v;
	}

	static JsonObject companyView(Store st, JsonObject c, String viewer) {
		String id = s(c, "id");
		JsonObject u = st.get("users", s(c, "userid"));
		JsonObject v = mix(c);
		v.addProperty("companyid", id);
		v.addProperty("eid", s(c, "userid"));
		v.addProperty("name", s(u, "name"));
		v.addProperty("imgurl", s(u, "imgurl"));
		v.addProperty("position", s(u, "position"));
		v.addProperty("logourl", s(c, "companylogo"));
		v.addProperty("addr", s(c, "companyaddr"));
		v.addProperty("iscertification", i(c, "isrz"));
		List<JsonObject> jobs = st.rows("jobs", x -> s(x, "companyid").equals(id) && i(x, "status") == 0);
		v.addProperty("jobnum", jobs.size());
		v.addProperty("jnum", jobs.size());
		StringBuilder names = new StringBuilder();
		for (JsonObject j : jobs) names.append(names.length() > 0 ? "," : "").append(s(j, "jobcontent"));
		v.addProperty("jobcontent", names.toString());
		v.addProperty("joblist", names.toString());
		v.addProperty("commentnum", st.count("comments", x -> s(x, "kind").equals("company") && s(x, "target").equals(id)));
		v.addProperty("praisenum", st.rels("cpraise", null, id).size());
		v.addProperty("ispraise", viewer != null && st.rel("cpraise", viewer, id) ? 1 : 0);
		v.addProperty("iscollection", viewer != null && st.rel("col1", viewer, id) ? 1 : 0);
		JsonObject live = st.first("lives", l -> s(l, "companyid").equals(id) && i(l, "status") == 1);
		v.addProperty("islive", live == null ? 0 : 1);
		v.addProperty("liveimg", live == null ? "" : s(live, "videoimg"));
		v.addProperty("livetitle", live == null ? "" : s(live, "title"));
		v.addProperty("snum", live == null ? "0" : String.valueOf(st.rels("visit", null, s(live, "roomid")).size()));
		v.addProperty("title", s(c, "companyname"));
		return v;
	}

	static JsonObject show(Store st, JsonObject sh, String viewer) {
		String id = s(sh, "id");
		JsonObject u = st.get("users", s(sh, "userid")), c = company(st, u);
		JsonObject v = mix(sh);
		v.addProperty("mid", id);
		v.addProperty("vid", id);
		v.addProperty("name", s(u, "name"));
		v.addProperty("imgurl", s(u, "imgurl"));
		v.addProperty("position", s(u, "position"));
		v.addProperty("companyname", s(c, "companyname"));
		v.addProperty("praisenum", st.rels("praise", null, id).size());
		v.addProperty("disnum", st.count("comments", x -> s(x, "kind").equals("show") && s(x, "target").equals(id)));
		v.addProperty("ispraise", viewer != null && st.rel("praise", viewer, id) ? 1 : 0);
		v.addProperty("iscollection", viewer != null && st.rel("col2", viewer, id) ? 1 : 0);
		JsonArray media = arr(sh, "imglist");
		v.addProperty("url", media.size() > 0 ? s(media.get(0).getAsJsonObject(), "url") : "");
		v.addProperty("uploadState", 0);
		v.addProperty("showall", true);
		return v;
	}

	/** A comment with its author's card. */
	static JsonObject comment(Store st, JsonObject cm) {
		JsonObject u = st.get("users", s(cm, "userid")), c = company(st, u);
		return mix(cm, o("name", s(u, "name"), "imgurl", s(u, "imgurl"), "position", s(u, "position"),
				"companyname", s(c, "companyname"), "headimg", s(u, "imgurl")));
	}

	static JsonObject msg(Store st, JsonObject m) {
		JsonObject u = st.get("users", s(m, "from"));
		JsonObject v = mix(person(st, u, null), m);
		v.addProperty("msgid", s(m, "id"));
		v.addProperty("imageurl", s(u, "imgurl"));
		v.addProperty("refreshtime", s(m, "time"));
		return v;
	}

	static JsonObject sendMsg(Store st, String to, int cat, int type, String from, String title, String content, Object... extra) {
		return st.add("msgs", mix(o("to", to, "cat", cat, "type", type, "ishandle", 0, "from", from, "title", title,
				"content", content), o(extra)));
	}

	static JsonArray media(Store st, String userid) {
		JsonArray out = new JsonArray();
		for (JsonObject sh : st.rows("shows", x -> s(x, "userid").equals(userid)))
			for (JsonElement m : arr(sh, "imglist")) out.add(m);
		return out;
	}

	static boolean contains(String hay, String needle) {
		return needle.isEmpty() || hay.contains(needle);
	}

	static boolean anyCity(String city) {
		return city.isEmpty() || city.equals("全国") || city.equals("不限");
	}
}
