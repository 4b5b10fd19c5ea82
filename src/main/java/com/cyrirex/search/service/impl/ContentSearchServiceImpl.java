/*
 * Runs searches against an index by passing each query to an injected LIndexReader, after checking
 * that the service is not closed. Single and multiple conditions each have three forms: paged with
 * no filter, paged with a filter, and filtered with a collector. setReader must be called before
 * any search or close. After close, every search throws StatusCheckException.
 */
package com.cyrirex.search.service.impl;

import com.cyrirex.search.collector.ICollector;
import com.cyrirex.search.core.LIndexReader;
import com.cyrirex.search.doc.LDocResultSet;
import com.cyrirex.search.exception.StatusCheckException;
import com.cyrirex.search.query.condition.MultipleQueryCondition;
import com.cyrirex.search.query.condition.SingleQueryCondition;
import com.cyrirex.search.service.ContentSearchService;

import org.apache.lucene.index.IndexReader;
import org.apache.lucene.search.Filter;

/**
 * 索引内容检索接口
 * 
 */
public class ContentSearchServiceImpl implements ContentSearchService {

	private LIndexReader reader;
	
	public  IndexReader getReader() {
		return reader.getReader();
	}

	public void setReader(LIndexReader reader) {
		this.reader = reader;
	}

	@Override
	public void close(){
		// The flag is set before the reader is closed, so a search arriving after this point fails
		// with StatusCheckException instead of reaching a closed reader.
		serviceClosed = true ;
		reader.close(); 
	}

	@Override
	public LDocResultSet searchDocument(SingleQueryCondition condition,
			int start, int limit) throws Exception {
		if(serviceClosed){
			throw new StatusCheckException("ContentSearchService is closed" +
					" , please reopen it .");
		}
		// A null filter stands for an unfiltered search. The reader returns the page of hits from
		// start, with at most limit of them.
		return reader.searchDocument(condition, null, start, limit);
	}

	@Override
	public LDocResultSet searchDocument(SingleQueryCondition condition,
			Filter filter, int start, int limit) throws Exception {
		if(serviceClosed){
			throw new StatusCheckException("ContentSearchService is closed" +
					" , please reopen it .");
		}
		return reader.searchDocument(condition, filter, start, limit);
	}

	@Override
	public LDocResultSet searchDocument(MultipleQueryCondition condition,
			int start, int limit) throws Exception {
		if(serviceClosed){
			throw new StatusCheckException("ContentSearchService is closed" +
					" , please reopen it .");
		}
		return reader.searchDocument(condition, null, start, limit);
	} 

	@Override
	public LDocResultSet searchDocument(MultipleQueryCondition condition,
			Filter filter, int start, int limit) throws Exception {
		if(serviceClosed){
			throw new StatusCheckException("ContentSearchService is closed" +
					" , please reopen it .");
		}
		return reader.searchDocument(condition, filter, start, limit);
	}

	@Override
	public LDocResultSet searchDocument(SingleQueryCondition condition,
			Filter filter, ICollector collector) throws Exception {
		if(serviceClosed){
			throw new StatusCheckException("ContentSearchService is closed" +
					" , please reopen it .");
		}
		// This form takes no start or limit; the given collector decides which hits end up in the
		// result set.
		return reader.searchDocument(condition, filter, collector);
	}

	@Override
	public LDocResultSet searchDocument(MultipleQueryCondition condition,
			Filter filter, ICollector collector) throws Exception {
		if(serviceClosed){
			throw new StatusCheckException("ContentSearchService is closed" +
					" , please reopen it .");
		}
		return reader.searchDocument(condition, filter, collector);
	}
	
	/**
	 * Starts false and is set true only by close. Nothing in this class sets it back, so a closed
	 * instance stays closed.
	 */
	private boolean serviceClosed = false; 
	

}
