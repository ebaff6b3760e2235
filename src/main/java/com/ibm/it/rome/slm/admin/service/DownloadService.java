package com.ibm.it.rome.slm.admin.service;

import com.ibm.it.rome.slm.runtime.data.Transaction;
import com.ibm.it.rome.slm.scp.util.SlmContentStreamFactory;

import java.util.List;

/**
 * Answers a runtime server with the rows of ADM tables: a line a row, the table's name and then
 * the values. A query with a parameter takes the runtime ID there.
 */
public class DownloadService extends AdminService {

	private final String[] tables;

	private final String[] queries;

	public DownloadService(SlmContentStreamFactory streamManager, String id, String[] tables, String[] queries) {
		super(streamManager, id);
		this.tables = tables;
		this.queries = queries;
	}

	protected void process(Transaction t, long runtimeID, List reply) throws Exception {
		for (int i = 0; i < tables.length; i++) {
			Object[] params = queries[i].indexOf('?') < 0 ? new Object[0] : new Object[] { new Long(runtimeID) };
			List rows = t.query(queries[i], params);
			for (int j = 0; j < rows.size(); j++) {
				String[] row = (String[]) rows.get(j);
				reply.add(tables[i] + "\t" + toLine(row));
			}
		}
	}
}
