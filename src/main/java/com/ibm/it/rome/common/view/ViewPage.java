/*
 * Builds a one-element XML DOM whose root is named by viewableRootName, carries locale and user
 * attributes and holds the model as text, then writes it to the output stream. With the format
 * "Html" the DOM goes through the context's XSL stylesheet; with any other format it is written as
 * plain XML. The setters must run before generateOutput, and out must be set or the transform
 * fails. Any failure comes out as an SlmException with OUTPUT_FAILED.
 */
package com.ibm.it.rome.common.view;

import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmPropertyNames;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A page in the Xml format: the model is written as XML under the viewable root name, with the
 * locale and the user as attributes. The output format Html transforms it with the stylesheet of
 * the page's context, read from xslBasePath.
 */
public class ViewPage {

	public static final int OUTPUT_FAILED = 301;

	private Locale userLocale;

	private UserSession userSession;

	private Object modelObject;

	private String viewableRootName;

	private String context;

	private OutputStream out;

	ViewPage() {}

	public void setUserLocale(Locale userLocale) {
		this.userLocale = userLocale;
	}

	public void setUserSession(UserSession userSession) {
		this.userSession = userSession;
		// The session's locale replaces one set earlier through setUserLocale, so only a later
		// setUserLocale call can override it.
		this.userLocale = userSession.getLocale();
	}

	public void setModelObject(Object modelObject) {
		this.modelObject = modelObject;
	}

	public void setViewableRootName(String viewableRootName) {
		this.viewableRootName = viewableRootName;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public void setOutputStream(OutputStream out) {
		this.out = out;
	}

	public void generateOutput(String outputFormat) throws SlmException {
		try {
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			// createElement throws a DOMException for a null or non-XML name, which the general
			// catch turns into OUTPUT_FAILED.
			Element root = document.createElement(viewableRootName);
			if (userLocale != null) {
				root.setAttribute("locale", userLocale.toString());
			}
			if (userSession != null) {
				root.setAttribute("user", userSession.getUserId());
			}
			// A UserSession model shows only its user ID; any other model goes through
			// String.valueOf, so a null model becomes the text "null".
			root.setTextContent(modelObject instanceof UserSession ? ((UserSession) modelObject).getUserId()
					: String.valueOf(modelObject));
			document.appendChild(root);

			Transformer transformer;
			if ("Html".equals(outputFormat)) {
				// For example, base path "xsl" and context "login" give "/xsl/login.xsl", which
				// the leading slash makes a lookup from the classpath root.
				String xsl = "/" + SlmSystem.getInstance().getProperty(SlmPropertyNames.XSL_BASE_PATH) + "/" + context + ".xsl";
				InputStream stylesheet = getClass().getResourceAsStream(xsl);
				if (stylesheet == null) {
					throw new SlmException(OUTPUT_FAILED, null, new Object[] { xsl });
				}
				transformer = TransformerFactory.newInstance().newTransformer(new StreamSource(stylesheet));
			} else {
				// The transformer made without a stylesheet copies the DOM unchanged, so the
				// output is the plain XML.
				transformer = TransformerFactory.newInstance().newTransformer();
			}
			transformer.transform(new DOMSource(document), new StreamResult(out));
		} catch (SlmException e) {
			// Rethrown as is, so the missing-stylesheet error is not wrapped a second time by the
			// catch below.
			throw e;
		} catch (Exception e) {
			throw new SlmException(OUTPUT_FAILED, e, new Object[] { e.getMessage() });
		}
	}
}
