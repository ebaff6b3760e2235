package com.ibm.it.rome.common.trace;

import java.text.MessageFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The trace facility: every class traces through its own TraceFeeder, which writes to the server's
 * log under the class name.
 */
public class TraceHandler {

	private TraceHandler() {}

	public static class TraceFeeder {

		private final Logger logger;

		public TraceFeeder(Object source) {
			this(source.getClass());
		}

		public TraceFeeder(Class source) {
			logger = Logger.getLogger(source.getName());
		}

		/** Traces the flow of the program. */
		public void trace(String message) {
			log(Level.FINE, message, null);
		}

		public void trace(String message, Object argument) {
			log(Level.FINE, message, argument);
		}

		/** Traces what helps to find a fault. */
		public void debug(String message) {
			log(Level.FINE, message, null);
		}

		public void debug(String message, Object argument) {
			log(Level.FINE, message, argument);
		}

		/** Traces the data handled. */
		public void data(String message) {
			log(Level.FINER, message, null);
		}

		public void data(String message, Object argument) {
			log(Level.FINER, message, argument);
		}

		public void error(Throwable t) {
			logger.log(Level.SEVERE, String.valueOf(t.getMessage()), t);
		}

		private void log(Level level, String message, Object argument) {
			if (logger.isLoggable(level)) {
				logger.log(level, argument == null ? message
						: MessageFormat.format(message, new Object[] { argument }));
			}
		}
	}
}
