package com.ibm.it.rome.slm;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * Starts the web application (src/main/webapp) in Jetty, and sends it HTTP requests. Its main
 * starts a server in a JVM of its own: main(server settings, port).
 */
public class WebServer {

	public static Server start(int port) throws Exception {
		Server server = new Server(port);
		WebAppContext context = new WebAppContext("src/main/webapp", "/");
		context.setParentLoaderPriority(true);
		server.setHandler(context);
		server.start();
		return server;
	}

	public static String url(Server server, String path) {
		return "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + path;
	}

	/** Sends a request (a POST when there is a body) and returns the connection, its reply read. */
	public static HttpURLConnection send(String url, Map<String, String> headers, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		headers.forEach(c::setRequestProperty);
		if (body != null) {
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
		}
		c.getResponseCode();
		return c;
	}

	public static String body(HttpURLConnection c) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (InputStream in = c.getInputStream()) {
			in.transferTo(out);
		}
		return out.toString(StandardCharsets.UTF_8);
	}

	public static void main(String[] args) throws Exception {
		Db.use(args[0]);
		start(Integer.parseInt(args[1])).join();
	}
}
