package com.ibm.it.rome.slm.admin.service;

import com.ibm.it.rome.slm.runtime.data.Transaction;
import com.ibm.it.rome.slm.scp.util.SlmContentStreamFactory;

import java.util.List;

/**
 * Takes rows from a runtime server into an ADM table, a line a row with the values of the
 * columns. With replace, they replace the rows that the table held for that runtime server.
 */
public class UploadService extends AdminService {

	private final String table;

	private final String[] columns;

	private final boolean replace;

	public UploadService(SlmContentStreamFactory streamManager, String id, String table, String[] columns, boolean replace) {
		super(streamManager, id);
		this.table = table;
		this.columns = columns;
		this.replace = replace;
	}

	protected void process(Transaction t, long runtimeID, List reply) throws Exception {
		if (replace) {
			t.update("delete from ADM." + table + " where SERVER_ID=?", new Object[] { new Long(runtimeID) });
		}
		int count = 0;
		for (String line = getLine(); line != null; line = getLine()) {
			Object[] row = new Object[columns.length + 1];
			row[0] = new Long(runtimeID);
			System.arraycopy(toColumns(fromLine(line)), 0, row, 1, columns.length);
			t.insert("ADM." + table, "SERVER_ID, " + String.join(", ", columns), row);
			count++;
		}
		trace.trace("Rows taken: {0}", new Integer(count));
	}

	/** Returns the values of a line as they fill the columns. */
	protected Object[] toColumns(String[] values) {
		return values;
	}
}
