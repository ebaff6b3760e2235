/*
 * Posts SCP requests to the ScpServlet of a Jetty server running in this JVM with the admin
 * settings, and checks the reply bodies and headers. The headers identify the runtime and the
 * service. The body carries newline-separated parameters, and the tests vary the third and fifth
 * lines, the password and the server name. Setup seeds server 5, named 'rt1' with password 'pw',
 * with usage transactions 16 and 17, plus transaction 30 for server 6.
 */
package com.ibm.it.rome.slm.scp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ibm.it.rome.slm.Db;
import com.ibm.it.rome.slm.WebServer;

import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.jetty.server.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class ScpServletTest {

	private static Server server;

	@BeforeClass
	public static void start() throws Exception {
		Db.use("admin");
		Db.exec("delete from ADM.SERVER", "delete from ADM.USAGE", "insert into ADM.SERVER values (5, 'rt1', 'pw')",
			"insert into ADM.USAGE(SERVER_ID, TRANSACTION_ID) values (5, 16), (5, 17), (6, 30)");
		server = WebServer.start(0);
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	/**
	 * Builds the headers a runtime sends: subject type, customer, service name and protocol
	 * version, with a UTF-8 text body.
	 */
	static HttpURLConnection scp(String service, String version, String customer, String body) throws Exception {
		Map<String, String> headers = new HashMap<>();
		headers.put("SubjectType", "SLMRuntime");
		headers.put("SubjectCustomer", customer);
		headers.put("Service", service);
		headers.put("SCPVersion", version);
		headers.put("Content-Type", "text/plain; charset=UTF-8");
		return WebServer.send(WebServer.url(server, "/ScpServlet"), headers, body);
	}

	@Test
	public void requestWithoutScpHeadersGetsAnEmptyReply() throws Exception {
		// Without the SCP headers, the servlet replies with an empty body and sends no SubjectType
		// header.
		HttpURLConnection c = WebServer.send(WebServer.url(server, "/ScpServlet"), Map.of(), "1\n0\npw\n1.0\nrt1\n");
		assertEquals("", WebServer.body(c));
		assertNull(c.getHeaderField("SubjectType"));
	}

	@Test
	public void pluginAnswersTheRuntimeIdAndItsLastTransaction() throws Exception {
		HttpURLConnection c = scp("plugin", "1.0", "ACME", "1000\n0\npw\n1.0\nrt1\n");
		// The reply gives status 0, server ID 5 and 17, the larger of server 5's transactions
		// (server 6's 30 is ignored), then the response line with code 0.
		assertEquals("0\n5\n17\n<response:0,0:OK>\n", WebServer.body(c));
		// The reply headers repeat the request's customer, service and version, but SubjectType
		// becomes SLMAdmin.
		assertEquals("SLMAdmin", c.getHeaderField("SubjectType"));
		assertEquals("ACME", c.getHeaderField("SubjectCustomer"));
		assertEquals("plugin", c.getHeaderField("Service"));
		assertEquals("1.0", c.getHeaderField("SCPVersion"));
	}

	@Test
	public void unknownServerWrongPasswordMissingParametersAndUnknownServiceAreRefused() throws Exception {
		// An unknown server name and a wrong password give the same -501 code, so the reply does
		// not tell them apart. An empty body is reported as malformed, and an unknown service gets
		// code 5.
		assertEquals("-501\n<response:0,0:OK>\n", WebServer.body(scp("plugin", "1.0", "ACME", "1000\n0\npw\n1.0\nrt9\n")));
		assertEquals("-501\n<response:0,0:OK>\n", WebServer.body(scp("plugin", "1.0", "ACME", "1000\n0\nbad\n1.0\nrt1\n")));
		assertEquals("<response:3,0:Malformed POST request - Error in common parameters>\n",
			WebServer.body(scp("plugin", "1.0", "ACME", "")));
		assertEquals("<response:5,0:Unknown service>\n", WebServer.body(scp("nothing", "1.0", "ACME", "1000\n")));
	}

	@Test
	public void customerIsEncodedAboveProtocolOneDotOne() throws Exception {
		String raw = scp("plugin", "1.1", "Caf\u00e9", "").getHeaderField("SubjectCustomer");
		assertEquals("Caf\u00e9", new String(raw.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
		// the client sends the header in UTF-8 and the server reads its bytes as ISO-8859-1
		assertEquals("Caf\\u00C3\\u00A9", scp("plugin", "1.1.1", "Caf\u00e9", "").getHeaderField("SubjectCustomer"));
	}
}
