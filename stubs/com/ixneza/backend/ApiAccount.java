// Stands in for the app's backend: system data, accounts (tokens, SMS codes, login, register),
// user info and resumes, identity checks, and the interviewer module.
package com.ixneza.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static com.ixneza.backend.Store.arr;
import static com.ixneza.backend.Store.code;
import static com.ixneza.backend.Store.i;
import static com.ixneza.backend.Store.mix;
import static com.ixneza.backend.Store.o;
import static com.ixneza.backend.Store.page;
import static com.ixneza.backend.Store.s;

final class ApiAccount extends Views {
	static final String BUCKET = "ixneza", ACCESS_ID = "stub-access";

	static void install(Store st, String secret) {
		r(st, "getsysparam", q -> o("ossinfo", o("accesskey", ACCESS_ID, "ossendpoint", q.base, "ossbucket", BUCKET,
				"ossimgurl", q.base + "/", "ossvideourl", q.base + "/", "osscallbackurl", q.base + "/Mobile/3.0/osscallback")));
		r(st, "getsignature", q -> o("result", "OSS " + ACCESS_ID + ":" + hmac(secret, q.s("sign"))));
		r(st, "osscallback", q -> {
			st.add("uploads", o("objectid", q.s("objectid"), "bucket", q.s("bucket"), "etag", q.s("etag"), "size", q.s("size")));
			return o("Status", "OK");
		});
		r(st, "getSplashImg", q -> {
			StringBuilder b = new StringBuilder();
			for (JsonObject x : st.rows("splash", x -> i(x, "atype") == q.i("atype")))
				b.insert(0, b.length() > 0 ? "," : "").insert(0, s(x, "imgurl"));
			return o("imgurllst", b.toString());
		});
		r(st, "get_systemphotolist", q -> o("list", st.rows("avatars", x -> i(x, "phototype") == q.in(1, "phototype"))));
		r(st, "GET_JOBLIST_VERSION", q -> o("list", new JsonArray()));
		r(st, "GET_AREACODE_LIST", q -> o("list", arr(st.get("dict", "area"), "list")));
		r(st, "WECHAT_SHARE", q -> {
			JsonObject x = st.get("shares", "share" + q.i("activitytype"));
			return x == null ? code(-1) : x;
		});
		r(st, "SAVE_WECHAT_SHARE", q -> {
			st.add("sharelog", o("userid", q.uid(), "activitytype", q.i("activitytype"), "loginidentity", q.i("loginidentity"), "sharetype", q.i("sharetype")));
			return code(0);
		});
		r(st, "VersionInfoGet", q -> st.first("versions", null));
		r(st, "getAdlist", q -> o("list", st.rows("ads", null)));
		r(st, "getpupad", q -> {
			JsonObject ad = st.first("ads", null);
			return ad == null ? code(-1) : ad;
		});
		r(st, "GET_ADVERTINFO", q -> page(q, st.rows("adverts", x -> q.s("type").isEmpty() || s(x, "advertisementType").startsWith(q.s("type"))), x -> x));
		r(st, "getexamplevideo", q -> o("list", st.rows("examples", null)));

		r(st, "gettoken", q -> o("tokenstr", issue(st.tokens, q.s("phonenum"))));
		r(st, "getlogintoken", q -> o("tokenstr", issue(st.loginTokens, q.s("phonenum"))));
		r(st, "getmsgcode", q -> {
			String phone = q.s("phonenum", "mobilephone"), tok = q.s("tokenstr", "randomcode");
			int type = q.i("issend", "verifytype", "type");
			boolean known = userByPhone(st, phone) != null;
			if (phone.isEmpty()) return code(-4);
			if (!tok.equals(st.tokens.get(phone))) return code(-6);
			if (type == 1 && known) return code(-2);
			if (type == 2 && !known) return code(-3);
			if (type == 3 && known) return code(-5);
			// No SMS goes out, unlike the app's backend: the six-digit code is stored in smsCodes,
			// set as a system property named by SMS_PROPERTY plus the phone, and printed to
			// standard output.
			String c = digits(6);
			st.smsCodes.put(phone, c);
			System.setProperty(BackendServer.SMS_PROPERTY + phone, c);
			System.out.println("[backend] SMS code for " + phone + ": " + c);
			return code(0);
		});
		r(st, "checkcode", q -> {
			String phone = q.s("phonenum");
			if (phone.isEmpty()) return code(-4);
			if (userByPhone(st, phone) != null) return code(-3);
			return code(codeOk(st, phone, q.s("code")) ? 0 : -2);
		});
		r(st, "register", q -> {
			String phone = q.s("phonenum"), pwd = q.s("password");
			if (phone.isEmpty() || pwd.isEmpty()) return code(-2);
			if (userByPhone(st, phone) != null) return code(-1);
			if (!codeOk(st, phone, q.s("code"))) return code(-5);
			JsonObject u = newUser(st, phone, pwd);
			return o("userid", s(u, "id"), "uploadip", host(q));
		});
		r(st, "login", q -> {
			JsonObject u = userByPhone(st, q.s("phonenum"));
			if (u == null) return code(-2);
			if (i(u, "stopped") == 1) return code(-4);
			return pwdOk(st, u, q.s("password")) ? login(st, q, u) : code(-1);
		});
		r(st, "SMS_LOGIN", q -> {
			String phone = q.s("phonenum"), tok = q.s("login_access_token");
			JsonObject u = userByPhone(st, phone);
			boolean byToken = u != null && !tok.isEmpty() && tok.equals(s(u, "login_access_token"));
			if (!byToken && !codeOk(st, phone, q.s("code"))) return code(-1);
			if (u == null) u = newUser(st, phone, "");
			if (i(u, "stopped") == 1) return code(-4);
			return login(st, q, u);
		});
		r(st, "ologin", q -> {
			String id = q.s("id");
			JsonObject u = id.isEmpty() ? null : st.first("users", x -> s(x, "wechat_unionid").equals(id));
			return u == null ? code(1) : login(st, q, u);
		});
		r(st, "oregister", q -> {
			String phone = q.s("phonenum"), id = q.s("id");
			if (id.isEmpty() || !codeOk(st, phone, q.s("code"))) return code(-1);
			JsonObject u = userByPhone(st, phone);
			if (u != null && !s(u, "wechat_unionid").isEmpty() && !s(u, "wechat_unionid").equals(id)) return code(-2);
			if (u == null) u = newUser(st, phone, "");
			u.addProperty("wechat_unionid", id);
			u.addProperty("wechat_nickname", q.s("name", "nickname"));
			return code(0);
		});
		r(st, "BIND_OTHRE_ACCOUNT", q -> {
			JsonObject u = q.user();
			String id = q.s("id");
			if (u == null) return code(-1);
			if (q.i("optype") == 1) {
				u.addProperty("wechat_unionid", "");
				u.addProperty("wechat_nickname", "");
				return code(0);
			}
			if (st.first("users", x -> s(x, "wechat_unionid").equals(id) && x != u) != null) return code(-3);
			if (!s(u, "wechat_unionid").isEmpty()) return code(-2);
			u.addProperty("wechat_unionid", id);
			u.addProperty("wechat_nickname", q.s("nickname"));
			return code(0);
		});
		r(st, "resetPassword", q -> {
			JsonObject u = userByPhone(st, q.s("phonenum"));
			if (u == null) return code(-3);
			if (!codeOk(st, q.s("phonenum"), q.s("code"))) return code(-2);
			if (q.s("password").isEmpty()) return code(-1);
			u.addProperty("password", q.s("password"));
			return code(0);
		});
		r(st, "SET_PASSWORD", q -> {
			JsonObject u = userByPhone(st, q.s("phonenum"));
			if (u == null) return code(-3);
			if (!s(u, "password").isEmpty()) return code(-2);
			if (q.s("password").isEmpty()) return code(-1);
			u.addProperty("password", q.s("password"));
			return code(0);
		});
		r(st, "SET_USER_IDENTITY", q -> {
			JsonObject u = q.user();
			if (u == null) return code(-1);
			u.addProperty("loginidentity", q.i("loginidentity"));
			if (q.i("loginidentity") == 2) interviewer(st, u);
			return code(0);
		});
		r(st, "editmobile", q -> {
			JsonObject u = q.user();
			String phone = q.s("phonenum");
			if (u == null || phone.isEmpty()) return code(-1);
			if (userByPhone(st, phone) != null) return code(-4);
			if (!pwdOk(st, u, q.s("pwd"))) return code(-3);
			if (!codeOk(st, phone, q.s("code"))) return code(-2);
			u.addProperty("phonenum", phone);
			return code(0);
		});
		r(st, "setpublicinterviewerinfo", q -> {
			JsonObject u = userByPhone(st, q.s("phonenum"));
			if (u != null) return o("code", 1, "userid", s(u, "id"));
			u = newUser(st, q.s("phonenum"), q.s("password"));
			u.addProperty("name", q.s("name"));
			u.addProperty("loginidentity", 0);
			u.addProperty("jobcontent", q.s("jobcontent"));
			return o("code", 0, "userid", s(u, "id"));
		});
		r(st, "sclogin", q -> {
			String cstr = q.s("cstr");
			if (cstr.isEmpty()) return code(-4);
			if (st.first("sclogins", x -> s(x, "cstr").equals(cstr)) != null) return code(-3);
			JsonObject x = st.add("sclogins", o("id", token(12), "cstr", cstr, "userid", q.uid(), "curr", q.i("curr"), "state", 0));
			return o("sctoken", s(x, "id"));
		});
		r(st, "scloginconfirm", q -> {
			JsonObject x = st.get("sclogins", q.s("sctoken"));
			if (x == null || !s(x, "cstr").equals(q.s("cstr"))) return code(-2);
			x.addProperty("state", 1);
			return code(0);
		});
		r(st, "getEnterpriselist", q -> {
			JsonObject c = company(st, userByPhone(st, q.s("phonenum")));
			return o("list", c == null ? java.util.List.of() : java.util.List.of(companyView(st, c, null)));
		});
		r(st, "getPeopleList", q -> {
			JsonArray l = new JsonArray();
			List<String> phones = List.of(q.s("phonenum").split("[,;]"));
			for (JsonObject u : st.rows("users", u -> phones.contains(s(u, "phonenum")) && !s(u, "id").equals(q.uid())))
				l.add(o("id", s(u, "id"), "name", s(u, "name"), "imgurl", s(u, "imgurl"), "phonenum", s(u, "phonenum")));
			return o("list", l);
		});

		r(st, "getuserinfo", q -> {
			JsonObject u = st.get("users", q.s("userid", "id"));
			if (u == null) return code(-1);
			String id = s(u, "id");
			JsonArray l1 = new JsonArray();
			for (JsonElement m : media(st, id)) l1.add(o("type", i(m.getAsJsonObject(), "type"), "url", s(m.getAsJsonObject(), "url")));
			return mix(person(st, u, null), o("city", s(u, "localcity"), "jobnum", st.count("jobs", j -> s(j, "userid").equals(id)), "list1", l1,
					"list2", new JsonArray(), "iszhaopin", i(u, "loginidentity") == 1 ? 1 : 0, "hotvalue", i(u, "hotvalue")));
		});
		r(st, "getUserSimpleInfo", q -> {
			JsonObject u = q.user();
			return u == null ? code(-1) : o("imgurl", s(u, "imgurl"), "name", s(u, "name"));
		});
		r(st, "setbaseinfo", q -> {
			JsonObject u = q.user();
			if (u == null) return code(-1);
			JsonElement expected = u.get("city");
			copy(q, u, USER_KEYS);
			// city here is the person's own city; the user's city stays the resume's expected one, which editresume sets.
			if (q.has("city")) u.addProperty("localcity", q.s("city"));
			if (expected == null) u.remove("city");
			else u.add("city", expected);
			// The app's "yyyy.MM" is kept dashed, as the screens read it.
			if (q.has("birthdate")) u.addProperty("birthdate", q.s("birthdate").replace('.', '-'));
			if (q.has("context")) u.add("content", q.body.get("context"));
			for (String k : COMPANY_KEYS)
				if (q.has(k) && !q.s(k).isEmpty()) {
					copy(q, companyFor(st, u), COMPANY_KEYS);
					break;
				}
			return code(0);
		});
		r(st, "updateUserinfo", q -> {
			JsonObject u = q.user();
			if (u == null) return code(-1);
			copy(q, u, "name", "sex", "age", "position", "telephone");
			return code(0);
		});
		r(st, "editresume", q -> {
			JsonObject u = q.user();
			if (u == null) return code(-1);
			copy(q, u, USER_KEYS);
			copy(q, u, "worklist", "educationlist", "rlist");
			// The resume's intention is the one getuserinfo answers.
			if (q.has("jobcontent")) u.add("expectposition", u.get("jobcontent"));
			if (q.has("city")) u.add("expectcity", u.get("city"));
			if (q.has("projectList")) u.add("projectlist", q.a("projectList"));
			return code(0);
		});
		r(st, "showapplicantinfo", q -> {
			JsonObject u = st.get("users", q.s("aid"));
			if (u == null) return code(-1);
			return mix(person(st, u, q.uid()), o("imageList", media(st, s(u, "id")), "time", s(u, "refreshtime").isEmpty() ? s(u, "time") : s(u, "refreshtime"),
					"hotvalue", i(u, "hotvalue")));
		});
		r(st, "GET_RESUME_INTEGRITY", q -> {
			JsonObject u = q.user();
			if (u == null) return code(-1);
			boolean basic = !s(u, "name").isEmpty() && !s(u, "birthdate").isEmpty() && !s(u, "education").isEmpty() && !s(u, "jobcontent").isEmpty();
			return o("integrity", basic ? integrity(u) + "%" : "未完善");
		});
		r(st, "refreshresume", q -> {
			JsonObject u = q.user();
			if (u == null) return code(-1);
			if (s(u, "refreshtime").startsWith(Store.now().substring(0, 10))) return code(-2);
			u.addProperty("refreshtime", Store.now());
			return code(0);
		});
		r(st, "RESUME_CHANGE", q -> {
			JsonObject u = q.user();
			if (u == null || q.s("fileurl").isEmpty()) return code(-2);
			u.addProperty("fujian", q.s("fileurl"));
			return o("imgurls", java.util.List.of(q.s("fileurl")));
		});
		r(st, "GET_RESUMEINFO", q -> {
			JsonObject u = q.user();
			if (u == null) return code(-1);
			return o("imgurls", s(u, "fujian").isEmpty() ? java.util.List.of() : java.util.List.of(s(u, "fujian")));
		});
		r(st, "REMOVE_RESUME", q -> {
			JsonObject u = q.user();
			if (u == null) return code(-1);
			u.addProperty("fujian", "");
			u.addProperty("fujian_sta", 0);
			return code(0);
		});
		r(st, "GET_RESUME_IDENTITYINFO", q -> {
			JsonObject u = q.user();
			if (u == null) return code(-1);
			return o("online", integrity(u) > 0 ? 1 : 0, "online_sta", i(u, "online_sta"), "fujian", s(u, "fujian").isEmpty() ? 0 : 1, "fujian_sta", i(u, "fujian_sta"));
		});
		r(st, "RESUME_IDENTITY", q -> {
			JsonObject u = q.user();
			if (u == null) return code(-1);
			int type = q.i("type");
			if (type != 1 && type != 2) return code(-1);
			u.addProperty("online_sta", type == 1 ? 1 : 0);
			u.addProperty("fujian_sta", type == 2 ? 1 : 0);
			JsonObject iv = interviewer(st, u);
			iv.addProperty("auth_type", type);
			iv.addProperty("auth_status", 1);
			iv.addProperty("ra_status", 1);
			return code(0);
		});
		r(st, "GET_USER_INTENTION", q -> {
			JsonObject u = q.user();
			return u == null ? code(-1) : o("data", arr(u, "intentions"));
		});
		r(st, "SAVE_USER_INTENTION", q -> {
			JsonObject u = q.user();
			if (u == null) return code(-1);
			u.add("intentions", withAreaNames(st, q.a("intentions")));
			return code(0);
		});
		r(st, "GET_IDENTITY_INFO", q -> {
			JsonObject x = st.get("identities", q.uid());
			return x == null ? o("userid", q.uid()) : x;
		});
		r(st, "SAVE_IDENTITY_ATUH", q -> {
			if (q.user() == null || q.s("no").isEmpty()) return code(-1);
			JsonObject x = o("id", q.uid(), "userid", q.uid());
			copy(q, x, "no", "name", "gender", "nationality", "birthday", "validate", "address", "office", "f_url", "b_url");
			st.add("identities", x);
			return code(0);
		});
		// Juhe's ID card service reads the uploaded image, but this one only checks that image is
		// non-empty. It answers from the first saved identity, whoever it belongs to: the back
		// side gives office and validity, and any other side gives the personal fields.
		r(st, "JUHE_REQUEST_IDCARD", q -> {
			JsonObject x = st.first("identities", null);
			String side = q.s("side");
			JsonObject res = o("side", side, "orderid", token(8));
			if (x != null && !side.equals("back"))
				res = mix(res, o("realname", s(x, "name"), "sex", s(x, "gender"), "nation", s(x, "nationality"), "born", s(x, "birthday"),
						"address", s(x, "address"), "idcard", s(x, "no")));
			if (x != null && side.equals("back")) res = mix(res, o("department", s(x, "office"), "end", s(x, "validate")));
			return q.s("image").isEmpty() ? o("reason", "参数错误", "error_code", 1, "result", res)
					: o("reason", "成功", "error_code", 0, "result", res);
		});
		r(st, "getvideoresume", q -> {
			JsonObject u = q.user();
			if (u == null) return code(-1);
			JsonArray l = new JsonArray(), rest = new JsonArray();
			String cid = s(u, "cid");
			for (JsonObject v : st.rows("videos", v -> s(v, "userid").equals(s(u, "id"))))
				(s(v, "id").equals(cid) ? l : rest).add(mix(v, o("videoid", s(v, "id"), "videourl", s(v, "url"), "videoimg", s(v, "videothumb"))));
			l.addAll(rest);
			return o("cid", cid, "list", l);
		});
		r(st, "addvideoresume", q -> {
			JsonObject u = q.user();
			if (u == null || q.s("cvideourl").isEmpty()) return code(-1);
			JsonObject old = st.get("videos", q.s("id"));
			if (old != null && !s(old, "userid").equals(s(u, "id"))) return code(-1);
			// The app names its videos (a UUID made when recording) and re-posts a video under that id to change it.
			JsonObject v = st.add("videos", o("id", q.s("id"), "userid", s(u, "id"), "url", q.s("cvideourl"), "videothumb", q.s("cvideoimg"),
					"content", q.s("content"), "duration", q.i("duration"), "videotrack", q.i("duration")));
			if (s(u, "cid").isEmpty()) u.addProperty("cid", s(v, "id"));
			return o("vid", s(v, "id"));
		});
		r(st, "setvideoresume", q -> {
			JsonObject u = q.user();
			if (u == null || (!q.s("id").isEmpty() && st.get("videos", q.s("id")) == null)) return code(-1);
			u.addProperty("cid", q.s("id"));
			return code(0);
		});
		r(st, "deletepv", q -> deleteVideos(st, q, java.util.List.of(q.s("id"))));
		r(st, "deletepvlist", q -> {
			java.util.List<String> ids = new java.util.ArrayList<>();
			for (JsonElement e : q.a("list")) ids.add(e.isJsonObject() ? s(e.getAsJsonObject(), "id") : e.getAsString());
			return deleteVideos(st, q, ids);
		});
		r(st, "isopenmyspace", q -> setField(q, "open", q.i("open")));
		r(st, "setpcontent", q -> setField(q, "content", q.s("content")));
		r(st, "setspacemain", q -> setField(q, "spacemain", q.s("id")));
		r(st, "upImgae", q -> {
			st.add("media", o("kind", "image", "owner", q.s("id"), "type", q.s("type"), "url", q.s("url"), "ref", q.s("imgid")));
			return code(q.s("url").isEmpty() ? -1 : 0);
		});
		r(st, "upVideo", q -> {
			st.add("media", o("kind", "video", "owner", q.s("id"), "type", q.s("type"), "url", q.s("url"), "ref", q.s("videoid"), "videotrack", q.s("videotrack")));
			return code(q.s("url").isEmpty() ? -1 : 0);
		});

		r(st, "GET_INTERVIEWER", q -> {
			JsonObject u = q.user();
			return u == null ? code(-1) : o("data", interviewer(st, u));
		});
		r(st, "UPDATE_INTERVIEWER", q -> {
			JsonObject u = q.user();
			if (u == null) return code(-1);
			JsonObject iv = interviewer(st, u);
			copy(q, iv, "name", "age", "sex", "photopath", "myjob", "idcardno", "workage", "workyear", "industry", "birthday", "areacode");
			iv.addProperty("areatxt", areaName(st, q.s("areacode")));
			return o("interviewerid", s(iv, "id"));
		});
		r(st, "SAVE_INTERVIEWER_INVITECODE", q -> {
			JsonObject iv = st.get("ivs", q.s("interviewerid"));
			String invite = q.s("invitecode");
			JsonObject by = st.first("ivs", x -> s(x, "mycode").equalsIgnoreCase(invite) && x != iv);
			if (iv == null || by == null) return code(-2);
			if (!s(iv, "invitedby").isEmpty()) return code(-3);
			iv.addProperty("invitedby", s(by, "id"));
			iv.addProperty("invitecode", invite);
			return o("data", s(by, "name"));
		});
		r(st, "SET_INTERVIEWER_SECRECY", q -> {
			JsonObject u = q.user();
			if (u == null) return code(-1);
			interviewer(st, u).addProperty("is_secrecy", q.i("secrecy"));
			return o("data", String.valueOf(q.i("secrecy")));
		});
		r(st, "INTERVIEWER_IDENTITY", q -> {
			JsonObject iv = st.get("ivs", q.s("iv_id"));
			if (iv == null) return code(-1);
			int type = q.i("type");
			if (type == 1) {
				iv.addProperty("id_no", q.s("no"));
				iv.addProperty("id_name", q.s("name"));
				iv.addProperty("id_auth_status", 1);
				iv.addProperty("ia_status", 1);
			} else {
				iv.addProperty("wc_url", q.s("wkcard_url"));
				iv.addProperty("bc_url", q.s("bscard_url"));
				iv.addProperty("auth_type", type + 1);
				iv.addProperty("auth_status", 1);
				iv.addProperty("ra_status", 1);
			}
			iv.addProperty("isqualified", i(iv, "id_auth_status") == 1 && i(iv, "auth_status") == 1 ? 1 : 0);
			return o("type", type);
		});
		r(st, "INTERVIEWER_AUDIT_STATUS", q -> {
			JsonObject iv = st.get("ivs", q.s("iv_id"));
			return iv == null ? code(-1) : iv;
		});
		r(st, "GET_INTERVIEWER_INTENTION", q -> {
			JsonObject iv = st.get("ivs", q.s("interviewerid"));
			return iv == null ? code(-1) : o("data", arr(iv, "intentions"));
		});
		r(st, "SAVE_INTERVIEWER_INTENTION", q -> {
			JsonObject iv = st.get("ivs", q.s("interviewerid"));
			if (iv == null) return code(-1);
			iv.add("intentions", withAreaNames(st, q.a("intentions")));
			return code(0);
		});
		r(st, "GET_INTERVIEWER_JOBS", q -> {
			JsonObject u = q.user();
			if (u == null) return code(-1);
			JsonArray l = new JsonArray();
			for (JsonElement e : arr(interviewer(st, u), "intentions"))
				if (e.isJsonObject() && !s(e.getAsJsonObject(), "jobcontentid").isEmpty()) l.add(e);
			return o("list", l);
		});
		r(st, "GET_AMOUNT_RECORDS", q -> {
			JsonObject u = q.user();
			if (u == null) return code(-1);
			JsonObject iv = interviewer(st, u);
			return page(q, st.rows("amounts", x -> s(x, "iv_id").equals(s(iv, "id"))), x -> x, "amt", s(iv, "amount"));
		});
		r(st, "AMOUNT_WITHDRAW", q -> {
			JsonObject u = q.user();
			if (u == null) return code(-1);
			JsonObject iv = interviewer(st, u);
			double money = parse(q.s("money")), have = parse(s(iv, "amount"));
			if (money <= 0 || money > have || q.s("account").isEmpty()) return code(-1);
			credit(st, iv, -money, 2, "提现到" + q.s("bank") + " " + q.s("account"));
			return code(0);
		});
	}

	static JsonObject deleteVideos(Store st, Store.Req q, java.util.List<String> ids) {
		JsonObject u = q.user();
		if (u == null) return code(-1);
		for (String id : ids) {
			JsonObject v = st.get("videos", id);
			if (v != null && s(v, "userid").equals(s(u, "id"))) st.del("videos", id);
			if (s(u, "cid").equals(id)) u.addProperty("cid", "");
		}
		return code(0);
	}

	static JsonObject setField(Store.Req q, String k, Object v) {
		JsonObject u = q.user();
		if (u == null) return code(-1);
		Store.put(u, k, v);
		return code(0);
	}

	static String issue(java.util.Map<String, String> m, String phone) {
		String t = token(16);
		m.put(phone, t);
		return t;
	}

	static boolean codeOk(Store st, String phone, String c) {
		return !c.isEmpty() && c.equals(st.smsCodes.get(phone));
	}

	static String host(Store.Req q) {
		String h = q.base.replaceFirst("^https?://", "");
		return h.contains(":") ? h.substring(0, h.indexOf(':')) : h;
	}

	static JsonObject login(Store st, Store.Req q, JsonObject u) {
		u.addProperty("login_access_token", token(16));
		return o("userid", s(u, "id"), "tokenid", token(8), "uploadip", host(q), "login_access_token", s(u, "login_access_token"),
				"phonenum", s(u, "phonenum"), "wechat_unionid", s(u, "wechat_unionid"), "wechat_nickname", s(u, "wechat_nickname"),
				"loginidentity", i(u, "loginidentity"), "is_setpassword", s(u, "password").isEmpty() ? 0 : 1);
	}

	/** The password as sent plain, or as the app's AES128.encodePassWord of the stored one with the last login token. */
	static boolean pwdOk(Store st, JsonObject u, String sent) {
		String stored = s(u, "password"), phone = s(u, "phonenum");
		if (stored.isEmpty() || sent.isEmpty()) return false;
		if (sent.equals(stored) || sent.equals(encode(phone, stored, st.loginTokens.get(phone)))) return true;
		return stored.equals(encode(phone, sent, null));
	}

	static String encode(String account, String pwd, String token) {
		try {
			Class<?> c = Class.forName("com.ixneza.util.AES128");
			Object aes = c.getMethod("getInstance").invoke(null);
			Method m = c.getMethod("encodePassWord", String.class, String.class, String.class);
			return (String) m.invoke(aes, account, pwd, token);
		} catch (Throwable e) {
			return null;
		}
	}

	static String hmac(String secret, String data) {
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
			return Base64.getEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static int integrity(JsonObject u) {
		String[] keys = {"name", "sex", "birthdate", "imgurl", "city", "email", "jobcontent", "salary", "education", "school",
				"workage", "peoplebright", "mydescription", "worklist", "educationlist"};
		int have = 0;
		for (String k : keys) {
			JsonElement e = u.get(k);
			if (e != null && (e.isJsonArray() ? e.getAsJsonArray().size() > 0 : e.isJsonPrimitive() && !e.getAsString().isEmpty())) have++;
		}
		return have * 100 / keys.length;
	}

	static JsonObject interviewer(Store st, JsonObject u) {
		String uid = s(u, "id");
		JsonObject iv = st.first("ivs", x -> s(x, "userid").equals(uid));
		if (iv == null)
			iv = st.add("ivs", o("userid", uid, "name", s(u, "name"), "mobile", s(u, "phonenum"), "photopath", s(u, "imgurl"),
					"sex", i(u, "sex"), "amount", "0.00", "invitecode", "", "mycode", myCode(st), "encryptkey", token(8), "power", 1, "anonymity", ""));
		return iv;
	}

	/** An interviewer's own code, which another interviewer enters as invite code (the app takes at most four). */
	static String myCode(Store st) {
		while (true) {
			String c = digits(4);
			if (st.first("ivs", x -> s(x, "mycode").equals(c)) == null) return c;
		}
	}

	static double parse(String v) {
		try {
			return Double.parseDouble(v);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static void credit(Store st, JsonObject iv, double change, int type, String desc) {
		double after = parse(s(iv, "amount")) + change;
		iv.addProperty("amount", String.format(java.util.Locale.US, "%.2f", after));
		st.add("amounts", o("iv_id", s(iv, "id"), "type", type, "change_amt", String.format(java.util.Locale.US, "%.2f", Math.abs(change)),
				"after_amt", s(iv, "amount"), "desc", desc));
	}

	/** Location intentions (type 3) are sent as area ids and come back as id#name (province-city-district, as the pickers show it). */
	static JsonArray withAreaNames(Store st, JsonArray l) {
		for (JsonElement e : l) {
			JsonObject x = e.getAsJsonObject();
			if (i(x, "type") == 3 && !s(x, "content").isEmpty() && !s(x, "content").contains("#"))
				x.addProperty("content", s(x, "content") + "#" + areaName(st, s(x, "content")));
		}
		return l;
	}

	static String areaName(Store st, String code) {
		StringBuilder b = new StringBuilder();
		return walk(arr(st.get("dict", "area"), "list"), code, b) ? b.toString() : "";
	}

	private static boolean walk(JsonArray l, String code, StringBuilder path) {
		for (JsonElement e : l) {
			JsonObject x = e.getAsJsonObject();
			int len = path.length();
			path.append(len > 0 ? "-" : "").append(s(x, "name"));
			if (s(x, "id").equals(code) || walk(arr(x, "list"), code, path)) return true;
			path.setLength(len);
		}
		return false;
	}
}
