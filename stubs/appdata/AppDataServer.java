/*
 * STAND-IN for the maker's app-data server, which can't be had here. It serves the two pages the
 * app posts to over HTTPS on 127.0.0.1 port 443 (stubs/hosts points studio.example at it), with the
 * JVM's default TLS context: its key is the javax.net.ssl.keyStore that the build makes for
 * studio.example, which the tests' JVM also takes as its trust store.
 * devicedata.php keeps each device record and answers its id, the same IMEI keeping its id;
 * statsdata.php keeps each action under its Device_id and answers a line.
 */
package appdata;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;

public class AppDataServer {
	public final Map<String, Map<String, String>> devices = new LinkedHashMap<>();
	public final Map<String, Integer> deviceIds = new HashMap<>();
	public final Map<String, List<Map<String, String>>> actions = new HashMap<>();
	private HttpsServer server;

	public static void main(String[] args) throws IOException {
		new AppDataServer().start();
		System.out.println("app-data server stand-in on https://127.0.0.1:443/appDataConnection/");
	}

	public void start() throws IOException {
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		try {
			server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		} catch (NoSuchAlgorithmException e) {
			throw new IOException(e);
		}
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
