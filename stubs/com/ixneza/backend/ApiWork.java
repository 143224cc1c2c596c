// Stands in for the app's backend: jobs, companies, applications, interview codes and answers,
// resume downloads, and the interviewer's interview records and reports.
package com.ixneza.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.function.Predicate;

import static com.ixneza.backend.Store.arr;
import static com.ixneza.backend.Store.code;
import static com.ixneza.backend.Store.i;
import static com.ixneza.backend.Store.mix;
import static com.ixneza.backend.Store.o;
import static com.ixneza.backend.Store.page;
import static com.ixneza.backend.Store.s;

/**
 * Registers named request handlers on the given Store through r, so install must run before any of
 * these action names can be answered. Each handler reads request fields through q, reads or
 * changes rows in named tables (jobs, companies, apps, invites, answers, records, reports), and
 * returns either a result object or a code(n) status. The static helpers below build the returned
 * views and matching filters and are shared by several handlers. Interview records need a set
 * order of calls: START only works from state 1, END only from 3, REFUSE only from 1, and
 * SAVE_INTERVIEW_REPORT only from 4, after which the record moves to 5.
 */
final class ApiWork extends Views {
	static final int JOB_LIMIT = 50, DOWNLOAD_LIMIT = 100;
	/** Interview record states as the app reads them: 1 invited, 2 refused, 3 interviewing, 4 ended (report due), 5 reported. */
	static final String[] STATUS_TXT = {"", "待确认", "已拒绝", "面试中", "待评价", "已完成", "已推荐", "已关闭", "已过期"};
	static final String[] SALARY_TXT = {"面议", "2K-5K", "5K-8K", "8K-10K", "10K-15K", "15K-25K", "25K-50K", "50K以上"};

	static void install(Store st) {
		r(st, "updateJob", q -> {
			JsonObject u = q.user(), c = company(st, u);
			if (u == null) return code(-1);
			if (c == null || s(c, "companyname").isEmpty()) return code(-2);
			JsonObject j;
			if (q.i("type") == 0) {
				if (st.count("jobs", x -> s(x, "userid").equals(s(u, "id"))) >= JOB_LIMIT) return code(-4);
				// sex 2 is no requirement (不限); the publish screen sends none.
				j = st.add("jobs", o("userid", s(u, "id"), "companyid", s(c, "id"), "status", 0, "icode", "", "hotvalue", 0, "sex", 2));
			} else {
				j = st.get("jobs", q.s("jobinfoid"));
				if (j == null || !s(j, "userid").equals(s(u, "id"))) return code(-1);
			}
			copy(q, j, JOB_KEYS);
			return o("jobinfoid", s(j, "id"));
		});
		r(st, "deleteJob", q -> {
			JsonObject j = st.get("jobs", q.s("jobinfoid"));
			if (j == null || !s(j, "userid").equals(q.uid())) return code(-1);
			st.del("jobs", s(j, "id"));
			return code(0);
		});
		r(st, "setjobstatus", q -> {
			JsonObject j = st.get("jobs", q.s("jobinfoid"));
			if (j == null || !s(j, "userid").equals(q.uid())) return code(-1);
			j.addProperty("status", q.i("status"));
			return code(0);
		});
		r(st, "getPublishJobs", q -> {
			String status = q.s("status");
			List<JsonObject> l = st.rows("jobs", j -> s(j, "userid").equals(q.uid()) && (status.isEmpty() || s(j, "status").equals(status)));
			JsonArray list = new JsonArray();
			for (JsonObject j : l) list.add(mix(job(st, j, q.uid()), o("time", millis(s(j, "time")))));
			return o("statusparam", status, "list", list);
		});
		r(st, "getjoblist", q -> {
			String me = q.uid(), city = q.s("city");
			Predicate<JsonObject> p = q.i("type") == 1 ? j -> st.rel("att1", me, s(j, "id"))
					: j -> i(j, "status") == 0 && (anyCity(city) || s(j, "city").contains(city));
			return page(q, st.rows("jobs", p), j -> job(st, j, me));
		});
		r(st, "searchjob", q -> page(q, st.rows("jobs", j -> i(j, "status") == 0 && jobMatches(st, q, j)), j -> job(st, j, q.uid())));
		r(st, "getjobinfo", q -> {
			JsonObject j = st.get("jobs", q.s("jobinfoid"));
			if (j == null) return code(-1);
			j.addProperty("hotvalue", i(j, "hotvalue") + 1);
			return mix(job(st, j, q.uid()), o("id", s(j, "userid")));
		});
		r(st, "getRecommedJobCode", q -> {
			String city = q.s("city");
			List<JsonObject> l = st.rows("jobs", j -> i(j, "status") == 0 && (anyCity(city) || s(j, "city").contains(city)));
			l.sort((a, b) -> i(b, "hotvalue") - i(a, "hotvalue"));
			return page(q, l, j -> job(st, j, q.uid()));
		});
		r(st, "jobattentionlist", q -> page(q, st.rels("att1", null, q.s("jobinfoid")),
				x -> mix(person(st, st.get("users", s(x, "userid")), null), o("time", s(x, "time")))));
		r(st, "ADD_POST_NEW_ADDRESS", q -> saveAddress(st, q, null));
		r(st, "UPDATE_POST_NEW_ADDRESS", q -> {
			JsonObject a = st.get("addrs", q.s("postid"));
			return a == null ? code(-1) : saveAddress(st, q, a);
		});
		r(st, "DELETE_POST_NEW_ADDRESS", q -> code(st.del("addrs", q.s("postid")) == null ? -1 : 0));
		r(st, "GET_POST_NEW_ADDRESS", q -> o("list", st.rows("addrs", a -> s(a, "companyid").equals(companyId(st, q))).stream()
				.map(a -> mix(a, o("postid", s(a, "id")))).toList()));

		r(st, "editenterprisepage", q -> editCompany(st, q));
		r(st, "editcompanyinfo", q -> editCompany(st, q));
		r(st, "getcompanyinfo", q -> {
			JsonObject c = company(st, q.user());
			return c == null ? code(0) : c;
		});
		r(st, "getcompanyid", q -> o("companyid", companyId(st, q)));
		r(st, "getenterprisepage", q -> {
			String cid = q.s("companyid", "companyID"), owner = q.uid(), viewer = q.s("createuserid");
			JsonObject c = !cid.isEmpty() ? st.get("companies", cid) : company(st, st.get("users", owner));
			if (c == null) return cid.isEmpty() && st.get("users", owner) != null ? o("id", owner, "companyscale", -1, "industry", -1) : code(-1);
			return mix(companyView(st, c, viewer.isEmpty() ? owner : viewer), o("id", s(c, "userid")));
		});
		r(st, "editenterprisepagefile", q -> {
			JsonObject c = company(st, q.user());
			if (c == null) return code(-1);
			c.add("list", q.a("list"));
			return code(0);
		});
		r(st, "editcompanypiclist", q -> {
			JsonObject c = st.get("companies", companyId(st, q));
			if (c == null || !s(c, "userid").equals(q.uid())) return code(-2);
			c.add("pics", q.a("list"));
			return code(0);
		});
		r(st, "getcompanypiclist", q -> {
			JsonArray l = arr(st.get("companies", q.s("companyid")), "pics");
			return o("list", l, "num", l.size());
		});
		r(st, "companyrz", q -> {
			JsonObject u = q.user(), c = company(st, u);
			if (c == null || !s(c, "userid").equals(q.uid())) return code(-4);
			if (i(c, "isrz") == 2) return code(-2);
			if (q.i("rz") == 0) {
				c.addProperty("isrz", 0);
				return code(0);
			}
			if (q.s("imgurl").isEmpty()) return code(-3);
			c.addProperty("rzimg", q.s("imgurl"));
			c.addProperty("rzimgid", q.s("imgid"));
			c.addProperty("isrz", 2);
			return code(0);
		});
		r(st, "getcompanyrz", q -> {
			JsonObject c = company(st, q.user());
			return o("imgid", s(c, "rzimgid"), "imgurl", s(c, "rzimg"), "isrz", i(c, "isrz"));
		});
		r(st, "commentcompany", q -> comment(st, q, "company", q.s("companyid")));
		r(st, "getcompanycommentlist", q -> comments(st, q, "company", q.s("companyid")));
		r(st, "praisecompany", q -> {
			if (st.get("companies", q.s("companyid")) == null) return code(-1);
			st.setRel("cpraise", q.uid(), q.s("companyid"), true);
			return code(0);
		});
		r(st, "getmorecompany", q -> {
			String fair = q.s("id"), city = q.s("city"), name = q.s("companyname"), ind = q.s("industry");
			List<JsonObject> l = st.rows("companies", c -> !s(c, "companyname").isEmpty()
					&& (fair.isEmpty() || st.rel("fairjoin", s(c, "userid"), fair) || arr(st.get("jobfairs", fair), "companies").contains(c.get("id")))
					&& (anyCity(city) || s(c, "city").contains(city)) && contains(s(c, "companyname"), name)
					&& (ind.isEmpty() || ind.equals("-1") || s(c, "industry").equals(ind))
					&& (q.i("companyscale") <= 0 || i(c, "companyscale") == q.i("companyscale")));
			return page(q, l, c -> companyView(st, c, q.uid()));
		});
		r(st, "getwperformance", q -> {
			String city = q.s("city"), key = q.s("keyword");
			int ind = q.in(-1, "industry");
			List<JsonObject> l = st.rows("companies", c -> !s(c, "companyname").isEmpty() && (anyCity(city) || s(c, "city").contains(city))
					&& (ind < 0 || i(c, "industry") == ind) && (contains(s(c, "companyname"), key) || contains(s(c, "shortname"), key))
					&& (q.i("rtype") != 1 || st.rel("col1", q.uid(), s(c, "id"))));
			JsonObject r = page(q, l, c -> companyView(st, c, q.uid()));
			r.add("lesserlist", new JsonArray());
			return r;
		});
		r(st, "geteshowlist", q -> o("imglist", arr(company(st, q.user()), "eshow")));
		r(st, "puteshow", q -> {
			JsonObject c = company(st, q.user());
			if (c == null) return code(-1);
			JsonArray l = new JsonArray();
			for (JsonElement e : q.a("shows", "showItemAry", "list")) {
				JsonObject x = e.getAsJsonObject();
				l.add(o("id", s(x, "fid").isEmpty() ? st.nextId() : s(x, "fid"), "type", i(x, "mtype"),
						"url", i(x, "mtype") == 1 ? s(x, "videourl") : s(x, "imgurl"), "videothumb", s(x, "imgurl")));
			}
			c.add("eshow", l);
			return code(0);
		});
		r(st, "GET_MAIN_PRODUCTS", q -> o("list", arr(st.get("companies", companyId(st, q)), "products")));
		r(st, "BATCH_UPDATE_MAIN_PRODUCTS", q -> {
			JsonObject c = st.get("companies", companyId(st, q));
			if (c == null) return code(-1);
			JsonArray l = new JsonArray();
			for (JsonElement e : q.a("list")) l.add(mix(o("productid", st.nextId()), e.getAsJsonObject()));
			c.add("products", l);
			return code(0);
		});
		r(st, "ADD_MAIN_PRODUCT", q -> {
			JsonObject c = st.get("companies", companyId(st, q));
			if (c == null) return code(-1);
			JsonArray l = arr(c, "products");
			l.add(o("productid", st.nextId(), "productname", q.s("productname"), "content", q.s("content")));
			c.add("products", l);
			return code(0);
		});
		r(st, "UPDATE_MAIN_PRODUCT", q -> {
			JsonObject p = product(st, q);
			if (p == null) return code(-1);
			copy(q, p, "productname", "content");
			return code(0);
		});
		r(st, "DELETE_MAIN_PRODUCT", q -> {
			JsonObject p = product(st, q);
			if (p == null) return code(-1);
			arr(st.get("companies", companyId(st, q)), "products").remove(p);
			return code(0);
		});
		r(st, "GET_COMPANY_MANAGER_INFO", q -> {
			JsonObject u = q.user(), c = company(st, u);
			if (u == null) return code(-1);
			String me = s(u, "id");
			int open = st.count("jobs", j -> s(j, "userid").equals(me) && i(j, "status") == 0);
			int all = st.count("jobs", j -> s(j, "userid").equals(me)), down = st.count("gains", g -> s(g, "userid").equals(me));
			int watchers = 0;
			for (JsonObject l : st.rows("lives", l -> s(l, "userid").equals(me))) watchers += i(l, "audiencenum");
			int fields = 0;
			for (String k : COMPANY_KEYS) if (!s(c, k).isEmpty()) fields++;
			return o("userid", me, "openJobNum", open, "closeJobNum", all - open, "overplusJobNum", JOB_LIMIT - all,
					"receiveRemuseNum", st.count("apps", a -> s(a, "hrid").equals(me)), "downloadRemuseNum", down,
					"surplusRemuseNum", downloads(c) - down, "makeRemuseNum", st.count("invites", x -> s(x, "userid").equals(me)),
					"companyLiveNum", st.count("lives", l -> s(l, "userid").equals(me)), "liveLookPeopleNum", watchers,
					"companyPerfectDegree", fields * 100 / COMPANY_KEYS.length, "message", c == null ? "请先完善企业信息" : "");
		});
		r(st, "DOWNLOAD_RESUME", q -> {
			JsonObject u = q.user(), a = st.get("users", q.s("aid"));
			if (u == null) return code(-1);
			if (a == null) return code(-2);
			if (st.first("gains", g -> s(g, "userid").equals(q.uid()) && s(g, "aid").equals(q.s("aid"))) != null) return code(0);
			if (st.count("gains", g -> s(g, "userid").equals(q.uid())) >= downloads(company(st, u))) return code(-4);
			st.add("gains", o("userid", q.uid(), "aid", q.s("aid"), "state", 0));
			return code(0);
		});
		r(st, "GET_COMPANY_GAIN_LIST", q -> {
			String jc = q.s("jobcontent");
			int state = q.in(-1, "state");
			List<JsonObject> l = st.rows("gains", g -> s(g, "userid").equals(q.uid()) && (state < 0 || i(g, "state") == state)
					&& contains(s(st.get("users", s(g, "aid")), "jobcontent"), jc));
			return page(q, l, g -> mix(person(st, st.get("users", s(g, "aid")), q.uid()), o("gid", s(g, "id"), "time", s(g, "time"))));
		});
		r(st, "DELETE_GAIN", q -> code(st.del("gains", q.s("id")) == null ? -1 : 0));
		r(st, "GET_COMPANY_TAL", q -> o("state", st.first("gains", g -> s(g, "userid").equals(q.uid()) && s(g, "aid").equals(q.s("aid"))) == null ? 0 : 1));

		r(st, "requestjob", q -> {
			JsonObject u = q.user(), j = st.get("jobs", q.s("jobinfoid"));
			if (u == null || j == null) return code(-1);
			if (s(j, "userid").equals(s(u, "id"))) return code(-3);
			long since = System.currentTimeMillis() - 3L * 24 * 3600 * 1000;
			if (st.first("apps", a -> s(a, "userid").equals(q.uid()) && s(a, "jobinfoid").equals(s(j, "id")) && a.get("at").getAsLong() > since) != null)
				return code(-2);
			JsonObject a = st.add("apps", o("userid", q.uid(), "jobinfoid", s(j, "id"), "companyid", s(j, "companyid"), "hrid", s(j, "userid"),
					"ref", q.s("id"), "roomid", q.s("roomid"), "at", System.currentTimeMillis(), "result", 0));
			sendMsg(st, s(j, "userid"), 21, 0, q.uid(), "收到新的简历", s(u, "name") + "投递了" + s(j, "jobcontent"), "aid", q.uid(), "objid", s(j, "id"),
					"jobcontent", s(j, "jobcontent"), "ref", s(a, "id"));
			return code(0);
		});
		r(st, "getrequestjoblist", q -> page(q, st.rows("apps", a -> s(a, "userid").equals(q.uid())), a -> {
			JsonObject j = st.get("jobs", s(a, "jobinfoid"));
			return mix(j == null ? o("jobinfoid", s(a, "jobinfoid")) : job(st, j, q.uid()), o("id", s(a, "id"), "time", s(a, "time")));
		}));
		r(st, "deleterequestjoblist", q -> {
			for (JsonElement e : q.a("list")) {
				JsonObject a = st.get("apps", s(e.getAsJsonObject(), "id"));
				if (a != null && s(a, "userid").equals(q.uid())) st.del("apps", s(a, "id"));
			}
			return code(0);
		});
		r(st, "showapplicantlist", q -> {
			String me = q.uid(), jid = q.s("jobinfoid"), city = q.s("city");
			if (q.i("type") == 1)
				return page(q, st.rels("att0", me, null), x -> person(st, st.get("users", s(x, "target")), me));
			List<JsonObject> l = st.rows("apps", a -> s(a, "hrid").equals(me) && (jid.isEmpty() || s(a, "jobinfoid").equals(jid))
					&& (anyCity(city) || s(st.get("users", s(a, "userid")), "city").contains(city)));
			return page(q, l, a -> mix(person(st, st.get("users", s(a, "userid")), me), o("time", s(a, "time"), "mid", s(a, "id"))));
		});
		r(st, "searchpeople", q -> page(q, st.rows("users", u -> i(u, "isopenresume") != 0 && !s(u, "jobcontent").isEmpty() && personMatches(q, u)),
				u -> person(st, u, q.uid())));

		r(st, "addquestionforjob", q -> {
			JsonObject j = st.get("jobs", q.s("jobinfoid"));
			if (j == null || !s(j, "userid").equals(q.uid())) return code(-1);
			String phone = q.s("phonenum"), aid = q.s("aid");
			JsonObject cand = !aid.isEmpty() ? st.get("users", aid) : userByPhone(st, phone);
			if (!aid.isEmpty() && cand == null) return code(-3);
			if (cand != null) phone = s(cand, "phonenum");
			String ph = phone, cid = cand == null ? "" : s(cand, "id");
			if (!ph.isEmpty() && st.first("invites", x -> s(x, "jobinfoid").equals(s(j, "id")) && s(x, "mobile").equals(ph)) != null) return code(-2);
			String icode = digits(6);
			while (invite(st, icode) != null) icode = digits(6);
			st.add("invites", o("icode", icode, "jobinfoid", s(j, "id"), "userid", q.uid(), "name", q.s("name").isEmpty() ? s(cand, "name") : q.s("name"),
					"mobile", ph, "aid", cid, "qtype", q.i("qtype"), "questions", q.a("list"), "invitetime", Store.now()));
			if (ph.isEmpty()) j.addProperty("icode", icode);
			if (!cid.isEmpty())
				sendMsg(st, cid, 11, 5, q.uid(), "面试邀请", "邀请您参加" + s(j, "jobcontent") + "的视频面试", "objid", s(j, "id"), "icode", icode,
						"jobcontent", s(j, "jobcontent"));
			return o("icode", icode);
		});
		r(st, "getquestionforjob", q -> {
			JsonObject x = invite(st, q.s("icode"));
			return x == null || (!q.s("jobinfoid").isEmpty() && !s(x, "jobinfoid").equals(q.s("jobinfoid"))) ? code(-1) : o("list", arr(x, "questions"));
		});
		r(st, "getinterviewjob", q -> {
			JsonObject x = invite(st, q.s("icode"));
			String phone = q.s("phonenum");
			if (!phone.isEmpty() && !ApiAccount.codeOk(st, phone, q.s("qcode"))) return code(-2);
			if (x == null) return code(-3);
			if (!s(x, "mobile").isEmpty() && !phone.isEmpty() && !s(x, "mobile").equals(phone)) return code(-3);
			JsonObject ans = answer(st, x, phone, q.uid());
			return o("jobinfoid", s(x, "jobinfoid"), "qtype", i(x, "qtype"), "isregist", userByPhone(st, phone) != null ? 1 : 0,
					"ishandler", ans == null ? 0 : 1, "videourl", s(ans, "videourl"), "videoimg", s(ans, "videoimg"), "uploadip", ApiAccount.host(q));
		});
		r(st, "answerquestionforjob", q -> {
			JsonObject x = invite(st, q.s("icode"));
			if (x == null || q.s("videourl").isEmpty()) return code(-1);
			JsonObject ans = answer(st, x, q.s("phonenum"), q.uid());
			if (ans == null) ans = st.add("answers", o("icode", s(x, "icode"), "jobinfoid", s(x, "jobinfoid"), "userid", q.uid(), "phonenum", q.s("phonenum")));
			ans.addProperty("videourl", q.s("videourl"));
			ans.addProperty("videoimg", q.s("videoimg"));
			ans.addProperty("answertime", Store.now());
			return code(0);
		});
		r(st, "getJobInviteList", q -> inviteList(st, q, st.rows("invites", x -> s(x, "jobinfoid").equals(q.s("jobinfoid")) && !s(x, "mobile").isEmpty()
				&& (q.i("isregist") == 0 || userByPhone(st, s(x, "mobile")) != null)), false));
		r(st, "getJobAnswerList", q -> inviteList(st, q, st.rows("answers", x -> s(x, "jobinfoid").equals(q.s("jobinfoid"))), true));
		r(st, "minvitelist", q -> {
			JsonObject u = q.user();
			return o("list", st.rows("invites", x -> u != null && (s(x, "aid").equals(s(u, "id")) || s(x, "mobile").equals(s(u, "phonenum")))
					&& !st.rel("hideinvite", s(u, "id"), s(x, "id"))));
		});
		r(st, "deleteminvite", q -> code(st.setRel("hideinvite", q.uid(), q.s("id"), true) ? 0 : -1));

		r(st, "INVITE_INTERVIEW", q -> {
			JsonObject iv = st.get("ivs", q.s("iv_id")), u = q.user();
			if (iv == null || u == null) return code(-1);
			if (s(iv, "userid").equals(q.uid())) return code(-4);
			if (st.first("records", x -> s(x, "iv_id").equals(s(iv, "id")) && s(x, "userid").equals(q.uid()) && (i(x, "status") == 1 || i(x, "status") == 3)
					&& s(x, "jobcontentid").equals(q.s("jobcontentid"))) != null) return code(-3);
			JsonObject rec = st.add("records", o("iv_id", s(iv, "id"), "userid", q.uid(), "job", q.s("job"), "jobcontentid", q.s("jobcontentid"), "status", 1));
			sendMsg(st, q.uid(), 22, 9, s(iv, "userid"), "面试邀请", s(iv, "name") + "邀请您进行" + q.s("job") + "面试", "objid", s(rec, "id"));
			return o("recordid", s(rec, "id"));
		});
		r(st, "INTERVIEW_START", q -> status(st, q, 1, 3));
		r(st, "INTERVIEW_END", q -> status(st, q, 3, 4));
		r(st, "INTERVIEW_REFUSE", q -> status(st, q, 1, 2));
		r(st, "GET_INTERVIEWER_RECORD", q -> page(q, st.rows("records", x -> s(x, "iv_id").equals(q.s("iv_id"))), x -> record(st, x, false)));
		r(st, "GET_USER_INTERVIEW_RECORD", q -> page(q, st.rows("records", x -> s(x, "userid").equals(q.uid())), x -> record(st, x, true)));
		r(st, "GET_INTERVIEW_RECORD_DETAIL", q -> {
			JsonObject x = st.get("records", q.s("id"));
			return x == null ? code(-2) : record(st, x, q.i("type") == 1);
		});
		r(st, "SAVE_INTERVIEW_REPORT", q -> {
			JsonObject x = st.get("records", q.s("recordid"));
			if (x == null) return code(-1);
			if (st.get("reports", s(x, "id")) != null) return code(-2);
			if (i(x, "status") != 4) return code(-3);
			JsonObject rep = o("id", s(x, "id"), "iv_id", s(x, "iv_id"), "userid", s(x, "userid"), "job", s(x, "job"));
			copy(q, rep, "expression_score", "expression_cause", "mag_lead_score", "mag_lead_cause", "lgc_expr_score", "lgc_expr_cause",
					"skill_score", "exp_score", "job_score", "comment");
			st.add("reports", rep);
			x.addProperty("status", 5);
			ApiAccount.credit(st, st.get("ivs", s(x, "iv_id")), 50, 1, "面试评价收入");
			sendMsg(st, s(x, "userid"), 12, 9, st.get("ivs", s(x, "iv_id")).get("userid").getAsString(), "面试评价", "您的" + s(x, "job") + "面试评价已完成",
					"objid", s(x, "id"));
			return code(0);
		});
		r(st, "GET_INTTERVIEW_REPORT", q -> {
			JsonObject rep = st.get("reports", q.s("recordid"));
			return rep == null ? code(-1) : rep;
		});
		r(st, "GET_TALENTS_LIST", q -> {
			String job = q.s("job"), jc = q.s("jobcontentid");
			return page(q, st.rows("users", u -> i(u, "isopenresume") != 0 && !s(u, "jobcontent").isEmpty()
					&& (jc.isEmpty() || s(u, "jobcontentid").equals(jc)) && contains(s(u, "jobcontent") + s(u, "jobname"), job)), u -> talent(st, u));
		});
		r(st, "GET_TALENT_DETAIL", q -> {
			JsonObject rec = st.get("records", q.s("id")), u = st.get("users", rec == null ? q.s("id") : s(rec, "userid"));
			if (u == null) return code(-1);
			JsonObject rep = st.first("reports", x -> s(x, "userid").equals(s(u, "id")));
			JsonObject t = mix(talent(st, u), rep), intent = arr(u, "intentions").size() > 0 ? arr(u, "intentions").get(0).getAsJsonObject() : new JsonObject();
			return o("info", t, "intention", mix(t, intent, o("job", s(intent, "content").isEmpty() ? s(u, "jobcontent") : s(intent, "content"),
					"salary", SALARY_TXT[i(u, "salary") >= -1 && i(u, "salary") < 7 ? i(u, "salary") + 1 : 0])),
					"report", rep == null ? new JsonObject() : rep);
		});
		r(st, "GET_REPORT_TALENTS", q -> !s(company(st, q.user()), "userid").equals(q.uid()) ? code(-2)
				: page(q, st.rows("reports", x -> contains(s(x, "job"), q.s("job"))), x -> {
			JsonObject u = st.get("users", s(x, "userid"));
			double sum = 0;
			for (String k : new String[]{"job_score", "skill_score", "exp_score", "lgc_expr_score", "mag_lead_score", "expression_score"})
				sum += ApiAccount.parse(s(x, k));
			return mix(talent(st, u), x, o("id", s(x, "id"), "rpid", s(x, "id"), "jobs", s(x, "job"), "totalscore", sum, "avg", sum / 6));
		}));

		r(st, "geteinterviewlist", q -> page(q, st.rows("apps", a -> s(a, "hrid").equals(q.uid())), a -> mix(appView(st, a), o("id", s(a, "userid"))),
				"type", q.i("type")));
		r(st, "getointerviewlist", q -> page(q, st.rows("apps", a -> s(a, "userid").equals(q.uid())), a -> appView(st, a), "type", q.i("type")));
		r(st, "getinterviewlist", q -> page(q, st.rows("apps", a -> s(a, "userid").equals(q.uid()) || s(a, "hrid").equals(q.uid())), a -> appView(st, a)));
		r(st, "geteinterviewinfo", q -> appInfo(st, q));
		r(st, "getointerviewinfo", q -> appInfo(st, q));
		r(st, "getinterviewinfo", q -> appInfo(st, q));
		r(st, "resultinterview", q -> {
			JsonObject a = st.get("apps", q.s("mid"));
			if (a == null || !s(a, "hrid").equals(q.uid())) return code(-1);
			a.addProperty("result", q.i("result"));
			return code(0);
		});
		r(st, "ppresult", q -> {
			JsonObject a = st.get("apps", q.s("id"));
			if (a == null) return code(-1);
			a.addProperty("seen", 1);
			return code(0);
		});
		r(st, "getApplicantList", q -> o("type", q.i("type"), "list", st.rows("apps", a -> s(a, "hrid").equals(q.uid())).stream().map(a -> appView(st, a)).toList()));
		r(st, "getHeartBeat", q -> page(q, st.rows("apps", a -> s(a, "hrid").equals(q.uid())), a -> appView(st, a)));
		r(st, "getApplicantInfo", q -> {
			JsonObject a = st.first("apps", x -> s(x, "hrid").equals(q.uid()) && s(x, "userid").equals(q.s("eaid")));
			if (a == null) return code(-1);
			JsonObject v = appView(st, a);
			v.add("htmllist", new JsonArray());
			return v;
		});
		r(st, "appraiserequest", q -> {
			if (st.get("users", q.s("aid")) == null || q.s("content").isEmpty()) return code(-1);
			st.add("appraisals", o("userid", q.uid(), "aid", q.s("aid"), "mid", q.s("mid"), "content", q.s("content"), "starnum", q.i("starnum")));
			return code(0);
		});
		r(st, "getAppraise", q -> o("list", st.rows("appraisals", x -> s(x, "aid").equals(q.s("eaid"))).stream().map(x -> comment(st, x)).toList()));
		r(st, "getintervieappraise", q -> page(q, st.rows("appraisals", x -> s(x, "aid").equals(q.s("aid")) && (q.s("mid").isEmpty() || s(x, "mid").equals(q.s("mid")))),
				x -> mix(comment(st, x), o("starlevel", i(x, "starnum")))));
		r(st, "openrequest", q -> {
			JsonObject u = q.user();
			if (u == null) return code(-1);
			u.addProperty("isopenresume", q.i("type"));
			return o("type", q.i("type"), "rType", q.i("rtype"));
		});
	}

	static JsonArray views(Store st, List<JsonObject> jobs, String viewer) {
		JsonArray a = new JsonArray();
		for (JsonObject j : jobs) a.add(job(st, j, viewer));
		return a;
	}

	/** The company's resume-download allowance (a stored figure, else the default). */
	static int downloads(JsonObject c) {
		return c != null && c.has("downloadlimit") ? i(c, "downloadlimit") : DOWNLOAD_LIMIT;
	}

	/** A stored time as epoch milliseconds, as the job manager sorts them. */
	static long millis(String time) {
		try {
			return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).parse(time).getTime();
		} catch (java.text.ParseException e) {
			return 0;
		}
	}

	static boolean jobMatches(Store st, Store.Req q, JsonObject j) {
		JsonObject c = st.get("companies", s(j, "companyid"));
		String key = q.s("keyword"), city = q.s("city"), name = q.s("jobname"), edu = q.s("education");
		return (contains(s(j, "jobcontent") + " " + s(j, "jobname") + " " + s(j, "content") + " " + s(c, "companyname"), key))
				&& (anyCity(city) || s(j, "city").contains(city)) && (name.isEmpty() || s(j, "jobname").equals(name) || s(j, "jobcontent").equals(name))
				&& (edu.isEmpty() || edu.equals("不限") || s(j, "education").equals(edu))
				&& (q.i("jobtype") <= 0 || i(j, "jobtype") == q.i("jobtype")) && (q.i("salary") <= 0 || i(j, "salary") == q.i("salary"))
				&& (q.i("rworkage") <= 0 || i(j, "rworkage") == q.i("rworkage"));
	}

	static boolean personMatches(Store.Req q, JsonObject u) {
		String key = q.s("keyword"), city = q.s("city"), name = q.s("jobname"), edu = q.s("education");
		return contains(s(u, "jobcontent") + " " + s(u, "jobname") + " " + s(u, "name") + " " + s(u, "keyword"), key)
				&& (anyCity(city) || s(u, "city").contains(city)) && (name.isEmpty() || s(u, "jobname").equals(name) || s(u, "jobcontent").equals(name))
				&& (edu.isEmpty() || edu.equals("不限") || s(u, "education").equals(edu))
				&& (q.i("salary") <= 0 || i(u, "salary") == q.i("salary")) && (q.i("rworkage") <= 0 || i(u, "workage") == q.i("rworkage"));
	}

	static String companyId(Store st, Store.Req q) {
		String cid = q.s("companyid");
		if (!cid.isEmpty()) return cid;
		JsonObject c = company(st, q.user());
		return c == null ? "" : s(c, "id");
	}

	static JsonObject editCompany(Store st, Store.Req q) {
		JsonObject u = q.user();
		if (u == null) return code(-1);
		JsonObject c = q.s("companyid").isEmpty() ? companyFor(st, u) : st.get("companies", q.s("companyid"));
		if (c == null || !s(c, "userid").equals(s(u, "id"))) return code(-2);
		if (q.has("companyname") && !q.s("companyname").equals(s(c, "companyname"))) c.addProperty("isrz", 0);
		copy(q, c, COMPANY_KEYS);
		copy(q, c, "city");
		return code(0);
	}

	static JsonObject saveAddress(Store st, Store.Req q, JsonObject a) {
		String cid = companyId(st, q);
		if (st.get("companies", cid) == null || q.s("detailedaddress").isEmpty()) return code(-1);
		if (a == null) a = st.add("addrs", o("companyid", cid));
		copy(q, a, "area", "detailedaddress", "defaultaddress");
		if (q.i("defaultaddress") == 1)
			for (JsonObject x : st.rows("addrs", x -> s(x, "companyid").equals(cid))) if (x != a) x.addProperty("defaultaddress", 0);
		return code(0);
	}

	static JsonObject product(Store st, Store.Req q) {
		for (JsonElement e : arr(st.get("companies", companyId(st, q)), "products"))
			if (s(e.getAsJsonObject(), "productid").equals(q.s("productid"))) return e.getAsJsonObject();
		return null;
	}

	static JsonObject comment(Store st, Store.Req q, String kind, String target) {
		if (target.isEmpty() || q.s("content").isEmpty() || q.user() == null) return code(-1);
		st.add("comments", o("kind", kind, "target", target, "userid", q.uid(), "content", q.s("content")));
		return code(0);
	}

	static JsonObject comments(Store st, Store.Req q, String kind, String target) {
		return page(q, st.rows("comments", x -> s(x, "kind").equals(kind) && s(x, "target").equals(target)), x -> comment(st, x));
	}

	static JsonObject invite(Store st, String icode) {
		return icode.isEmpty() ? null : st.first("invites", x -> s(x, "icode").equals(icode));
	}

	static JsonObject answer(Store st, JsonObject inv, String phone, String uid) {
		return st.first("answers", a -> s(a, "icode").equals(s(inv, "icode"))
				&& ((!phone.isEmpty() && s(a, "phonenum").equals(phone)) || (!uid.isEmpty() && s(a, "userid").equals(uid))));
	}

	static JsonObject inviteList(Store st, Store.Req q, List<JsonObject> rows, boolean answers) {
		JsonObject j = st.get("jobs", q.s("jobinfoid"));
		if (j == null || !s(j, "userid").equals(q.uid())) return code(-1);
		return page(q, rows, x -> {
			JsonObject inv = answers ? invite(st, s(x, "icode")) : x, u = answers ? st.get("users", s(x, "userid")) : userByPhone(st, s(x, "mobile"));
			JsonObject ans = answers ? x : st.first("answers", a -> s(a, "icode").equals(s(x, "icode")));
			return o("userid", s(u, "id"), "name", u == null ? s(inv, "name") : s(u, "name"), "mobile", answers ? s(x, "phonenum") : s(x, "mobile"),
					"icode", s(x, "icode"), "invitetime", s(inv, "invitetime"), "answertime", s(ans, "answertime"),
					"videourl", s(ans, "videourl"), "videoimg", s(ans, "videoimg"));
		}, "jobcontent", s(j, "jobcontent"));
	}

	static JsonObject status(Store st, Store.Req q, int from, int status) {
		JsonObject x = st.get("records", q.s("recordid"));
		if (x == null || i(x, "status") != from) return code(-1);
		x.addProperty("status", status);
		return o("status", status, "status_txt", STATUS_TXT[status]);
	}

	static JsonObject record(Store st, JsonObject x, boolean userSide) {
		JsonObject iv = st.get("ivs", s(x, "iv_id")), u = st.get("users", s(x, "userid"));
		JsonObject v = mix(person(st, u, null), x);
		if (userSide) {
			v.addProperty("name", s(iv, "name"));
			v.addProperty("photo", s(iv, "photopath"));
			v.addProperty("userid", s(iv, "userid"));
		}
		v.addProperty("status_txt", STATUS_TXT[Math.min(8, i(x, "status"))]);
		v.addProperty("count", st.count("records", y -> s(y, "userid").equals(s(x, "userid"))));
		v.addProperty("area", s(u, "city"));
		v.addProperty("area_txt", s(u, "city"));
		v.addProperty("industry", industry(u));
		return v;
	}

	static JsonObject talent(Store st, JsonObject u) {
		return mix(person(st, u, null), o("area", s(u, "city"), "area_txt", s(u, "city"), "worktype", s(u, "jobtype"), "industry", industry(u)));
	}

	/** An applicant's industry: the first choice (order 1) of type 1 in the evaluation intention. */
	static String industry(JsonObject u) {
		for (JsonElement e : arr(u, "intentions"))
			if (i(e.getAsJsonObject(), "type") == 1 && i(e.getAsJsonObject(), "tag") == 1) return s(e.getAsJsonObject(), "content");
		return "";
	}

	static JsonObject appView(Store st, JsonObject a) {
		JsonObject j = st.get("jobs", s(a, "jobinfoid"));
		return mix(person(st, st.get("users", s(a, "userid")), null), o("id", s(a, "id"), "mid", s(a, "id"), "jobcontent", s(j, "jobcontent"),
				"aname", s(st.get("users", s(a, "hrid")), "name"), "time", s(a, "time"), "result", i(a, "result"), "livetype", 0, "type", 0));
	}

	static JsonObject appInfo(Store st, Store.Req q) {
		JsonObject a = st.get("apps", q.s("mid"));
		if (a == null) return code(-1);
		JsonObject v = appView(st, a), hr = st.get("users", s(a, "hrid")), u = st.get("users", s(a, "userid"));
		boolean recruiter = s(a, "hrid").equals(q.uid());
		v.addProperty("aname", s(recruiter ? u : hr, "name"));
		v.addProperty("aimgurl", s(recruiter ? u : hr, "imgurl"));
		v.addProperty("imgurl", s(recruiter ? hr : u, "imgurl"));
		v.add("list", new JsonArray());
		return v;
	}
}
