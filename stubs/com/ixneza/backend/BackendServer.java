// Stands in for the app's backend servers: one HTTP server on loopback that answers
// the JSON API under /Mobile/3.0/, the webcast and other bases, OSS-style uploads (getsignature, PUT,
// GET), /upImage and /upVideo, and writes the JVM hosts file that points the code's fixed hosts here.
package com.ixneza.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Builds one shared Store by installing the ApiAccount, ApiWork and ApiSocial handlers and loading
 * Seed data, then indexes every route under its norm form plus the Store.ALIAS entries, so a
 * path's last segment matches whatever its case or punctuation. start writes the hosts file only
 * when jdk.net.hosts.file names a file that does not exist yet. It binds the requested loopback
 * port, then tries 8341, 80 and 8080, skipping any that are already taken. All listeners share one
 * daemon pool and the one handle method, and every store access is synchronized on the store.
 */
public final class BackendServer {
	public static final int DEFAULT_PORT = 8341;
	/** The old screens' upload host (http://<uploadip>:8080/upImage, /upVideo). */
	static final int UPLOAD_PORT = 8080;
	/** Every fixed host name the code names for its servers and pages (no IP literal). */
	static final String[] HOSTS = {"www.service-host.example", "beta.live-host.example", "www.service.example", "files.service.example",
			"files.host-two.example", "www.host-one.example", "www.share-host.example", "www.jobshare.example", "beta.jobshare.example",
			"www.recruit.example", "beta.recruit.example", "www.jobsite.example", "beta.jobsite.example", "www.jobshow.example",
			"beta.jobshow.example", "www.jobportal.example", "beta.jobportal.example", "www.hiring.example", "beta.hiring.example",
			"www.host.example", "beta.host.example"};
	static final String SMS_PROPERTY = "ixneza.backend.sms.";

	final Store store = new Store();
	private final List<HttpServer> servers = new ArrayList<>();
	private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "backend");
		t.setDaemon(true);
		return t;
	});
	private final Map<String, String> lookup = new HashMap<>();
	private int port;

	private BackendServer() {
		ApiAccount.install(store, Views.token(16));
		ApiWork.install(store);
		ApiSocial.install(store);
		Seed.load(store);
		for (String name : store.routes.keySet()) lookup.put(norm(name), name);
		for (Map.Entry<String, String> e : Store.ALIAS.entrySet()) lookup.put(e.getKey(), e.getValue());
	}

	/** Starts on 127.0.0.1:port (0 = a free port), and also on 8341, 80 and 8080 when those are free. */
	public static BackendServer start(int port) throws IOException {
		String hosts = System.getProperty("jdk.net.hosts.file");
		if (hosts != null && !Files.exists(Paths.get(hosts))) writeHostsFile(Paths.get(hosts));
		BackendServer b = new BackendServer();
		b.port = b.listen(port).getAddress().getPort();
		for (int extra : new int[]{DEFAULT_PORT, 80, UPLOAD_PORT})
			if (extra != b.port)
				try {
					b.listen(extra);
				} catch (IOException ignored) {
				}
		System.out.println("[backend] listening on http://127.0.0.1:" + b.port + (b.servers.size() > 1 ? " (also the default ports that were free)" : ""));
		return b;
	}

	private HttpServer listen(int p) throws IOException {
		HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), p), 64);
		s.createContext("/", this::handle);
		s.setExecutor(pool);
		s.start();
		servers.add(s);
		return s;
	}

	public int getPort() {
		return port;
	}

	public String getBaseUrl() {
		return "http://127.0.0.1:" + port;
	}

	public void stop() {
		for (HttpServer s : servers) s.stop(0);
		servers.clear();
		pool.shutdownNow();
	}

	/** The last SMS code sent to a phone (no SMS goes out); kept in a system property so any class loader can read it. */
	public static String smsCode(String phone) {
		return System.getProperty(SMS_PROPERTY + phone);
	}

	/** Writes a hosts file for -Djdk.net.hosts.file: localhost and the code's fixed host names, all on 127.0.0.1. */
	public static void writeHostsFile(Path file) throws IOException {
		StringBuilder b = new StringBuilder("127.0.0.1 localhost\n");
		for (String h : HOSTS) b.append("127.0.0.1 ").append(h).append('\n');
		if (file.getParent() != null) Files.createDirectories(file.getParent());
		Files.write(file, b.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** java com.ixneza.backend.BackendServer [port (default 8341, 0 = free)] [hosts file to write] */
	public static void main(String[] args) throws Exception {
		if (args.length > 1) writeHostsFile(Paths.get(args[1]));
		start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
		Thread.currentThread().join();
	}

	static String norm(String s) {
		return s.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "");
	}

	/**
	 * Dispatch order matters here. Any PUT is stored as a file before routing is tried. A bare
	 * upImage or upVideo outside /Mobile/ and /rest/ goes to upload. A numeric last segment after
	 * a known route becomes the type field, so a route followed by /7 gets type "7" unless the
	 * request already has a type. An unrouted GET or HEAD is served from the file map. Query
	 * parameters never replace body fields, and every {base} in the reply becomes the caller's
	 * Host. Failures and unknown endpoints still answer HTTP 200 with code -1.
	 */
	private void handle(HttpExchange ex) throws IOException {
		try {
			String method = ex.getRequestMethod(), path = URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8");
			String host = ex.getRequestHeaders().getFirst("Host");
			String base = "http://" + (host == null ? "127.0.0.1:" + port : host);
			byte[] body = ex.getRequestBody().readAllBytes();
			String[] seg = path.replaceAll("/+$", "").split("/");
			String last = seg.length == 0 ? "" : seg[seg.length - 1];
			if (method.equals("PUT")) {
				putFile(ex, key(path), body, ex.getRequestHeaders().getFirst("Content-Type"));
				return;
			}
			if ((last.equals("upImage") || last.equals("upVideo")) && !path.contains("/Mobile/") && !path.contains("/rest/")) {
				upload(ex, base, last.equals("upVideo"), body);
				return;
			}
			String name = route(last), tail = null;
			if (name == null && last.matches("\\d+") && seg.length > 1 && route(seg[seg.length - 2]) != null) {
				name = route(seg[seg.length - 2]);
				tail = last;
			}
			if (name == null && (method.equals("GET") || method.equals("HEAD")) && !path.contains("/Mobile/") && !path.contains("/rest/")) {
				getFile(ex, key(path));
				return;
			}
			JsonObject req = parse(body, ex.getRequestHeaders().getFirst("Content-Type"));
			String query = ex.getRequestURI().getRawQuery();
			if (query != null)
				for (String kv : query.split("&")) {
					String[] p = kv.split("=", 2);
					if (!req.has(p[0])) req.addProperty(URLDecoder.decode(p[0], "UTF-8"), p.length > 1 ? URLDecoder.decode(p[1], "UTF-8") : "");
				}
			if (tail != null && !req.has("type")) req.addProperty("type", tail);
			JsonObject out;
			if (name == null) {
				System.out.println("[backend] unknown endpoint " + path);
				out = Store.code(-1);
			} else {
				JsonObject src;
				synchronized (store) {
					src = store.routes.get(name).on(new Store.Req(req, base, store));
				}
				out = Store.shapeTop(name, src == null ? Store.code(-1) : src);
			}
			send(ex, 200, "application/json; charset=utf-8", out.toString().replace("{base}", base).getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 200, "application/json; charset=utf-8", "{\"code\":-1}".getBytes(StandardCharsets.UTF_8));
		}
	}

	private String route(String last) {
		if (store.routes.containsKey(last)) return last;
		return lookup.get(norm(last));
	}

	private static JsonObject parse(byte[] body, String type) throws IOException {
		String text = new String(body, StandardCharsets.UTF_8).trim();
		JsonObject o = new JsonObject();
		if (type != null && type.startsWith("application/x-www-form-urlencoded") && !text.startsWith("{")) {
			for (String kv : text.split("&")) {
				String[] p = kv.split("=", 2);
				if (!p[0].isEmpty()) o.addProperty(URLDecoder.decode(p[0], "UTF-8"), p.length > 1 ? URLDecoder.decode(p[1], "UTF-8") : "");
			}
			return o;
		}
		if (text.isEmpty()) return o;
		JsonElement e = new JsonParser().parse(text);
		return e.isJsonObject() ? e.getAsJsonObject() : o;
	}

	private static String key(String path) {
		String k = path.replaceFirst("^/+", "");
		return k.startsWith(ApiAccount.BUCKET + "/") ? k.substring(ApiAccount.BUCKET.length() + 1) : k;
	}

	private void putFile(HttpExchange ex, String key, byte[] body, String type) throws IOException {
		synchronized (store) {
			store.files.put(key, body);
			store.fileTypes.put(key, type == null ? "application/octet-stream" : type);
		}
		ex.getResponseHeaders().add("ETag", "\"" + md5(body) + "\"");
		ex.getResponseHeaders().add("x-oss-request-id", UUID.randomUUID().toString());
		if (ex.getRequestHeaders().containsKey("x-oss-callback"))
			send(ex, 200, "application/json", "{\"Status\":\"OK\"}".getBytes(StandardCharsets.UTF_8));
		else send(ex, 200, "text/plain", new byte[0]);
	}

	private void getFile(HttpExchange ex, String key) throws IOException {
		byte[] data;
		String type;
		synchronized (store) {
			data = store.files.get(key);
			type = store.fileTypes.get(key);
			if (data == null && key.endsWith(".jpg") && (key.startsWith("static/") || store.files.containsKey(key.replaceFirst("\\.jpg$", ".mp4")))) {
				data = picture(key);
				type = "image/jpeg";
			}
		}
		if (data == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		else send(ex, 200, type, data);
	}

	private void upload(HttpExchange ex, String base, boolean video, byte[] body) throws IOException {
		String ctype = ex.getRequestHeaders().getFirst("Content-Type"), q = ex.getRequestURI().getQuery(), name = "";
		if (q != null) for (String kv : q.split("&")) if (kv.startsWith("filename=")) name = kv.substring(9);
		if (ctype != null && ctype.contains("boundary=")) body = firstPart(body, ctype.substring(ctype.indexOf("boundary=") + 9));
		String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : video ? ".mp4" : ".jpg";
		String key = (video ? "mobile/videos/" : "mobile/files/") + UUID.randomUUID() + ext;
		synchronized (store) {
			store.files.put(key, body);
			store.fileTypes.put(key, video ? "video/mp4" : "image/jpeg");
		}
		String url = base + "/" + key;
		String json = video ? Store.o("code", 0, "imgurl", url.replaceFirst("\\.[^./]+$", ".jpg"), "videourl", url).toString()
				: Store.o("code", 0, "url", url).toString();
		send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
	}

	private static byte[] firstPart(byte[] body, String boundary) {
		String s = new String(body, StandardCharsets.ISO_8859_1);
		int start = s.indexOf("\r\n\r\n", s.indexOf("--" + boundary));
		if (start < 0) return body;
		int end = s.indexOf("\r\n--" + boundary, start + 4);
		return s.substring(start + 4, end < 0 ? s.length() : end).getBytes(StandardCharsets.ISO_8859_1);
	}

	private static byte[] picture(String key) throws IOException {
		BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((key.hashCode() & 0xff) / 255f, 0.35f, 0.9f);
		for (int y = 0; y < 96; y++) for (int x = 0; x < 96; x++) img.setRGB(x, y, rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "jpg", out);
		return out.toByteArray();
	}

	private static String md5(byte[] data) {
		try {
			StringBuilder b = new StringBuilder();
			for (byte x : MessageDigest.getInstance("MD5").digest(data)) b.append(String.format("%02X", x));
			return b.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		boolean head = ex.getRequestMethod().equals("HEAD");
		ex.sendResponseHeaders(status, head || data.length == 0 ? -1 : data.length);
		if (!head && data.length > 0) try (OutputStream o = ex.getResponseBody()) {
			o.write(data);
		}
		ex.close();
	}
}
