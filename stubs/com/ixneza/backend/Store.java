// Stands in for the app's backend data: an in-memory store of JSON rows, the
// request reader, paging by num/marktime or limit/offset, and the shaping of answers by Schema.
package com.ixneza.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Pattern;

final class Store {
	interface Handler {
		JsonObject on(Req q);
	}

	final Map<String, Handler> routes = new HashMap<>();
	final Map<String, LinkedHashMap<String, JsonObject>> tables = new HashMap<>();
	final Map<String, String> smsCodes = new HashMap<>(), tokens = new HashMap<>(), loginTokens = new HashMap<>();
	final Map<String, byte[]> files = new HashMap<>();
	final Map<String, String> fileTypes = new HashMap<>();
	long seq = 1000;

	static final Map<String, Map<String, String>> SHAPES = new HashMap<>();
	static final Map<String, String> ALIAS = new HashMap<>();
	private static final Pattern NUMERIC = Pattern.compile(
			"^(is\\w*|\\w*num|num|count\\d*|\\w*type|status|sex|age|workage|rworkage|salary|result|mode|attention|hotvalue"
					+ "|starlevel|uploadState|we|\\w*_score|enumber|actstate|open|upload|videotrack|industry|companyscale|nohandle|auditstatus|state"
					+ "|swicth_talants|workexperience)$");

	static {
		for (String line : Schema.TEXT.split("\n")) {
			line = line.trim();
			int bar = line.indexOf('|');
			if (bar < 0) continue;
			String name = line.substring(0, bar);
			if (name.startsWith("=")) {
				ALIAS.put(name.substring(1), line.substring(bar + 1));
				continue;
			}
			Map<String, String> f = new LinkedHashMap<>();
			for (String p : line.substring(bar + 1).trim().split(" ")) {
				int c = p.indexOf(':');
				if (c > 0) f.put(p.substring(0, c), p.substring(c + 1));
			}
			SHAPES.put(name, f);
		}
	}

	LinkedHashMap<String, JsonObject> t(String table) {
		return tables.computeIfAbsent(table, k -> new LinkedHashMap<>());
	}

	String nextId() {
		return String.valueOf(++seq);
	}

	JsonObject add(String table, JsonObject row) {
		if (!row.has("id") || row.get("id").getAsString().isEmpty()) row.addProperty("id", nextId());
		row.addProperty("_seq", ++seq);
		if (!row.has("time")) row.addProperty("time", now());
		t(table).put(row.get("id").getAsString(), row);
		return row;
	}

	JsonObject get(String table, String id) {
		return id == null ? null : t(table).get(id);
	}

	JsonObject del(String table, String id) {
		return t(table).remove(id);
	}

	List<JsonObject> rows(String table, Predicate<JsonObject> p) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject r : t(table).values()) if (p == null || p.test(r)) out.add(0, r);
		return out;
	}

	JsonObject first(String table, Predicate<JsonObject> p) {
		List<JsonObject> l = rows(table, p);
		return l.isEmpty() ? null : l.get(0);
	}

	int count(String table, Predicate<JsonObject> p) {
		return rows(table, p).size();
	}

	boolean rel(String kind, String user, String target) {
		return t("rel").containsKey(kind + "|" + user + "|" + target);
	}

	boolean setRel(String kind, String user, String target, boolean on) {
		String key = kind + "|" + user + "|" + target;
		if (on == t("rel").containsKey(key)) return false;
		if (on) add("rel", o("id", key, "kind", kind, "userid", user, "target", target));
		else del("rel", key);
		return true;
	}

	List<JsonObject> rels(String kind, String user, String target) {
		return rows("rel", r -> s(r, "kind").equals(kind) && (user == null || s(r, "userid").equals(user))
				&& (target == null || s(r, "target").equals(target)));
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}

	static String s(JsonObject r, String k) {
		JsonElement e = r == null ? null : r.get(k);
		return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
	}

	static int i(JsonObject r, String k) {
		return toInt(r == null ? null : r.get(k));
	}

	static int toInt(JsonElement e) {
		if (e == null || !e.isJsonPrimitive()) return 0;
		if (e.getAsJsonPrimitive().isBoolean()) return e.getAsBoolean() ? 1 : 0;
		try {
			return (int) Double.parseDouble(e.getAsString().trim());
		} catch (NumberFormatException x) {
			return 0;
		}
	}

	static JsonArray arr(JsonObject r, String k) {
		JsonElement e = r == null ? null : r.get(k);
		return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
	}

	static JsonObject o(Object... kv) {
		JsonObject r = new JsonObject();
		for (int n = 0; n + 1 < kv.length; n += 2) put(r, (String) kv[n], kv[n + 1]);
		return r;
	}

	static void put(JsonObject r, String k, Object v) {
		if (v == null) return;
		if (v instanceof JsonElement) r.add(k, (JsonElement) v);
		else if (v instanceof Number) r.addProperty(k, (Number) v);
		else if (v instanceof Boolean) r.addProperty(k, (Boolean) v);
		else if (v instanceof Collection) {
			JsonArray a = new JsonArray();
			for (Object x : (Collection<?>) v) a.add(x instanceof JsonElement ? (JsonElement) x : new JsonPrimitive(String.valueOf(x)));
			r.add(k, a);
		} else r.addProperty(k, String.valueOf(v));
	}

	static JsonObject mix(JsonObject... parts) {
		JsonObject r = new JsonObject();
		for (JsonObject p : parts) if (p != null) for (Map.Entry<String, JsonElement> e : p.entrySet()) r.add(e.getKey(), e.getValue());
		return r;
	}

	static JsonObject code(int c) {
		return o("code", c);
	}

	/** A page of rows (newest first): limit/offset when the request has an offset, else num + marktime (the row sequence). */
	static JsonObject page(Req q, List<JsonObject> rows, Function<JsonObject, JsonObject> view, Object... extra) {
		JsonObject r = o(extra);
		JsonArray list = new JsonArray();
		if (q.has("offset")) {
			int off = Math.max(0, q.i("offset")), lim = q.i("limit") > 0 ? q.i("limit") : 20;
			for (int n = off; n < rows.size() && n < off + lim; n++) list.add(view.apply(rows.get(n)));
			r.addProperty("marktime", String.valueOf(off + list.size()));
		} else {
			int num = q.i("num", "limit", "mnum", "page");
			if (num <= 0) num = 20;
			String mark = q.s("marktime", "lastmarktime", "timemark");
			long before = mark.matches("\\d+") ? Long.parseLong(mark) : Long.MAX_VALUE;
			String last = mark;
			for (JsonObject row : rows) {
				if (list.size() >= num) break;
				long sq = row.get("_seq").getAsLong();
				if (sq >= before) continue;
				list.add(view.apply(row));
				last = String.valueOf(sq);
			}
			r.addProperty("marktime", last);
		}
		r.add("list", list);
		r.addProperty("num", rows.size());
		return r;
	}

	/** The answer of an endpoint: the fields its schema names, each filled and typed; code is always there. */
	static JsonObject shapeTop(String name, JsonObject src) {
		Map<String, String> f = SHAPES.get(name);
		JsonObject out = new JsonObject();
		out.addProperty("code", src.has("code") ? toInt(src.get("code")) : 0);
		if (f == null) {
			for (Map.Entry<String, JsonElement> e : src.entrySet()) if (!e.getKey().equals("code")) out.add(e.getKey(), e.getValue());
			return out;
		}
		for (Map.Entry<String, String> e : f.entrySet()) {
			JsonElement v = shape(e.getValue(), e.getKey(), src.get(e.getKey()));
			if (v != null) out.add(e.getKey(), v);
		}
		return out;
	}

	static JsonElement shape(String type, String field, JsonElement v) {
		if (v != null && v.isJsonNull()) return null;
		switch (type.charAt(0)) {
			case 'S':
				return new JsonPrimitive(v != null && v.isJsonPrimitive() ? v.getAsString() : "");
			case 'I':
				return new JsonPrimitive(v != null && v.isJsonPrimitive() ? (long) toDouble(v) : 0L);
			case 'F':
				return new JsonPrimitive(v != null && v.isJsonPrimitive() ? toDouble(v) : 0.0);
			case 'B':
				return new JsonPrimitive(v != null && v.isJsonPrimitive() && (v.getAsJsonPrimitive().isBoolean() ? v.getAsBoolean() : toDouble(v) != 0));
			case '[': {
				JsonArray out = new JsonArray();
				String item = type.substring(1, type.length() - 1);
				if (v != null && v.isJsonArray()) for (JsonElement x : v.getAsJsonArray()) out.add(shapeItem(item, x));
				return out;
			}
			case '{':
				return shapeItem(type.substring(1, type.length() - 1), v == null ? new JsonObject() : v);
			default:
				boolean numeric = NUMERIC.matcher(field).matches();
				if (v != null && !(numeric && v.isJsonPrimitive() && !v.getAsString().trim().matches("-?\\d+(\\.\\d+)?"))) return v;
				if (field.endsWith("list")) return new JsonArray();
				return numeric ? new JsonPrimitive(0) : new JsonPrimitive("");
		}
	}

	private static JsonElement shapeItem(String item, JsonElement x) {
		if (item.equals("S")) return shape("S", "", x);
		Map<String, String> f = new LinkedHashMap<>();
		for (String t : item.split("/")) if (SHAPES.containsKey("@" + t)) f.putAll(SHAPES.get("@" + t));
		if (f.isEmpty() || x == null || !x.isJsonObject()) return x == null ? JsonNull.INSTANCE : x;
		JsonObject src = x.getAsJsonObject(), out = new JsonObject();
		for (Map.Entry<String, String> e : f.entrySet()) {
			JsonElement v = shape(e.getValue(), e.getKey(), src.get(e.getKey()));
			if (v != null) out.add(e.getKey(), v);
		}
		return out;
	}

	private static double toDouble(JsonElement v) {
		if (v.getAsJsonPrimitive().isBoolean()) return v.getAsBoolean() ? 1 : 0;
		try {
			return Double.parseDouble(v.getAsString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** One request: its JSON body (or query), the base URL the caller reached, and the store. */
	static final class Req {
		final JsonObject body;
		final String base;
		final Store st;

		Req(JsonObject body, String base, Store st) {
			this.body = body;
			this.base = base;
			this.st = st;
		}

		private JsonElement get(String k) {
			JsonElement e = body.get(k);
			return e != null && !e.isJsonNull() ? e : body.get("str_" + k);
		}

		boolean has(String k) {
			JsonElement e = get(k);
			return e != null && !e.isJsonNull();
		}

		String s(String... keys) {
			for (String k : keys) {
				JsonElement e = get(k);
				if (e != null && e.isJsonPrimitive()) return e.getAsString();
			}
			return "";
		}

		int i(String... keys) {
			for (String k : keys) if (has(k)) return toInt(get(k));
			return 0;
		}

		int in(int def, String... keys) {
			for (String k : keys) if (has(k) && !s(k).isEmpty()) return toInt(get(k));
			return def;
		}

		JsonArray a(String... keys) {
			for (String k : keys) {
				JsonElement e = get(k);
				if (e != null && e.isJsonArray()) return e.getAsJsonArray();
				if (e != null && e.isJsonPrimitive() && e.getAsString().startsWith("[")) return new JsonParser().parse(e.getAsString()).getAsJsonArray();
			}
			return new JsonArray();
		}

		String uid() {
			return s("userid", "euserid");
		}

		JsonObject user() {
			return st.get("users", uid());
		}
	}
}
