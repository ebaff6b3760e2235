/*
 * Writes a short UTF-8 HTML error page for a CmnException. For an SlmException the text comes from
 * the ErrorMessages bundle, keyed by its numeric code and formatted with its arguments in the
 * chosen locale; other exceptions show their own message. The session constructor falls back to US
 * English when there is no session.
 */
package com.ibm.it.rome.slm.errorhandling;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.slm.system.SlmException;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Writes an HTML error page with the message of the exception's code, in the given locale or the
 * session's (US English without a session).
 */
public class ErrorHandler {

	private static final String MESSAGES = "com.ibm.it.rome.slm.errorhandling.ErrorMessages";

	public ErrorHandler(CmnException e, OutputStream out, Locale locale) {
		String message = e.getMessage();
		if (e instanceof SlmException) {
			SlmException slme = (SlmException) e;
			// For example, code 201 looks up the key "201", and MessageFormat fills {0} with the
			// user ID passed as the exception's argument.
			String pattern = ResourceBundle.getBundle(MESSAGES, locale).getString(String.valueOf(slme.getCode()));
			message = new MessageFormat(pattern, locale).format(slme.getArgs());
		}
		PrintWriter writer = new PrintWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8));
		writer.println("<html>");
		writer.println("<head><title>Error</title></head>");
		writer.println("<body>");
		writer.println("<h1>Error</h1>");
		// Escaping &, < and > keeps markup in the message, such as a user ID, from being read as
		// HTML.
		writer.println("<p>" + message.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</p>");
		writer.println("</body>");
		writer.println("</html>");
		// Flushes without closing, so the stream stays open for the caller.
		writer.flush();
	}

	public ErrorHandler(CmnException e, OutputStream out, UserSession userSession) {
		this(e, out, userSession != null ? userSession.getLocale() : Locale.US);
	}
}
