// Stand-in for the shop's backend, for local runs and tests. Every answer is computed from the
// data file (shop-data.json) and the request. Pictures are served from pictures/ beside it.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ShopServer {
	public final List<String> feedback = Collections.synchronizedList(new ArrayList<>());
	private final Map<String, String> sessions = new ConcurrentHashMap<>();
	private final JsonObject data;
	private final Path pictures;
	private final HttpServer server;
	private final ExecutorService pool;

	private ShopServer(int port, String dataFile) throws IOException {
		Path file = Path.of(dataFile).toAbsolutePath();
		data = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
		pictures = file.getParent().resolve("pictures");
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "shop-server");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(pool);
		server.createContext("/", this::handle);
	}

	public static ShopServer start(int port, String dataFile) throws IOException {
		ShopServer s = new ShopServer(port, dataFile);
		s.server.start();
		return s;
	}

	public void stop() {
		server.stop(0);
		pool.shutdownNow();
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().substring(1);
			Map<String, String> q = params(ex.getRequestURI().getRawQuery());
			q.putAll(params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
			String host = ex.getRequestHeaders().getFirst("Host");
			String base = "http://" + (host != null ? host : "localhost:" + server.getAddress().getPort()) + "/";
			if (path.startsWith("pic/")) {
				Path f = pictures.resolve(path.substring(4));
				if (!path.substring(4).matches("[\\w-]+\\.png") || !Files.isRegularFile(f)) {
					send(ex, 404, "text/plain", new byte[0]);
				} else {
					send(ex, 200, "image/png", Files.readAllBytes(f));
				}
				return;
			}
			if (path.startsWith("page/")) {
				String name = esc(path.substring(5));
				String html = "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + name
						+ "</title></head><body><h1>" + name + "</h1><p>页面 " + name + "</p></body></html>";
				send(ex, 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
				return;
			}
			JsonObject out = answer(ex, path, q);
			if (out == null) {
				send(ex, 404, "text/plain", new byte[0]);
			} else {
				byte[] body = absolute(out, base).toString().getBytes(StandardCharsets.UTF_8);
				send(ex, 200, "application/json; charset=UTF-8", body);
			}
		} catch (RuntimeException e) {
			send(ex, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private JsonObject answer(HttpExchange ex, String path, Map<String, String> q) {
		JsonObject out = new JsonObject();
		switch (path) {
			case "index" -> {
				for (String k : new String[] {"looppic", "productcommend", "promotion", "shoprecommend", "seckill"}) {
					out.add(k, data.get(k));
				}
			}
			case "promotion" -> {
				JsonArray all = data.getAsJsonArray("promotions"), page = new JsonArray();
				int n = num(q.get("showCount"), all.size()), from = (num(q.get("currentPage"), 1) - 1) * n;
				for (int i = Math.max(from, 0); n > 0 && i < Math.min(from + n, all.size()); i++) {
					page.add(all.get(i));
				}
				out.add("promotion", page);
			}
			case "login" -> {
				JsonObject u = user(q.get("username"));
				boolean ok = u != null && u.get("password").getAsString().equalsIgnoreCase(q.getOrDefault("password", ""));
				if (ok) {
					String sid = UUID.randomUUID().toString().replace("-", "");
					sessions.put(sid, q.get("username"));
					ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + sid + "; Path=/");
				}
				out.addProperty("status", ok ? "1" : "0");
			}
			case "centerIndex" -> {
				JsonObject u = user(sessions.get(sessionId(ex)));
				if (u == null) {
					out.addProperty("status", "5");
				} else {
					JsonObject m = new JsonObject();
					for (String k : new String[] {"username", "password", "nickname", "headpicpath", "backpicpath"}) {
						m.add(k, u.get(k));
					}
					out.add("member", m);
				}
			}
			case "logout" -> {
				sessions.values().removeIf(name -> name.equals(q.get("username")));
				out.addProperty("status", "1");
			}
			case "push" -> out.add("push", data.get("push"));
			case "feedback" -> {
				String content = q.get("content");
				boolean ok = content != null && !content.isBlank();
				if (ok) {
					feedback.add(content);
				}
				out.addProperty("status", ok ? "1" : "0");
			}
			case "version" -> {
				JsonObject v = data.getAsJsonObject("version");
				boolean latest = v.get("latest").getAsString().equals(q.get("currentVersion"));
				out.add("url", latest ? new JsonPrimitive("") : v.get("url"));
			}
			default -> out = null;
		}
		return out;
	}

	private JsonObject user(String name) {
		for (JsonElement e : data.getAsJsonArray("users")) {
			if (e.getAsJsonObject().get("username").getAsString().equals(name)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static String sessionId(HttpExchange ex) {
		for (String header : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
			for (String part : header.split(";")) {
				if (part.trim().startsWith("JSESSIONID=")) {
					return part.trim().substring(11);
				}
			}
		}
		return "";
	}

	// Data values that are relative paths ("pic/..", "page/..") become absolute URLs on this host.
	private static JsonElement absolute(JsonElement e, String base) {
		if (e.isJsonObject()) {
			JsonObject o = new JsonObject();
			e.getAsJsonObject().entrySet().forEach(en -> o.add(en.getKey(), absolute(en.getValue(), base)));
			return o;
		}
		if (e.isJsonArray()) {
			JsonArray a = new JsonArray();
			e.getAsJsonArray().forEach(x -> a.add(absolute(x, base)));
			return a;
		}
		if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
			String s = e.getAsString();
			if (s.startsWith("pic/") || s.startsWith("page/")) {
				return new JsonPrimitive(base + s);
			}
		}
		return e;
	}

	private static Map<String, String> params(String s) {
		Map<String, String> m = new HashMap<>();
		if (s != null && !s.isEmpty()) {
			for (String kv : s.split("&")) {
				String[] p = kv.split("=", 2);
				m.put(URLDecoder.decode(p[0], StandardCharsets.UTF_8),
						p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "");
			}
		}
		return m;
	}

	private static int num(String s, int dflt) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return dflt;
		}
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}
}
