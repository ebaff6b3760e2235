/*
 * Drives the login servlet through a Jetty server running in this JVM with the admin server's
 * settings, and checks the pages that its GET and POST replies carry. Db.use runs before
 * WebServer.start so that the web application reads the admin settings folder. Every test shares
 * the one server, which is stopped after the class.
 */
package com.ibm.it.rome.slm.admin.servlets;

import static org.junit.Assert.assertTrue;

import com.ibm.it.rome.slm.Db;
import com.ibm.it.rome.slm.WebServer;

import java.util.Map;

import org.eclipse.jetty.server.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class LoginTest {

	private static Server server;

	@BeforeClass
	public static void start() throws Exception {
		Db.use("admin");
		// Port 0 lets Jetty pick a free port, and url reads the bound port back from the first
		// connector.
		server = WebServer.start(0);
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	/**
	 * A non-null form body makes send issue a POST, and the reply text is returned.
	 */
	private static String login(String form) throws Exception {
		return WebServer.body(WebServer.send(WebServer.url(server, "/Login"),
			Map.of("Content-Type", "application/x-www-form-urlencoded"), form));
	}

	@Test
	public void getShowsTheFormWithTheDatabaseStatus() throws Exception {
		String page = WebServer.body(WebServer.send(WebServer.url(server, "/Login"), Map.of(), null));
		assertTrue(page, page.contains("Database: connected"));
		assertTrue(page, page.contains("name=\"password\""));
	}

	@Test
	public void rightPasswordShowsTheMainMenuForTheUser() throws Exception {
		String page = login("userId=admin&password=admin");
		assertTrue(page, page.contains("Main menu") && page.contains("User: admin"));
	}

	@Test
	public void wrongPasswordUnknownOrEmptyUserShowTheErrorPage() throws Exception {
		String page = login("userId=admin&password=nope");
		assertTrue(page, page.contains("The password of user admin is wrong."));
		// The user ID decodes to "<b>", and the page must show it escaped as &lt;b&gt;.
		page = login("userId=%3Cb%3E&password=admin");
		assertTrue(page, page.contains("The user &lt;b&gt; is not known."));
		// With no userId field at all, the servlet asks for one.
		page = login("password=admin");
		assertTrue(page, page.contains("Enter a user ID."));
	}
}
