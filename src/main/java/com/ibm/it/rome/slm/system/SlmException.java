package com.ibm.it.rome.slm.system;

import com.ibm.it.rome.common.CmnException;

/**
 * An application error: its code names the message in the error messages bundle, which takes the
 * arguments in {0}, {1} and so on.
 */
public class SlmException extends CmnException {

	/** A database connection cannot be opened. */
	public static final int DB_CONNECTION = 100;
	/** A database transaction cannot be ended. */
	public static final int DB_TRANSACTION = 101;

	private final int code;

	private final Object[] args;

	public SlmException(int code, Throwable cause, Object[] args) {
		super("SLM error " + code, cause);
		this.code = code;
		this.args = args == null ? new Object[0] : args;
	}

	public int getCode() {
		return code;
	}

	public Object[] getArgs() {
		return args;
	}
}
