/*
 * Stand-in for the SDK's web server (the product's own server, not available): the web API that
 * util.ServerApi and SensitiveWordFilter call under /socialservice/, the shop pages with their goods
 * files, the game's forum page, and the images that the chat stand-in hands out as URLs. A small
 * in-memory server on the JDK's com.sun.net.httpserver, bound to 127.0.0.1; it needs nothing but
 * the JDK. Start it with `java -cp <classes> standin.WebServer [port]` (default 9880, the port of
 * AppConfig.apiBaseUrl and AppConfig.shopBaseUrl), or from a test with `new WebServer(0).start()`.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class WebServer {

	/** Products: productPriId, name, enabled (a shielded product has the social part off). */
	private static final String[][] PRODUCTS = {
			{ "bjzg", "演示游戏", "true" },
			{ "p2", "演示游戏二", "false" } };

	/** Shop goods: id, type (1 graffiti background png, 2 emoticon pack zip), productPriId, name. */
	private static final String[][] GOODS = {
			{ "1", "2", "bjzg", "经典表情包" },
			{ "2", "1", "bjzg", "涂鸦背景" },
			{ "3", "2", "p2", "萌宠表情包" } };

	/** The sensitive-word dictionary; a word starting with \\ is refused in names only. */
	private static final String DICTIONARY_FILE = "senword_v1.txt";
	private static final String DICTIONARY = "外挂\n私服\n代练\n卖号\n刷金币\n\\\\管理员\n";

	private static final int NEARBY_PAGE_SIZE = 20;

	/** Images by path, shared by every instance: served at /img/path. */
	private static final Map<String, byte[]> images = new ConcurrentHashMap<String, byte[]>();

	static {
		putImage("game/bjzg.png", image(96, 96, 0x3366CC, "png"));
		putImage("game/p2.png", image(96, 96, 0xCC6633, "png"));
		putImage("goods/1.png", image(64, 64, 0xFFCC00, "png"));
		putImage("goods/2.png", image(64, 64, 0x66CC66, "png"));
		putImage("goods/3.png", image(64, 64, 0xFF6699, "png"));
	}

	private final HttpServer server;
	private final ExecutorService executor = Executors.newCachedThreadPool();
	/** Last known location of each user: {longitude, latitude}. */
	private final Map<Long, double[]> locations = new ConcurrentHashMap<Long, double[]>();
	private final List<String> feedback = Collections.synchronizedList(new ArrayList<String>());

	public WebServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.setExecutor(executor);
		server.createContext("/", exchange -> {
			try {
				handle(exchange);
			} catch (Exception e) {
				send(exchange, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
			} finally {
				exchange.close();
			}
		});
	}

	public WebServer start() {
		server.start();
		return this;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	/** Stores an image; every instance serves it at /img/ + path. */
	public static void putImage(String path, byte[] data) {
		images.put(path, data);
	}

	/** The feedback received, one "sdkUserPriId:content" entry each, oldest first. */
	public List<String> getFeedback() {
		return new ArrayList<String>(feedback);
	}

	public static void main(String[] args) throws IOException {
		new WebServer(args.length > 0 ? Integer.parseInt(args[0]) : 9880).start();
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> params = params(exchange);
		String host = exchange.getRequestHeaders().getFirst("Host");
		String base = "http://" + (host != null ? host : "127.0.0.1:" + getPort());

		if (path.startsWith("/img/")) {
			byte[] data = images.get(path.substring(5));
			sendFile(exchange, data, "image/" + (path.endsWith(".gif") ? "gif" : path.endsWith(".jpg") ? "jpeg" : "png"));
		} else if (path.startsWith("/forum/") && path.endsWith(".html")) {
			String[] product = product(path.substring(7, path.length() - 5));
			sendFile(exchange, product == null ? null : forumPage(product).getBytes("UTF-8"), "text/html; charset=utf-8");
		} else if (path.equals("/files/" + DICTIONARY_FILE)) {
			sendFile(exchange, DICTIONARY.getBytes("UTF-8"), "text/plain; charset=utf-8");
		} else if (path.startsWith("/goods/")) {
			int dot = path.lastIndexOf('.');
			String[] goods = dot > 7 ? goods(path.substring(7, dot)) : null;
			byte[] data = null;
			if (goods != null && path.equals(goodsPath(goods))) {
				data = goods[1].equals("2") ? emoticonPack(goods[0], base) : image(320, 480, 0xF5F0E1, "png");
			}
			sendFile(exchange, data, path.endsWith(".zip") ? "application/zip" : "image/png");
		} else if (path.equals("/socialservice/shopIndex.do") || path.equals("/socialservice/goProduct.do")) {
			send(exchange, 200, "text/html; charset=utf-8", shopPage(base, params.get("productPriId")).getBytes("UTF-8"));
		} else if (path.startsWith("/socialservice/")) {
			String answer = api(path.substring(15), params, base);
			if (answer == null) {
				sendFile(exchange, null, null);
			} else {
				send(exchange, 200, "application/json; charset=utf-8", answer.getBytes("UTF-8"));
			}
		} else {
			sendFile(exchange, null, null);
		}
	}

	/** The JSON answer of one web API call, or null for an unknown call. */
	private String api(String action, Map<String, String> params, String base) {
		String productId = value(params, "productPriId");
		long userId = number(params, "sdkUserPriId");
		if (action.equals("isProductShielded.do")) {
			String[] product = product(productId);
			return product == null ? fail() : ok("{\"enabled\":" + product[2] + "}");
		} else if (action.equals("getProductDetail.do")) {
			String[] product = product(productId);
			return product == null ? fail() : ok(productJson(product, base));
		} else if (action.equals("getProductList.do")) {
			StringBuilder list = new StringBuilder("[");
			for (String[] product : PRODUCTS) {
				list.append(list.length() > 1 ? "," : "").append(productJson(product, base));
			}
			return ok(list.append(']').toString());
		} else if (action.equals("getHelpDoc.do")) {
			return ok(quote(helpPage(value(params, "ver"))));
		} else if (action.equals("getExpContent.do")) {
			return ok(quote(levelPage()));
		} else if (action.equals("updateUserLocation.do") || action.equals("getNearbyUsers.do")) {
			double lon;
			double lat;
			try {
				lon = Double.parseDouble(value(params, "longitude"));
				lat = Double.parseDouble(value(params, "latitude"));
			} catch (NumberFormatException e) {
				return fail();
			}
			if (userId > 0) {
				locations.put(userId, new double[] { lon, lat });
			}
			return action.equals("updateUserLocation.do") ? ok("null") : ok(nearby(userId, lon, lat, (int) number(params, "page")));
		} else if (action.equals("getSenseWordDownloadURL.do")) {
			return "{\"code\":1,\"senwordDownUrl\":" + quote(base + "/files/" + DICTIONARY_FILE) + "}";
		} else if (action.equals("feedback.do")) {
			String content = value(params, "content");
			if (content.trim().length() == 0) {
				return fail();
			}
			feedback.add(userId + ":" + content);
			return ok("null");
		}
		return null;
	}

	/** Other users' locations, nearest to (lon, lat) first, one page of them. */
	private String nearby(long userId, double lon, double lat, int page) {
		List<Object[]> users = new ArrayList<Object[]>();
		for (Map.Entry<Long, double[]> entry : locations.entrySet()) {
			if (entry.getKey() != userId) {
				double[] at = entry.getValue();
				users.add(new Object[] { entry.getKey(), at, Math.round(distance(lon, lat, at[0], at[1])) });
			}
		}
		users.sort((a, b) -> Long.compare((Long) a[2], (Long) b[2]));
		StringBuilder list = new StringBuilder("[");
		for (int i = Math.max(page, 0) * NEARBY_PAGE_SIZE; i < users.size() && i < (Math.max(page, 0) + 1) * NEARBY_PAGE_SIZE; i++) {
			Object[] user = users.get(i);
			double[] at = (double[]) user[1];
			list.append(list.length() > 1 ? "," : "").append("{\"sdkUserId\":").append(user[0]).append(",\"distance\":").append(user[2])
					.append(",\"location\":[").append(at[0]).append(',').append(at[1]).append("]}");
		}
		return list.append(']').toString();
	}

	/** Great-circle distance in metres. */
	private static double distance(double lon1, double lat1, double lon2, double lat2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private static String productJson(String[] product, String base) {
		return "{\"id\":" + quote(product[0]) + ",\"productPriId\":" + quote(product[0]) + ",\"name\":" + quote(product[1])
				+ ",\"icon\":" + quote("/img/game/" + product[0] + ".png") + ",\"packages\":\"net.valvivex." + product[0] + "\""
				+ ",\"forumUrl\":" + quote(base + "/forum/" + product[0] + ".html") + "}";
	}

	private static String forumPage(String[] product) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + product[1] + "论坛</title></head><body>"
				+ "<h2>" + product[1] + "论坛</h2><ul><li>【公告】欢迎来到" + product[1] + "论坛</li>"
				+ "<li>【攻略】新手入门指南</li><li>【讨论】你最喜欢哪个角色？</li></ul></body></html>";
	}

	private static String helpPage(String ver) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><h3>使用帮助 " + ver + "</h3>"
				+ "<p>大厅：和同一游戏的所有玩家聊天。</p><p>会话：与好友、群组的聊天记录。</p>"
				+ "<p>联系人：好友列表、附近的人和我的群组。</p><p>商城：下载表情包与涂鸦背景。</p>"
				+ "<p>长按悬浮图标可以录制并发送语音。</p></body></html>";
	}

	private static String levelPage() {
		StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><h3>等级说明</h3>"
				+ "<p>每天登录、聊天、添加好友都可以获得经验。</p><table border=\"1\"><tr><th>等级</th><th>所需经验</th></tr>");
		for (int level = 1; level <= 10; level++) {
			page.append("<tr><td>").append(level).append("</td><td>").append(level * (level - 1) * 50).append("</td></tr>");
		}
		return page.append("</table></body></html>").toString();
	}

	/**
	 * The shop: the goods of one product, or of all products when none is given. Each goods button
	 * downloads through the "social" bridge; updateStatus(goodsId, status, type) is called back by
	 * the app (1 local, 2 downloading, 0 not yet). The page has no title, so the app sees its URL.
	 */
	private static String shopPage(String base, String productId) {
		String[] product = product(productId);
		StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width\"><script>"
				+ "function label(s){return s==1?'已下载':(s==2?'下载中':'下载');}"
				+ "function updateStatus(id,s,t){var b=document.getElementById('g'+id);if(b){b.innerHTML=label(s);b.disabled=s!=0;}}"
				+ "function check(t,id,a){if(window.social){updateStatus(id,window.social.checkLocalStatus(t,id,a),t);}}"
				+ "function get(t,id,a){if(window.social){window.social.onEvent('shop_download');window.social.download(t,id,a);"
				+ "window.social.showToast('开始下载');updateStatus(id,2,t);}}"
				+ "</script></head><body onload=\"init()\">");
		if (product != null) {
			page.append("<h3><img src=\"/img/game/").append(product[0]).append(".png\" width=\"32\"> ").append(product[1]).append("</h3>");
		}
		StringBuilder init = new StringBuilder();
		for (String[] goods : GOODS) {
			if (product == null || goods[2].equals(product[0])) {
				String call = "(" + goods[1] + "," + goods[0] + ",'" + base + goodsPath(goods) + "')";
				page.append("<div><img src=\"/img/goods/").append(goods[0]).append(".png\" width=\"48\"> ").append(goods[3])
						.append(" <button id=\"g").append(goods[0]).append("\" onclick=\"get").append(call).append("\">下载</button></div>");
				init.append("check").append(call).append(';');
			}
		}
		return page.append("<script>function init(){").append(init).append("}</script></body></html>").toString();
	}

	private static String goodsPath(String[] goods) {
		return "/goods/" + goods[0] + (goods[1].equals("2") ? ".zip" : ".png");
	}

	/**
	 * An emoticon pack in the form ResourceUtils reads: dir/cfg.txt ("pic iconName name" a line), icon.png, pictures.
	 * The name is the URL of the magic face that the chat sends (its fileUrl): the receiver shows it from there.
	 */
	private static byte[] emoticonPack(String goodsId, String base) throws IOException {
		String dir = "pack" + goodsId + "/";
		int[] colors = { 0xFFD700, 0xFF8C00, 0x1E90FF, 0xDC143C };
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		StringBuilder cfg = new StringBuilder();
		for (int i = 0; i < colors.length; i++) {
			String pic = "e" + (i + 1);
			String magic = "magic/" + goodsId + "/" + pic + ".gif";
			putImage(magic, image(48, 48, colors[i], "gif"));
			cfg.append(pic).append(".png ").append(pic).append(' ').append(base).append("/img/").append(magic).append('\n');
			zipEntry(zip, dir + pic + ".png", image(48, 48, colors[i], "png"));
			zipEntry(zip, dir + pic + ".gif", images.get(magic));
		}
		zipEntry(zip, dir + "cfg.txt", cfg.toString().getBytes("UTF-8"));
		zipEntry(zip, dir + "icon.png", image(32, 32, colors[0], "png"));
		zip.close();
		return bytes.toByteArray();
	}

	private static void zipEntry(ZipOutputStream zip, String name, byte[] data) throws IOException {
		zip.putNextEntry(new ZipEntry(name));
		zip.write(data);
		zip.closeEntry();
	}

	/** A plain one-colour picture. */
	private static byte[] image(int width, int height, int rgb, String format) {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, format, out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	private static String[] product(String id) {
		for (String[] product : PRODUCTS) {
			if (product[0].equals(id)) {
				return product;
			}
		}
		return null;
	}

	private static String[] goods(String id) {
		for (String[] goods : GOODS) {
			if (goods[0].equals(id)) {
				return goods;
			}
		}
		return null;
	}

	private static String ok(String data) {
		return "{\"code\":1,\"data\":" + data + "}";
	}

	private static String fail() {
		return "{\"code\":0}";
	}

	private static String quote(String text) {
		StringBuilder out = new StringBuilder("\"");
		for (char c : text.toCharArray()) {
			if (c == '"' || c == '\\') {
				out.append('\\').append(c);
			} else if (c < 0x20) {
				out.append(String.format("\\u%04x", (int) c));
			} else {
				out.append(c);
			}
		}
		return out.append('"').toString();
	}

	private static String value(Map<String, String> params, String name) {
		String value = params.get(name);
		return value == null ? "" : value;
	}

	private static long number(Map<String, String> params, String name) {
		try {
			return Long.parseLong(value(params, name).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** Query and form-body parameters. */
	private static Map<String, String> params(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		parse(exchange.getRequestURI().getRawQuery(), params);
		if ("POST".equals(exchange.getRequestMethod())) {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0) {
				body.write(buffer, 0, n);
			}
			parse(body.toString("UTF-8"), params);
		}
		return params;
	}

	private static void parse(String form, Map<String, String> params) throws IOException {
		if (form == null || form.length() == 0) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}

	private static void sendFile(HttpExchange exchange, byte[] data, String type) throws IOException {
		if (data == null) {
			send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
		} else {
			send(exchange, 200, type, data);
		}
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, data.length);
		exchange.getResponseBody().write(data);
	}
}
