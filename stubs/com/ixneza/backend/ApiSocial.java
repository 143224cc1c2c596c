// Stands in for the app's backend: job fairs and celebrity rooms, live bookings and streams, shows,
// circles, follows and collections, messages, and the information module.
package com.ixneza.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import static com.ixneza.backend.Store.arr;
import static com.ixneza.backend.Store.code;
import static com.ixneza.backend.Store.i;
import static com.ixneza.backend.Store.mix;
import static com.ixneza.backend.Store.o;
import static com.ixneza.backend.Store.page;
import static com.ixneza.backend.Store.s;

final class ApiSocial extends Views {
	static void install(Store st) {
		r(st, "getmainlist", q -> {
			String me = q.uid(), city = q.s("city"), key = q.s("keyword");
			int ft = q.i("jobfaridtype"), status = q.i("status");
			if (q.i("type") == 3)
				return page(q, st.rows("wclasses", x -> contains(s(x, "title") + s(x, "info"), key)), x -> mix(x, o("videourl", s(x, "url"), "other", s(x, "info"))), "type", 3);
			if (q.i("type") == 2)
				return page(q, st.rows("heroes", h -> (anyCity(city) || s(h, "city").contains(city)) && contains(s(h, "title") + s(h, "content"), key)),
						h -> hero(st, h, me), "type", 2, "rtype", q.i("rtype"));
			List<JsonObject> l = st.rows("jobfairs", f -> (ft == 0 || i(f, "jobfaridtype") == ft) && (anyCity(city) || s(f, "city").contains(city))
					&& contains(s(f, "title") + s(f, "labels") + s(f, "other"), key) && (status == 0 || i(f, "actstate") == status)
					&& (q.i("rtype") != 1 || st.rel("col0", me, s(f, "id"))));
			return page(q, l, f -> fair(st, f, me), "type", q.i("type"), "rtype", q.i("rtype"));
		});
		r(st, "getJobfairlist", q -> page(q, st.rows("jobfairs", null), f -> fair(st, f, q.uid())));
		r(st, "GETHEROHUILIST", q -> page(q, st.rows("jobfairs", null), f -> fair(st, f, q.uid())));
		r(st, "getjobfaridinfo", q -> fairInfo(st, q, q.s("actid", "id")));
		r(st, "getJobfairinfo", q -> fairInfo(st, q, q.s("id")));
		r(st, "getherohuiinfo", q -> st.get("heroes", q.s("id")) != null ? hero(st, st.get("heroes", q.s("id")), q.uid()) : fairInfo(st, q, q.s("id")));
		r(st, "requestJobfair", q -> joinFair(st, q, q.s("id")));
		r(st, "JOINHEROINFO", q -> joinFair(st, q, q.s("activityid")));
		r(st, "getJobfairJobs", q -> {
			String fid = q.s("id"), key = q.s("keyword");
			return page(q, st.rows("jobs", j -> i(j, "status") == 0 && inFair(st, fid, s(j, "companyid"), s(j, "userid"))
					&& contains(s(j, "jobcontent") + s(j, "jobname"), key)), j -> job(st, j, q.uid()));
		});
		r(st, "getjobfairpeople", q -> page(q, st.rels("fairjoin", null, q.s("id")).stream()
				.filter(x -> i(st.get("users", s(x, "userid")), "loginidentity") != 1 && contains(s(st.get("users", s(x, "userid")), "jobcontent"), q.s("keyword"))).toList(),
				x -> person(st, st.get("users", s(x, "userid")), q.uid())));
		r(st, "commentactivity", q -> ApiWork.comment(st, q, "activity", q.s("actid")));
		r(st, "getactcommentlist", q -> ApiWork.comments(st, q, "activity", q.s("actid")));
		r(st, "getfamouslist", q -> {
			String cid = q.s("companyid");
			JsonObject c = !cid.isEmpty() ? st.get("companies", cid) : company(st, st.get("users", q.s("createuserid", "id")));
			String id = c == null ? "" : s(c, "id");
			JsonObject r = page(q, st.rows("jobs", j -> s(j, "companyid").equals(id) && i(j, "status") == 0), j -> job(st, j, q.uid()));
			r.add("joblist", r.remove("list"));
			return r;
		});
		r(st, "serachfamouslist", q -> {
			JsonObject r = page(q, st.rows("jobs", j -> i(j, "status") == 0 && ApiWork.jobMatches(st, q, j)), j -> job(st, j, q.uid()));
			r.add("joblist", r.remove("list"));
			return r;
		});
		r(st, "getfamousinfo", q -> {
			JsonObject f = st.get("famous", q.s("id"));
			if (f == null) return code(-1);
			JsonObject c = st.get("companies", s(f, "companyid"));
			return mix(c == null ? null : companyView(st, c, q.uid()), f, o("iscollection", st.rel("col1", q.uid(), s(f, "id")) ? 1 : 0,
					"pnum", st.rels("col1", null, s(f, "id")).size()));
		});
		r(st, "getJobfairCompanyinfo", q -> {
			JsonObject c = st.get("companies", q.s("id"));
			if (c == null) return code(-1);
			JsonObject live = st.first("lives", l -> s(l, "companyid").equals(s(c, "id")));
			return mix(companyView(st, c, q.uid()), o("livetype", live == null ? 0 : i(live, "status"), "liveimg", s(live, "videoimg"),
					"liveurl", s(live, "rtmpurl"), "liveconent", s(live, "title"), "livedate", s(live, "time"), "isrz", i(c, "isrz"), "isauthority", 1));
		});
		r(st, "getfamouspeople", q -> famousApplicants(st, q, q.s("id")));
		r(st, "getfamousjoinlist", q -> famousApplicants(st, q, q.s("famousid")));
		r(st, "getroadshowlist", q -> page(q, st.rows("roadshows", null), x -> x));
		r(st, "getroadshowdiscuss", q -> ApiWork.comments(st, q, "roadshow", q.s("id")));
		r(st, "appraiselive", q -> ApiWork.comment(st, q, "roadshow", q.s("id")));
		r(st, "getwclasslist", q -> page(q, st.rows("wclasses", null), x -> x));
		r(st, "serachwclasslist", q -> page(q, st.rows("wclasses", x -> contains(s(x, "title") + s(x, "info"), q.s("keyword"))), x -> x));
		r(st, "getwclassinfo", q -> {
			JsonObject w = st.get("wclasses", q.s("id"));
			return w == null ? code(-1) : mix(w, o("livenum", arr(w, "livelist").size(), "name", s(w, "title"), "content", s(w, "info")));
		});
		r(st, "appraisewclass", q -> ApiWork.comment(st, q, "wclass", q.s("id")));

		r(st, "sendLiveOrder", q -> {
			JsonObject u = q.user(), c = st.get("companies", q.s("id"));
			if (c == null) c = company(st, u);
			if (u == null || c == null || q.s("title").isEmpty() || q.s("time").isEmpty()) return code(-1);
			if (i(c, "isrz") != 1) return code(-2);
			if (st.first("orders", x -> s(x, "userid").equals(q.uid()) && i(x, "status") <= 1) != null) return code(-4);
			JsonObject x = st.add("orders", o("userid", q.uid(), "companyid", s(c, "id"), "title", q.s("title"), "videoimg", q.s("videoimg"),
					"qtype", q.i("qtype"), "ordertime", q.s("time"), "email", q.s("email"), "auditstatus", 1, "status", 0));
			sendMsg(st, q.uid(), 23, 11, q.uid(), "职播预约成功", "您预约的职播《" + q.s("title") + "》将于" + q.s("time") + "开始", "liveid", s(x, "id"), "objid", s(x, "id"));
			return code(0);
		});
		r(st, "getLiveOrderList", q -> page(q, st.rows("orders", x -> i(x, "status") <= 1 && (q.i("type") == 0 || s(x, "userid").equals(q.uid()))),
				x -> order(st, x, q.uid())));
		r(st, "getLiveOrderLists", q -> page(q, st.rows("orders", x -> s(x, "userid").equals(q.uid()) || s(x, "companyid").equals(q.s("id"))),
				x -> order(st, x, q.uid())));
		r(st, "getMyLiveOrder", q -> page(q, st.rows("orders", x -> s(x, "userid").equals(q.uid())), x -> order(st, x, q.uid())));
		r(st, "getLiveOrderById", q -> {
			JsonObject x = st.get("orders", q.s("id"));
			return x == null ? code(-1) : order(st, x, null);
		});
		r(st, "cancelLiveOrderById", q -> orderStatus(st, q, 2));
		r(st, "deleteLiveOrderById", q -> code(st.del("orders", q.s("id")) == null ? -1 : 0));
		r(st, "checkLiveStatus", q -> {
			JsonObject x = st.get("orders", q.s("vid"));
			if (x == null) return code(-7);
			if (i(x, "status") >= 2) return code(-8);
			if (i(x, "auditstatus") != 0) return code(-6);
			if (notYet(s(x, "ordertime"))) return code(-5);
			JsonObject live = st.first("lives", l -> s(l, "vid").equals(s(x, "id")) && i(l, "status") == 1);
			return live == null ? code(0) : mix(liveView(st, live), o("code", 1));
		});
		r(st, "requestStreamid", q -> {
			JsonObject u = q.user(), x = st.get("orders", q.s("vid"));
			if (u == null) return code(-2);
			if (x != null && i(x, "status") >= 2) return code(-3);
			String sid = "stream" + st.nextId(), host = ApiAccount.host(q), img = q.s("videoimg").isEmpty() && x != null ? s(x, "videoimg") : q.s("videoimg");
			JsonObject live = st.add("lives", o("userid", q.uid(), "companyid", x == null ? q.s("id") : s(x, "companyid"), "vid", q.s("vid"),
					"title", q.s("title"), "videoimg", img, "streamid", sid, "rtmpurl", "rtmp://" + host + "/live/" + sid,
					"status", 1, "start", System.currentTimeMillis()));
			live.addProperty("roomid", "room" + s(live, "id"));
			JsonObject info = o("id", sid, "hub", "live", "title", sid, "publishKey", token(8), "publishSecurity", "static", "hosts",
					o("publish", o("rtmp", host), "live", o("rtmp", host, "hls", host), "playback", o("hls", host)));
			live.addProperty("streaminfo", info.toString());
			if (x != null) x.addProperty("status", 1);
			// The live joins the feed as its host's post: one media item of type 2, islive 1 (live) until closeStream makes it 2 (replay).
			st.add("shows", o("id", s(live, "id"), "userid", q.uid(), "content", q.s("title"), "isopen", 0, "type", 0, "jobfarid", "",
					"city", s(st.get("companies", s(live, "companyid")), "city"), "imglist", List.of(o("id", s(live, "id"), "type", 2, "islive", 1,
							"url", s(live, "rtmpurl"), "videothumb", img, "videotrack", 0))));
			return liveView(st, live);
		});
		r(st, "closeStream", q -> {
			JsonObject live = st.first("lives", l -> s(l, "streamid").equals(q.s("streamid")));
			if (live == null || !s(live, "userid").equals(q.uid())) return code(-1);
			live.addProperty("status", 0);
			int seen = st.rels("visited", null, s(live, "roomid")).size();
			live.addProperty("audiencenum", seen);
			live.addProperty("videotrack", (int) ((System.currentTimeMillis() - live.get("start").getAsLong()) / 1000));
			for (JsonObject v : st.rels("visit", null, s(live, "roomid"))) st.del("rel", s(v, "id"));
			JsonObject x = st.get("orders", s(live, "vid"));
			if (x != null) x.addProperty("status", 3);
			for (JsonElement m : arr(st.get("shows", s(live, "id")), "imglist")) m.getAsJsonObject().addProperty("islive", 2);
			return o("audiencenum", seen, "videotrack", i(live, "videotrack"));
		});
		r(st, "updatelivecover", q -> {
			JsonObject live = st.get("lives", q.s("mid"));
			if (live == null) return code(-3);
			if (!s(live, "userid").equals(q.uid())) return code(-2);
			live.addProperty("videoimg", q.s("imgurl"));
			return code(0);
		});
		r(st, "deleteliveinfo", q -> {
			JsonObject live = st.get("lives", q.s("mid"));
			if (live == null || !s(live, "userid").equals(q.uid())) return code(-1);
			st.del("lives", q.s("mid"));
			return code(0);
		});
		r(st, "getliveroom", q -> {
			String cid = q.s("companyid"), fid = q.s("jobfairid");
			return o("list", st.rows("lives", l -> (!cid.isEmpty() && s(l, "companyid").equals(cid))
					|| (cid.isEmpty() && (fid.isEmpty() || inFair(st, fid, s(l, "companyid"), s(l, "userid"))))).stream()
					.map(l -> mix(liveView(st, l), o("id", s(l, "userid")))).toList());
		});
		r(st, "getliveroominfo", q -> {
			JsonObject live = st.get("lives", q.s("vid")), host = st.get("users", q.s("id"));
			if (host == null && live != null) host = st.get("users", s(live, "userid"));
			if (host == null) return code(-1);
			String hid = s(host, "id"), room = live == null ? "" : s(live, "roomid");
			JsonObject c = company(st, host);
			int type = q.i("type");
			// type 1: the host's replays; 2: the host's live now (the one asked for); else every live of the host
			JsonObject r = page(q, st.rows("lives", l -> s(l, "userid").equals(hid) && (type == 1 ? i(l, "status") == 0
					: type != 2 || (i(l, "status") == 1 && (live == null || l == live)))), l -> liveView(st, l));
			return mix(person(st, host, q.uid()), r, o("companyid", s(c, "id"), "companyname", s(c, "companyname"),
					"isattention", st.rel("att2", q.uid(), hid) ? 1 : 0, "anum", st.rels("att2", null, hid).size(),
					"snum", room.isEmpty() ? 0 : st.rels("visit", null, room).size(),
					"joblist", ApiWork.views(st, st.rows("jobs", j -> s(j, "userid").equals(hid) && i(j, "status") == 0), q.uid())));
		});
		r(st, "joinlivevisits", q -> visit(st, q, true));
		r(st, "leavelivevisits", q -> visit(st, q, false));
		r(st, "getliveroomaudience", q -> page(q, st.rels("visit", null, q.s("roomid")), v -> person(st, st.get("users", s(v, "userid")), null)));
		r(st, "getlivevisitsnum", q -> {
			JsonObject live = st.get("lives", q.s("id"));
			return o("snum", st.rels("visit", null, live == null ? q.s("id") : s(live, "roomid")).size());
		});
		r(st, "livequestion", q -> {
			if (st.get("lives", q.s("id")) == null || q.s("content").isEmpty()) return code(-1);
			if (st.first("questions", x -> s(x, "liveid").equals(q.s("id")) && s(x, "userid").equals(q.uid())) != null) return code(-2);
			st.add("questions", o("liveid", q.s("id"), "userid", q.uid(), "content", q.s("content"), "isanswer", 0));
			return code(0);
		});
		r(st, "getlivequestion", q -> page(q, st.rows("questions", x -> s(x, "liveid").equals(q.s("id"))
				&& (q.i("type") == 0 || i(x, "isanswer") == q.i("type") - 1)), x -> comment(st, x)));
		r(st, "answerlivequestion", q -> {
			JsonObject x = st.get("questions", q.s("id"));
			if (x == null) return code(-1);
			x.addProperty("isanswer", 1);
			x.addProperty("answeredat", st.nextId());
			return code(0);
		});
		r(st, "getliveaquestion", q -> {
			List<JsonObject> l = st.rows("questions", x -> s(x, "liveid").equals(q.s("id")) && i(x, "isanswer") == 1);
			l.sort((a, b) -> s(b, "answeredat").compareTo(s(a, "answeredat")));
			return l.isEmpty() ? code(-1) : comment(st, l.get(0));
		});
		r(st, "getlivelist", q -> {
			String id = q.s("id");
			return page(q, st.rows("lives", l -> id.isEmpty() || s(l, "companyid").equals(id) || s(l, "userid").equals(id)), l -> liveView(st, l));
		});
		r(st, "getliveurl", q -> {
			JsonObject live = st.get("lives", q.s("id", "liveid"));
			return live == null ? code(-1) : o("url", s(live, "rtmpurl"));
		});

		r(st, "uploadshowinfo", q -> {
			String uid = q.s("id", "userid"), mid = q.s("mid");
			if (st.get("users", uid) == null) return code(-1);
			JsonObject sh = st.get("shows", mid);
			if (sh == null) sh = st.add("shows", o("id", mid, "userid", uid));
			else if (!s(sh, "userid").equals(uid)) return code(-1);
			sh.addProperty("content", q.s("content"));
			sh.addProperty("isopen", q.in(0, "isopen", "openlevel"));
			sh.addProperty("city", q.s("city", "showcity"));
			sh.addProperty("type", q.i("type", "userlevel"));
			sh.addProperty("jobfarid", q.s("jobfarid"));
			JsonArray media = new JsonArray();
			for (JsonElement e : q.a("list", "itemslist")) {
				JsonObject x = e.getAsJsonObject();
				boolean video = i(x, "mtype") == 1 || !s(x, "videourl").isEmpty();
				media.add(o("id", s(x, "fid").isEmpty() ? st.nextId() : s(x, "fid"), "type", video ? 1 : 0,
						"url", video ? s(x, "videourl") : s(x, "imgurl"), "videothumb", s(x, "imgurl"), "islive", 0, "videotrack", 0));
			}
			sh.add("imglist", media);
			return o("mid", s(sh, "id"));
		});
		r(st, "deleteshowinfo", q -> {
			JsonObject sh = st.get("shows", q.s("id"));
			if (sh == null || !s(sh, "userid").equals(q.uid())) return code(-1);
			st.del("shows", q.s("id"));
			return code(0);
		});
		r(st, "reportshow", q -> {
			if (st.get("shows", q.s("id")) == null) return code(-1);
			st.add("reports_show", o("userid", q.uid(), "target", q.s("id"), "content", q.s("content")));
			return code(0);
		});
		r(st, "discoveryshowlist", q -> {
			String city = q.s("city"), fair = q.s("jobfarid"), me = q.uid();
			return page(q, st.rows("shows", x -> (i(x, "isopen") == 0 || s(x, "userid").equals(me)) && (anyCity(city) || s(x, "city").contains(city))
					&& (fair.isEmpty() || s(x, "jobfarid").equals(fair))), x -> show(st, x, me));
		});
		r(st, "getshowlist", q -> {
			String owner = q.s("id").isEmpty() ? q.uid() : q.s("id");
			return page(q, st.rows("shows", x -> s(x, "userid").equals(owner) && (i(x, "isopen") == 0 || owner.equals(q.uid()))),
					x -> show(st, x, q.uid()), "aid", owner);
		});
		r(st, "getapplyshowlist", q -> {
			String fair = q.s("jobfairid", "id"), jid = q.s("jobinfoid");
			return page(q, st.rows("shows", x -> i(x, "isopen") == 0 && (fair.isEmpty() || s(x, "jobfarid").equals(fair))
					&& (jid.isEmpty() || st.first("apps", a -> s(a, "jobinfoid").equals(jid) && s(a, "userid").equals(s(x, "userid"))) != null)),
					x -> show(st, x, null), "aid", "");
		});
		r(st, "GET_SHOW", q -> {
			JsonObject sh = st.get("shows", q.s("id"));
			return sh == null ? code(-1) : show(st, sh, q.uid());
		});
		r(st, "praise", q -> {
			if (st.get("shows", q.s("id")) == null) return code(-1);
			st.setRel("praise", q.uid(), q.s("id"), true);
			return o("id", q.s("id"));
		});
		r(st, "appraise", q -> {
			if (st.get("shows", q.s("id")) == null) return code(-1);
			return ApiWork.comment(st, q, "show", q.s("id"));
		});
		r(st, "getdiscuss", q -> ApiWork.comments(st, q, "show", q.s("id", "userid")));

		r(st, "createcircle", q -> {
			String title = q.s("title", "name");
			if (title.isEmpty() || q.user() == null) return code(-1);
			if (st.first("circles", c -> s(c, "title").equals(title)) != null) return code(-2);
			JsonObject c = st.add("circles", o("userid", q.uid(), "title", title));
			copy(q, c, "cotent", "imgurl", "city", "tag", "vid", "videourl");
			if (q.has("content")) c.add("cotent", q.body.get("content"));
			st.setRel("circle", q.uid(), s(c, "id"), true);
			return o("id", s(c, "id"));
		});
		r(st, "updatecircle", q -> {
			JsonObject data = q.has("data") && q.body.get("data").isJsonObject() ? q.body.getAsJsonObject("data") : q.body;
			JsonObject c = st.get("circles", s(data, "id"));
			if (c == null) return code(-1);
			String title = s(data, "title");
			if (!title.isEmpty() && st.first("circles", x -> s(x, "title").equals(title) && x != c) != null) return code(-2);
			for (String k : new String[]{"title", "cotent", "imgurl", "city", "tag"}) if (data.has(k)) c.add(k, data.get(k));
			if (q.has("videopath")) c.addProperty("videourl", q.s("videopath"));
			if (q.has("thumbPath")) c.addProperty("imgurl", q.s("thumbPath"));
			return code(0);
		});
		r(st, "handlecircles", q -> {
			if (st.get("circles", q.s("id")) == null) return code(-1);
			st.setRel("circle", q.uid(), q.s("id"), q.i("type") == 0);
			return code(0);
		});
		r(st, "invitecircles", q -> {
			List<String> uids = List.of(q.s("uid").split("[,;]"));
			if (st.get("circles", q.s("id")) == null || uids.stream().anyMatch(u -> st.get("users", u) == null)) return code(-1);
			for (String u : uids) st.setRel("circle", u, q.s("id"), true);
			return code(0);
		});
		r(st, "getcircles", q -> page(q, st.rows("circles", c -> (q.i("rtype") != 1 || st.rel("circle", q.uid(), s(c, "id")))
				&& (anyCity(q.s("city")) || s(c, "city").contains(q.s("city"))) && contains(s(c, "title") + s(c, "tag"), q.s("keyword"))), c -> circle(st, c, q.uid())));
		r(st, "getRcircles", q -> page(q, st.rows("circles", c -> !st.rel("circle", q.uid(), s(c, "id"))), c -> circle(st, c, q.uid())));
		r(st, "getcircleinfo", q -> {
			JsonObject c = st.get("circles", q.s("id"));
			return c == null ? code(-1) : circle(st, c, q.uid());
		});
		r(st, "getcirclepeople", q -> page(q, st.rels("circle", null, q.s("id")), x -> {
			JsonObject c = st.get("circles", q.s("id"));
			return mix(person(st, st.get("users", s(x, "userid")), null), o("type", s(c, "userid").equals(s(x, "userid")) ? 1 : 0));
		}));
		r(st, "getnocirclespeople", q -> {
			JsonArray l = new JsonArray();
			List<String> phones = List.of(q.s("phonenum").split("[,;]"));
			for (JsonObject u : st.rows("users", u -> !st.rel("circle", s(u, "id"), q.s("id", "cirID")) && phones.contains(s(u, "phonenum"))))
				l.add(o("id", s(u, "id"), "userid", s(u, "id"), "name", s(u, "name"), "imgurl", s(u, "imgurl"), "phonenum", s(u, "phonenum"), "position", s(u, "position")));
			return o("list", l);
		});

		r(st, "attention", q -> {
			int kind = q.i("attentiontype");
			String id = q.s("id");
			if (q.user() == null || id.isEmpty()) return code(-1);
			if (kind == 1) {
				JsonObject j = st.get("jobs", id);
				if (j == null) return code(-1);
				if (s(j, "userid").equals(q.uid())) return code(-2);
			}
			if (kind != 1 && id.equals(q.uid())) return code(-2);
			st.setRel("att" + kind, q.uid(), id, q.i("type") == 0);
			return code(0);
		});
		r(st, "collection", q -> {
			String kind = "col" + q.i("qtype");
			if (q.user() == null || q.s("id").isEmpty()) return code(-1);
			boolean add = q.i("type") == 0;
			if (add && st.rel(kind, q.uid(), q.s("id"))) return o("code", 1, "type", q.i("type"));
			st.setRel(kind, q.uid(), q.s("id"), add);
			return o("type", q.i("type"));
		});
		r(st, "getcollection", q -> page(q, st.rows("rel", x -> s(x, "kind").startsWith("col") && s(x, "userid").equals(q.uid())), x -> {
			String k = s(x, "kind"), t = s(x, "target");
			JsonObject f = st.get(k.equals("col1") ? "famous" : "jobfairs", t), c = st.get("companies", t);
			return o("id", t, "qtype", k.substring(3), "title", f != null ? s(f, "title") : s(c, "companyname"),
					"imgurl", f != null ? s(f, "imgurl") : s(c, "companylogo"), "time", s(x, "time"));
		}));
		r(st, "BATCH_CANCEL_ATTENTION", q -> {
			String kind = q.i("type") == 2 ? "col0" : "att" + q.i("type");
			List<JsonObject> l = st.rels(kind, q.uid(), null);
			for (JsonObject x : l) st.del("rel", s(x, "id"));
			return o("data", String.valueOf(l.size()));
		});
		r(st, "gethrattentionlist", q -> page(q, st.rels("att2", q.uid(), null), x -> mix(person(st, st.get("users", s(x, "target")), q.uid()), o("id", s(x, "target")))));

		r(st, "GET_MESSAGE_LIST", q -> page(q, myMsgs(st, q.uid(), q.i("type")), m -> msg(st, m)));
		r(st, "getmymsg", q -> page(q, myMsgs(st, q.uid(), q.i("type")), m -> msg(st, m), "type", q.i("type"),
				"nohandle", (int) myMsgs(st, q.uid(), q.i("type")).stream().filter(m -> i(m, "ishandle") == 0).count()));
		r(st, "getmymsgnew", q -> page(q, myMsgs(st, q.uid(), q.i("msgtype", "type")), m -> msg(st, m), "type", q.i("type"),
				"nohandle", (int) myMsgs(st, q.uid(), q.i("msgtype", "type")).stream().filter(m -> i(m, "ishandle") == 0).count()));
		r(st, "handlemymsg", q -> {
			JsonObject m = st.get("msgs", q.s("msgid"));
			if (m == null || !s(m, "to").equals(q.uid())) return code(-1);
			if (q.i("type") == 0) st.del("msgs", s(m, "id"));
			else m.addProperty("ishandle", q.i("type"));
			return code(0);
		});
		r(st, "handlebulkmymsg", q -> bulk(st, q));
		r(st, "BATCH_READ_MESSAGE", q -> bulk(st, q));
		r(st, "GET_UNHANDLE_MSG", q -> {
			List<JsonObject> l = st.rows("msgs", m -> s(m, "to").equals(q.uid()) && i(m, "ishandle") == 0 && (q.i("type") == 1 ? i(m, "cat") == 12
					: q.i("type") == 2 ? i(m, "cat") == 23 : q.i("type") != 3 || i(m, "cat") == 31));
			return o("count6", l.size(), "content", l.isEmpty() ? "" : s(l.get(0), "content"));
		});
		r(st, "getnohandlesysmsgnum", q -> o("num", st.count("msgs", m -> s(m, "to").equals(q.uid()) && i(m, "ishandle") == 0)));
		r(st, "getsystemmsg", q -> page(q, st.rows("notices", n -> s(n, "to").isEmpty() || s(n, "to").equals(q.uid())), n -> n));
		r(st, "getcompanyidbymsgid", q -> {
			JsonObject sh = st.get("shows", q.s("id")), n = sh == null ? st.get("notices", q.s("id"))
					: o("companyid", s(company(st, st.get("users", s(sh, "userid"))), "id"), "actid", s(sh, "id"));
			return n == null ? code(-1) : mix(n, o("jnum", st.count("jobs", j -> s(j, "companyid").equals(s(n, "companyid")) && i(j, "status") == 0)));
		});
		r(st, "getdiscoverymsg", q -> {
			JsonObject last = st.first("shows", null);
			return o("dnum", st.count("shows", null), "pnum", st.count("users", u -> i(u, "loginidentity") == 0), "jnum", st.count("jobs", j -> i(j, "status") == 0),
					"newmsg", last == null ? "" : s(last, "content"), "gwords", "", "crecommend", "");
		});
		r(st, "sendFeedBack", q -> {
			if (q.s("content").isEmpty()) return code(-1);
			JsonObject f = o();
			copy(q, f, "userid", "email", "phonenum", "content", "system", "version", "position", "phonetype");
			st.add("feedback", f);
			return code(0);
		});

		r(st, "GET_INFORMATION_LIST", q -> {
			List<JsonObject> l = st.rows("news", n -> i(n, "isbanner") == 0);
			l.sort((a, b) -> i(b, "istop") - i(a, "istop"));
			JsonObject r = page(q, l, n -> mix(n, o("informationid", s(n, "id"), "disnum", newsComments(st, s(n, "id")))));
			JsonArray banners = new JsonArray();
			for (JsonObject n : st.rows("news", n -> i(n, "isbanner") == 1)) banners.add(mix(n, o("informationid", s(n, "id"), "imgurl", s(n, "titleimg"))));
			if (q.i("offset") == 0 && banners.size() > 0) {
				JsonArray list = new JsonArray();
				list.add(o("isbanner", 1, "bannerlist", banners));
				list.addAll(r.getAsJsonArray("list"));
				r.add("list", list);
			}
			return r;
		});
		r(st, "GET_INFORMATION_DETAIL", q -> {
			JsonObject n = st.get("news", q.s("informationid"));
			if (n == null) return code(-1);
			n.addProperty("browsenum", i(n, "browsenum") + 1);
			return mix(n, o("disnum", newsComments(st, s(n, "id")), "adddatetime", s(n, "releasedate")));
		});
		r(st, "ADD_INFOAMATION_COMMENT", q -> {
			if (st.get("news", q.s("informationid")) == null || q.s("content").isEmpty()) return code(-2);
			JsonObject c = st.add("comments", o("kind", "news", "target", q.s("informationid"), "iv_id", q.s("iv_id"), "content", q.s("content"),
					"parent", q.s("parentcommentid")));
			return o("commentid", s(c, "id"));
		});
		r(st, "GET_INFOR_COMMENTLIST", q -> page(q, st.rows("comments", x -> s(x, "kind").equals("news") && s(x, "target").equals(q.s("informationid"))), x -> {
			JsonObject iv = st.get("ivs", s(x, "iv_id")), p = st.get("comments", s(x, "parent"));
			JsonObject piv = p == null ? null : st.get("ivs", s(p, "iv_id"));
			return mix(x, o("commentid", s(x, "id"), "iv_name", s(iv, "name"), "iv_img", s(iv, "photopath"), "adddatetime", s(x, "time"),
					"praisenum", st.rels("cmpraise", null, s(x, "id")).size(), "ispraise", st.rel("cmpraise", q.s("iv_id"), s(x, "id")) ? 1 : 0,
					"parentcomment", p == null ? com.google.gson.JsonNull.INSTANCE
							: o("pcommentid", s(p, "id"), "piv_id", s(p, "iv_id"), "piv_name", s(piv, "name"), "pcontent", s(p, "content"))));
		}));
		r(st, "PRAISE_COMMENT", q -> {
			if (st.get("comments", q.s("commentid")) == null) return code(-2);
			return code(st.setRel("cmpraise", q.s("iv_id"), q.s("commentid"), true) ? 0 : -2);
		});
	}

	static JsonObject fair(Store st, JsonObject f, String me) {
		String id = s(f, "id");
		return mix(f, o("pnum", st.rels("fairjoin", null, id).size(), "iscollection", me != null && st.rel("col0", me, id) ? 1 : 0,
				"isjoin", me == null ? 0 : inFair(st, id, s(company(st, st.get("users", me)), "id"), me) ? 1 : st.rel("fairapply", me, id) ? 2 : 0, "date", s(f, "btime"), "icon", s(f, "headimg"), "puter", s(f, "other")));
	}

	static JsonObject hero(Store st, JsonObject h, String me) {
		String id = s(h, "id");
		return mix(h, o("pnum", st.rels("heroin", null, id).size(), "isjoin", st.rel("heroin", me, id) ? 1 : 0, "iscollection", st.rel("col2", me, id) ? 1 : 0));
	}

	static JsonObject fairInfo(Store st, Store.Req q, String id) {
		JsonObject f = st.get("jobfairs", id);
		if (f == null) return code(-1);
		String me = q.uid();
		List<JsonObject> cs = st.rows("companies", c -> inFair(st, id, s(c, "id"), s(c, "userid")));
		JsonArray el = new JsonArray(), cl = new JsonArray();
		for (JsonObject c : cs) {
			el.add(o("id", s(c, "id")));
			cl.add(companyView(st, c, me));
		}
		int jobs = st.count("jobs", j -> i(j, "status") == 0 && inFair(st, id, s(j, "companyid"), s(j, "userid")));
		JsonObject v = mix(fair(st, f, me), o("jnum", jobs, "enumber", cs.size(), "elist", el, "isattend", st.rel("fairjoin", me, id) ? 1 : 0,
				"commentnum", String.valueOf(st.count("comments", x -> s(x, "kind").equals("activity") && s(x, "target").equals(id))),
				"num", cs.size()));
		v.add("list", q.has("actid") ? arr(f, "list") : cl);
		v.add("imglist", arr(f, "list"));
		return v;
	}

	static JsonObject joinFair(Store st, Store.Req q, String id) {
		if (st.get("jobfairs", id) == null || q.user() == null) return code(-1);
		if (q.i("type") != 1) return code(st.setRel("fairjoin", q.uid(), id, true) ? 0 : -2);
		if (inFair(st, id, s(company(st, q.user()), "id"), q.uid())) return code(-2);
		return code(st.setRel("fairapply", q.uid(), id, true) ? 0 : -2);
	}

	static boolean inFair(Store st, String fair, String companyid, String owner) {
		if (fair.isEmpty()) return true;
		JsonObject f = st.get("jobfairs", fair);
		return st.rel("fairjoin", owner, fair) || (f != null && arr(f, "companies").contains(new com.google.gson.JsonPrimitive(companyid)));
	}

	static JsonObject famousApplicants(Store st, Store.Req q, String famousId) {
		JsonObject f = st.get("famous", famousId);
		String cid = s(f, "companyid"), jid = q.s("jobinfoid");
		return page(q, st.rows("apps", a -> s(a, "companyid").equals(cid) && (jid.isEmpty() || s(a, "jobinfoid").equals(jid))),
				a -> person(st, st.get("users", s(a, "userid")), q.uid()));
	}

	static JsonObject order(Store st, JsonObject x, String viewer) {
		JsonObject u = st.get("users", s(x, "userid")), c = st.get("companies", s(x, "companyid"));
		return mix(companyView(st, c == null ? new JsonObject() : c, viewer), x, o("vid", s(x, "id"), "oid", s(x, "id"), "name", s(u, "name"),
				"photo", s(u, "imgurl"), "photopath", s(u, "imgurl"), "position", s(u, "position"), "myjob", s(u, "position"),
				"isfocus", viewer != null && st.rel("att2", viewer, s(x, "userid")) ? 1 : 0, "time", s(x, "ordertime"),
				"liveimage", s(x, "videoimg"), "reviewpath", "", "userid", s(x, "userid")));
	}

	static JsonObject orderStatus(Store st, Store.Req q, int status) {
		JsonObject x = st.get("orders", q.s("id"));
		if (x == null || i(x, "status") >= 2) return code(-1);
		x.addProperty("status", status);
		return code(0);
	}

	static boolean notYet(String when) {
		for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy.MM.dd HH:mm", "yyyy-MM-dd"})
			try {
				return new SimpleDateFormat(f, Locale.US).parse(when).getTime() - System.currentTimeMillis() > 30 * 60 * 1000L;
			} catch (Exception ignored) {
			}
		return false;
	}

	static JsonObject liveView(Store st, JsonObject l) {
		JsonObject u = st.get("users", s(l, "userid"));
		return mix(l, o("mid", s(l, "id"), "oid", s(l, "vid"), "name", s(u, "name"), "icon", s(u, "imgurl"),
				"url", i(l, "status") == 0 && l.has("replay") ? s(l, "replay") : s(l, "rtmpurl"),
				"videourl", s(l, "rtmpurl"), "liveurl", s(l, "rtmpurl"), "liveimg", s(l, "videoimg"), "imgurl", s(l, "videoimg"),
				"liveconent", s(l, "title"), "content", s(l, "title"), "livetype", i(l, "status"), "livedate", s(l, "time"),
				"livetime", l.get("start").getAsLong(), "snum", st.rels("visit", null, s(l, "roomid")).size(),
				"pnum", st.rels("visited", null, s(l, "roomid")).size()));
	}

	static JsonObject visit(Store st, Store.Req q, boolean in) {
		String room = q.s("roomid");
		if (room.isEmpty() || q.user() == null) return code(-1);
		st.setRel("visit", q.uid(), room, in);
		if (in) st.setRel("visited", q.uid(), room, true);
		return code(0);
	}

	static JsonObject circle(Store st, JsonObject c, String me) {
		return mix(c, o("pnum", st.rels("circle", null, s(c, "id")).size(), "isjoin", st.rel("circle", me, s(c, "id")) ? 1 : 0));
	}

	static List<JsonObject> myMsgs(Store st, String uid, int cat) {
		return st.rows("msgs", m -> s(m, "to").equals(uid) && (cat == 0 || i(m, "cat") == cat));
	}

	static JsonObject bulk(Store st, Store.Req q) {
		for (JsonObject m : myMsgs(st, q.uid(), q.i("mtype"))) {
			if (q.i("type") == 0) st.del("msgs", s(m, "id"));
			else m.addProperty("ishandle", 1);
		}
		return code(0);
	}

	static int newsComments(Store st, String id) {
		return st.count("comments", x -> s(x, "kind").equals("news") && s(x, "target").equals(id));
	}
}
