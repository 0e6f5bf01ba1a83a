package com.garralio.ninjaminer;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the cross-promotion server, which cannot be had here: on 127.0.0.1 it serves
 * get/get.php, the ids of the promoted games, and get/i/<id>-300.png, each game's picture (404
 * for a game with none). The JVM's http proxy setting points the code's fixed host at it.
 */
public class PromoServer {
	/** Promoted game ids, each with its picture or null. */
	public final Map<String, byte[]> games = new LinkedHashMap<>();
	private final HttpServer server;

	public PromoServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/get/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			byte[] body = null;
			if (path.equals("/get/get.php")) {
				body = String.join(",", games.keySet()).getBytes("UTF-8");
			} else if (path.startsWith("/get/i/") && path.endsWith("-300.png")) {
				body = games.get(path.substring("/get/i/".length(), path.length() - "-300.png".length()));
			}
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null || body.length == 0 ? -1 : body.length);
			if (body != null && body.length > 0) {
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
			exchange.close();
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public void stop() {
		server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}
}
