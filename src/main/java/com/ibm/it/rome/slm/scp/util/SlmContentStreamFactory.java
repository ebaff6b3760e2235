package com.ibm.it.rome.slm.scp.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The streams that carry SCP content by its content type: text lines in UTF-8.
 */
public class SlmContentStreamFactory {

	public static final String TEXT = "text/plain; charset=UTF-8";

	private static final SlmContentStreamFactory instance = new SlmContentStreamFactory();

	private SlmContentStreamFactory() {}

	public static SlmContentStreamFactory getInstance() {
		return instance;
	}

	/** Returns the streams for the content type; every type is carried as text. */
	public SlmContentStreamFactory getStreamByContentPolicy(String contentType) {
		return this;
	}

	public InputStream getSlmInputStream(InputStream in) {
		return new BufferedInputStream(in);
	}

	public OutputStream getSlmOutputStream(OutputStream out) {
		return new BufferedOutputStream(out);
	}
}
