/*
 * Declares index writes: add, update or delete by field value, each with a flush flag, plus
 * commit, count getters, close and the index path.
 */
package com.cyrirex.search.core;

import com.cyrirex.search.doc.LDocument;

public interface LIndexWriter {
	public void addIndex(LDocument doc, boolean flush) throws Exception;
	public void updateIndex(String field, String value, LDocument doc, boolean flush) throws Exception;
	public void deleteIndex(String field, String value, boolean flush) throws Exception;
	public long getTotalDocNum();
	public void commit() throws Exception;
	public int waitCommitTotal();
	public void close();
	public String getIndexPath();
}
