/*
 * Declares search over an index. The non-deprecated searchDocument overloads take a single or
 * multiple query condition and a Lucene Filter, with either page and pageSize or an ICollector
 * that picks and orders the results.
 */
package com.cyrirex.search.core;

import com.cyrirex.search.collector.ICollector;
import com.cyrirex.search.doc.LDocResultSet;
import com.cyrirex.search.query.condition.MultipleQueryCondition;
import com.cyrirex.search.query.condition.SingleQueryCondition;

import java.util.Map;

import org.apache.lucene.index.IndexReader;
import org.apache.lucene.search.Filter;

public interface LIndexReader {
	/**
	 * These older string-based searches are marked deprecated in favour of searchDocument.
	 */
	@Deprecated
	public LDocResultSet singleFieldSearch(String field, String queryStr, int page, int pageSize) throws Exception;
	@Deprecated
	public LDocResultSet mulFieldsearch(Map<String, String> params, int page, int pageSize) throws Exception;
	@Deprecated
	public LDocResultSet multipleAndFilterSearch(Map<String, String> params, Filter filter, int page, int pageSize) throws Exception;
	public LDocResultSet searchDocument(MultipleQueryCondition queryCondition, Filter filter, int page, int pageSize) throws Exception;
	public LDocResultSet searchDocument(MultipleQueryCondition queryCondition, Filter filter, ICollector collector) throws Exception;
	public LDocResultSet searchDocument(SingleQueryCondition queryCondition, Filter filter, int page, int pageSize) throws Exception;
	public LDocResultSet searchDocument(SingleQueryCondition queryCondition, Filter filter, ICollector collector) throws Exception;
	/**
	 * Exposes the underlying IndexReader, the kind of reader CollectorDataCache.cache takes to
	 * build its table.
	 */
	public IndexReader getReader();
	public void close();
}
