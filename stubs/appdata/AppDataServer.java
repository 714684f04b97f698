/*
 * STAND-IN for the maker's app-data server, which can't be had here. It serves the two pages the
 * app posts to on 127.0.0.1 port 80 (stubs/hosts points studio.example at it):
 * devicedata.php keeps each device record and answers its id, the same IMEI keeping its id;
 * statsdata.php keeps each action under its Device_id and answers a line.
 */
package appdata;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AppDataServer {
	public final Map<String, Map<String, String>> devices = new LinkedHashMap<>();
	public final Map<String, Integer> deviceIds = new HashMap<>();
	public final Map<String, List<Map<String, String>>> actions = new HashMap<>();
	private HttpServer server;

	public static void main(String[] args) throws IOException {
		new AppDataServer().start();
		System.out.println("app-data server stand-in on http://127.0.0.1:80/appDataConnection/");
	}

	public void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/appDataConnection/devicedata.php", exchange -> {
			Map<String, String> record = form(exchange);
			String answer;
			synchronized (this) {
				String imei = record.get("IMEI");
				Integer id = deviceIds.get(imei);
				if (id == null) {
					id = deviceIds.size() + 1;
					deviceIds.put(imei, id);
				}
				devices.put(imei, record);
				answer = String.valueOf(id);
			}
			reply(exchange, answer);
		});
		server.createContext("/appDataConnection/statsdata.php", exchange -> {
			Map<String, String> action = form(exchange);
			synchronized (this) {
				actions.computeIfAbsent(action.get("Device_id"), k -> new ArrayList<>()).add(action);
			}
			reply(exchange, "OK");
		});
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		Map<String, String> fields = new LinkedHashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				fields.put(URLDecoder.decode(pair.substring(0, eq), "ISO-8859-1"),
						URLDecoder.decode(pair.substring(eq + 1), "ISO-8859-1"));
		}
		return fields;
	}

	private static void reply(HttpExchange exchange, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
