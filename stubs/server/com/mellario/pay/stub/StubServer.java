/*
 * Stand-in for the servers the SDK talks to, which are not on this machine: the payment gateway
 * (http://billing.paygate.example/android/third/...), the charge server (channel request, sync
 * upload, balance payment and its poll under http://charge.example/android/...) and the plug-in
 * update server (check.do and the APK download). One local HTTP server (JDK HttpServer, gson)
 * answers them all for any host, routing on the path; runs reach it through the JVM proxy
 * settings (useAsProxy). The menu, cards, help texts, channels and update info come from
 * stubs/server/stub-data.json. It is a billing stand-in: unpaid, card records close as failed and
 * balance payments are refused, unless test code sets paid = true.
 */
package com.mellario.pay.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public final class StubServer {
	private static final String DATA_FILE = "stubs/server/stub-data.json";
	private static final String APK_URL = "http://charge.example/android/version/download.apk";

	/** false: unpaid (the default); only test code sets it true */
	public volatile boolean paid;
	/** bodies of the sync uploads received */
	public final List<String> synRecords = new CopyOnWriteArrayList<String>();

	private final Gson gson = new GsonBuilder().serializeNulls().create();
	private final JsonObject data;
	private final HttpServer server;
	private final AtomicInteger ids = new AtomicInteger();
	private final List<JsonObject> records = new CopyOnWriteArrayList<JsonObject>();
	private final Map<String, Integer> balancePrices = new ConcurrentHashMap<String, Integer>();
	private volatile File apk;

	private StubServer(int port) throws IOException {
		data = JsonParser.parseString(new String(Files.readAllBytes(new File(DATA_FILE).toPath()),
				StandardCharsets.UTF_8)).getAsJsonObject();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
	}

	/** loads the data file and listens on the loopback address (0: any free port) */
	public static StubServer start(int port) throws IOException {
		StubServer stub = new StubServer(port);
		stub.server.start();
		return stub;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** points this JVM's HTTP connections at the stand-in */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
		System.setProperty("http.proxyPort", String.valueOf(port()));
	}

	/** the APK that check.do describes and download.apk serves; null: check.do answers 404 */
	public void setApk(File apk) {
		this.apk = apk;
	}

	public static void main(String[] args) throws IOException {
		StubServer stub = start(Integer.parseInt(args[0]));
		System.out.println("StubServer listening on the loopback address, port " + stub.port());
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			byte[] body = exchange.getRequestBody().readAllBytes();
			String text = new String(body, StandardCharsets.UTF_8);
			Map<String, String> params = parse("POST".equals(exchange.getRequestMethod())
					? text : exchange.getRequestURI().getRawQuery());
			if (path.startsWith("/android/third/img/")) {
				send(exchange, 200, "image/png", image(path));
			} else if (path.equals("/android/version/check.do")) {
				check(exchange);
			} else if (path.equals("/android/version/download.apk")) {
				if (apk == null) {
					send(exchange, 404, "text/plain", new byte[0]);
				} else {
					send(exchange, 200, "application/vnd.android.package-archive", Files.readAllBytes(apk.toPath()));
				}
			} else if (path.equals("/android/third/index.do")) {
				answer(exchange, 200, null, data.get("menu"));
			} else if (path.equals("/android/third/card.do")) {
				card(exchange, params);
			} else if (path.equals("/android/third/commit.do")) {
				commit(exchange, params);
			} else if (path.equals("/android/third/record/show.do")) {
				JsonObject record = find(params.get("skyChargeId"));
				if (record == null) {
					answer(exchange, 500, "没有这条充值记录", null);
				} else {
					answer(exchange, 200, null, view(record));
				}
			} else if (path.equals("/android/third/record/list.do")) {
				list(exchange, params);
			} else if (path.equals("/android/sms/channel.do")) {
				channel(exchange, params);
			} else if (path.equals("/android/sms/syn.do")) {
				synRecords.add(text);
				answer(exchange, 200, null, null);
			} else if (path.equals("/android/gamebase/pay.do")) {
				balancePay(exchange, text);
			} else if (path.equals("/android/gamebase/query.do")) {
				String payId = params.get("payId");
				Integer price = balancePrices.get(String.valueOf(payId));
				answer(exchange, 200, null, balanceResponse(payId, paid && price != null ? 1 : 2,
						paid && price != null ? price : 0, paid ? "支付成功" : "支付未成功"));
			} else {
				send(exchange, 404, "text/plain", new byte[0]);
			}
		} catch (RuntimeException e) {
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private void card(HttpExchange exchange, Map<String, String> params) throws IOException {
		String funTypeId = params.get("funTypeId");
		JsonObject card = data.getAsJsonObject("cards").getAsJsonObject(String.valueOf(params.get("funData")));
		if ("6".equals(funTypeId) && card != null) {
			answer(exchange, 200, null, card.get("menu"));
		} else if ("9".equals(funTypeId)) {
			answer(exchange, 200, null, data.get("help"));
		} else if ("13".equals(funTypeId)) {
			answer(exchange, 200, null, card != null ? card.get("help") : data.get("help"));
		} else {
			answer(exchange, 500, "没有这项功能", null);
		}
	}

	/** takes a card order: checked against the card's amounts and constraints (a number of zeros is a used card), then recorded */
	private void commit(HttpExchange exchange, Map<String, String> params) throws IOException {
		JsonObject card = data.getAsJsonObject("cards").getAsJsonObject(String.valueOf(params.get("cardIndex")));
		if (card == null) {
			answer(exchange, 500, "没有这种卡", null);
			return;
		}
		JsonObject result = new JsonObject();
		JsonObject cardInfo = card.getAsJsonObject("menu").getAsJsonObject("cardInfo");
		String num = params.get("cardNum");
		String pwd = params.get("cardPasswd");
		int amount = toInt(params.get("cardAmount"));
		String tip = null;
		JsonArray amounts = cardInfo.getAsJsonArray("amountItems");
		if (amounts.size() > 0 && !amounts.contains(new JsonPrimitive(amount))) {
			tip = "面值不对，请重新选择";
		} else if (num != null && num.matches("0+")) {
			tip = "卡号或密码错误，请重新输入";
		} else {
			tip = "卡号或密码的长度不对，请重新输入";
			for (JsonElement constraint : cardInfo.getAsJsonArray("constraints")) {
				int numLen = constraint.getAsJsonObject().get("numLen").getAsInt();
				int pwdLen = constraint.getAsJsonObject().get("pwdLen").getAsInt();
				if ((numLen == 0 || num != null && num.length() == numLen)
						&& (pwdLen == 0 || pwd != null && pwd.length() == pwdLen)) {
					tip = null;
					break;
				}
			}
		}
		if (tip != null) {
			result.addProperty("needReInput", true);
			result.addProperty("tip", tip);
		} else {
			String skyChargeId = "SC" + System.currentTimeMillis() + "-" + ids.incrementAndGet();
			JsonObject record = new JsonObject();
			record.addProperty("skyChargeId", skyChargeId);
			record.addProperty("skyId", String.valueOf(params.get("skyId")));
			record.addProperty("statusCode", 1);
			record.addProperty("status", "处理中");
			record.addProperty("payType", cardInfo.get("title").getAsString());
			record.addProperty("paymentAccount", num == null || num.equals("null") ? "" : num);
			record.addProperty("requestAmount", amount * 100);
			record.addProperty("realAmount", 0);
			record.addProperty("createTime", System.currentTimeMillis());
			records.add(record);
			result.addProperty("skyChargeId", skyChargeId);
			result.addProperty("needReInput", false);
			result.addProperty("tip", "订单已提交，订单号" + skyChargeId);
			if (cardInfo.get("cardIndex").getAsInt() == 50) {
				result.addProperty("paymentExt1", skyChargeId);
				result.addProperty("paymentExt2", "00");
				result.addProperty("paymentExt3", String.valueOf(amount * 100));
			}
		}
		answer(exchange, 200, null, result);
	}

	/** a record still processing closes when read: as paid when the test set paid, else as failed */
	private JsonObject view(JsonObject record) {
		synchronized (record) {
			if (record.get("statusCode").getAsInt() == 1) {
				record.addProperty("statusCode", paid ? 4 : 5);
				record.addProperty("status", paid ? "充值成功" : "充值失败");
				record.addProperty("realAmount", paid ? record.get("requestAmount").getAsInt() : 0);
				record.addProperty("remark", paid ? "" : "未收到款项");
			}
			JsonObject view = record.deepCopy();
			view.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.format(new Date(record.get("createTime").getAsLong())));
			return view;
		}
	}

	private JsonObject find(String skyChargeId) {
		for (JsonObject record : records) {
			if (record.get("skyChargeId").getAsString().equals(skyChargeId)) {
				return record;
			}
		}
		return null;
	}

	/** the player's records of the last days, newest first, one page from startIndex */
	private void list(HttpExchange exchange, Map<String, String> params) throws IOException {
		long since = System.currentTimeMillis() - toInt(params.get("days")) * 24L * 3600 * 1000;
		List<JsonObject> mine = new ArrayList<JsonObject>();
		for (JsonObject record : records) {
			if (record.get("skyId").getAsString().equals(String.valueOf(params.get("skyId")))
					&& record.get("createTime").getAsLong() >= since) {
				mine.add(0, record);
			}
		}
		JsonArray page = new JsonArray();
		int start = toInt(params.get("startIndex"));
		int count = toInt(params.get("itemsPerPage"));
		for (int i = start; i >= 0 && i < mine.size() && i < start + count; i++) {
			page.add(view(mine.get(i)));
		}
		answer(exchange, 200, null, page);
	}

	/** the channel for the order's appId, with a new payId and the server's time */
	private void channel(HttpExchange exchange, Map<String, String> params) throws IOException {
		JsonObject channel = data.getAsJsonObject("channels").getAsJsonObject(String.valueOf(params.get("appId")));
		if (channel == null) {
			answer(exchange, 500, null, null);
			return;
		}
		channel = channel.deepCopy();
		channel.addProperty("payId", "P" + System.currentTimeMillis() + "-" + ids.incrementAndGet());
		channel.addProperty("serverTime", System.currentTimeMillis());
		answer(exchange, 200, null, channel);
	}

	private void balancePay(HttpExchange exchange, String text) throws IOException {
		JsonObject payInfo = JsonParser.parseString(text).getAsJsonObject();
		String payId = payInfo.get("payId").getAsString();
		int price = 0;
		for (JsonElement entry : payInfo.getAsJsonArray("gameBaseInfos")) {
			price += entry.getAsJsonObject().get("price").getAsInt();
		}
		balancePrices.put(payId, price);
		answer(exchange, 200, null, balanceResponse(payId, paid ? 0 : 2, 0, paid ? "已受理" : "话费支付被拒绝"));
	}

	private JsonObject balanceResponse(String payId, int result, int price, String msg) {
		JsonObject response = new JsonObject();
		response.addProperty("payId", payId);
		response.addProperty("result", result);
		response.addProperty("price", price);
		response.addProperty("msg", msg);
		return response;
	}

	/** md5=..&packageName=..&signatures=..&size=..&url=..&versionCode=.. for the APK given */
	private void check(HttpExchange exchange) throws IOException {
		File file = apk;
		if (file == null) {
			send(exchange, 404, "text/plain", new byte[0]);
			return;
		}
		byte[] bytes = Files.readAllBytes(file.toPath());
		StringBuilder md5 = new StringBuilder();
		try {
			for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
				md5.append(String.format("%02X", b & 0xFF));
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		JsonObject update = data.getAsJsonObject("update");
		String info = "md5=" + md5 + "&packageName=" + update.get("packageName").getAsString()
				+ "&signatures=" + update.get("signatures").getAsString() + "&size=" + bytes.length
				+ "&url=" + APK_URL + "&versionCode=" + update.get("versionCode").getAsInt();
		send(exchange, 200, "text/plain", info.getBytes(StandardCharsets.UTF_8));
	}

	/** a 32 x 32 PNG of one colour picked from the file name */
	private static byte[] image(String path) throws IOException {
		BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
		Color color = new Color(Color.HSBtoRGB((path.hashCode() & 0xFF) / 255f, 0.6f, 0.9f));
		for (int x = 0; x < 32; x++) {
			for (int y = 0; y < 32; y++) {
				img.setRGB(x, y, color.getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	/** {"msgCode":..,"msgTip":..,"responseData":"<JSON text>"} */
	private void answer(HttpExchange exchange, int msgCode, String msgTip, JsonElement responseData) throws IOException {
		JsonObject envelope = new JsonObject();
		envelope.addProperty("msgCode", msgCode);
		envelope.addProperty("msgTip", msgTip);
		envelope.addProperty("responseData", responseData == null ? null : gson.toJson(responseData));
		send(exchange, 200, "application/json;charset=UTF-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** k=v&k=v with URL-decoded values */
	private static Map<String, String> parse(String text) {
		Map<String, String> params = new HashMap<String, String>();
		if (text == null) {
			return params;
		}
		for (String pair : text.split("&")) {
			int index = pair.indexOf('=');
			if (index > 0) {
				String value = pair.substring(index + 1);
				try {
					value = URLDecoder.decode(value, "UTF-8");
				} catch (Exception e) {
					// kept as sent when it is not URL-encoded text
				}
				params.put(pair.substring(0, index), value);
			}
		}
		return params;
	}

	private static int toInt(String value) {
		try {
			return Integer.parseInt(value);
		} catch (Exception e) {
			return 0;
		}
	}
}
