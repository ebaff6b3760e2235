package com.ibm.it.rome.slm.scp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * Reads and writes the lines of an SCP exchange, in UTF-8.
 */
public class CommunicationSkeleton {

	private BufferedReader reader;

	private Writer writer;

	/** Either stream may be null when only the other is used. */
	protected void setStreams(InputStream in, OutputStream out) {
		reader = in == null ? null : new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
		writer = out == null ? null : new OutputStreamWriter(out, StandardCharsets.UTF_8);
	}

	/** Returns the next line, or null at the end. */
	protected String getLine() throws IOException {
		return reader.readLine();
	}

	protected void putLine(String line) throws IOException {
		writer.write(line);
		writer.write('\n');
	}

	protected void flush() throws IOException {
		writer.flush();
	}

	/** Joins the values of a row into a line, tab-separated; a null value is written empty. */
	protected static String toLine(Object[] values) {
		StringBuffer line = new StringBuffer();
		for (int i = 0; i < values.length; i++) {
			line.append(i > 0 ? "\t" : "").append(values[i] == null ? "" : values[i].toString());
		}
		return line.toString();
	}

	/** Splits a line into the values of a row; an empty value is read as null. */
	protected static String[] fromLine(String line) {
		String[] values = line.split("\t", -1);
		for (int i = 0; i < values.length; i++) {
			if (values[i].length() == 0) {
				values[i] = null;
			}
		}
		return values;
	}
}
