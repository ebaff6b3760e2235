/*
 * Checks a posted userId and password against the users' file, which is parsed with DTD validation
 * on every call. On success the model object is a new UserSession for that ID; otherwise doAction
 * throws an SlmException whose code tells the case apart. readPassword builds the file paths from
 * the system home and the configured settings, and any parse or I/O failure becomes USERS_FILE
 * with the file's path as its argument.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmPropertyNames;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Logs a user in: the posted userId and password must match a user of the users' password file,
 * which is validated against its DTD. Its model object is the new UserSession.
 */
public class LoginAction extends Action {

	public static final int EMPTY_USER = 200;
	public static final int UNKNOWN_USER = 201;
	public static final int WRONG_PASSWORD = 202;
	public static final int USERS_FILE = 203;

	public void doAction() throws CmnException {
		// Clearing the model first means a failed login leaves no session from an earlier call on
		// the same action.
		modelObject = null;
		String userId = request.getParameter("userId");
		// A blank ID such as "  " is rejected here, before the file is read.
		if (userId == null || userId.trim().length() == 0) {
			throw new SlmException(EMPTY_USER, null, null);
		}
		String password = readPassword(userId);
		if (password == null) {
			throw new SlmException(UNKNOWN_USER, null, new Object[] { userId });
		}
		// The stored password is the receiver, so a missing password parameter (null) fails to
		// match instead of throwing; the match is exact and case-sensitive.
		if (!password.equals(request.getParameter("password"))) {
			throw new SlmException(WRONG_PASSWORD, null, new Object[] { userId });
		}
		modelObject = new UserSession(userId);
	}

	/**
	 * Returns the password of the user in the users' password file, or null for an unknown user.
	 */
	private String readPassword(String userId) throws SlmException {
		SlmSystem system = SlmSystem.getInstance();
		File directory = new File(system.getHome(), system.getProperty(SlmPropertyNames.USERS_PASSWORD_DIRECTORY));
		final File dtd = new File(directory, system.getProperty(SlmPropertyNames.USERS_DTD_FILE_NAME));
		File users = new File(directory, system.getProperty(SlmPropertyNames.USERS_PASSWORD_FILE_NAME));
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setValidating(true);
			DocumentBuilder builder = factory.newDocumentBuilder();
			builder.setErrorHandler(new DefaultHandler() {
				// Validation errors are otherwise only reported; rethrowing makes an invalid file
				// stop the parse and end as USERS_FILE.
				public void error(SAXParseException e) throws SAXParseException {
					throw e;
				}
			});
			builder.setEntityResolver(new DefaultHandler() {
				// Every external entity resolves to the configured DTD file, whatever public or
				// system ID the file's DOCTYPE gives.
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(dtd.toURI().toString());
				}
			});
			NodeList list = builder.parse(users).getElementsByTagName("user");
			for (int i = 0; i < list.getLength(); i++) {
				Element user = (Element) list.item(i);
				// The first user element whose id matches wins; a matching element with no
				// password attribute yields the empty string, not null, so that user counts as
				// known.
				if (user.getAttribute("id").equals(userId)) {
					return user.getAttribute("password");
				}
			}
			return null;
		} catch (Exception e) {
			throw new SlmException(USERS_FILE, e, new Object[] { users.getPath() });
		}
	}

	public String getViewableRootName() {
		return "UserSession";
	}
}
