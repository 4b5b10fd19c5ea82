package com.cyrirex.search.service;

import com.cyrirex.search.collector.ICollector;
import com.cyrirex.search.doc.LDocResultSet;
import com.cyrirex.search.query.condition.MultipleQueryCondition;
import com.cyrirex.search.query.condition.SingleQueryCondition;

import org.apache.lucene.index.IndexReader;
import org.apache.lucene.search.Filter;

/**
 * The paged overloads take start or min and end or max bounds. The collector overloads leave
 * paging to the ICollector.
 */
public interface ContentSearchService {
	
	/**
	 * 获取满足条件的docId  : 起始索引  start ,  结束索引  end .
	 * @param condition
	 * @param start
	 * @param end
	 * @return
	 * @throws Exception
	 */
	public LDocResultSet searchDocument(SingleQueryCondition condition , int start , int end) throws Exception;

	/**
	 * 获取满足条件的docId  : 起始索引  min ,  结束索引  max .  过滤掉filter  过滤出来的文档。 
	 * @param condition
	 * @param filter
	 * @param min
	 * @param max
	 * @return
	 * @throws Exception
	 */
	public LDocResultSet searchDocument(SingleQueryCondition condition , Filter filter  , int min , int max) throws Exception;
	
	/**
	 * 高级搜索  . 传入filter参数 以及 collector 
	 * @param condition
	 * @param filter
	 * @param collector
	 * @return
	 */
    public LDocResultSet searchDocument(SingleQueryCondition condition , Filter filter  , ICollector collector) throws Exception;

	/**
	 * 获取满足条件的docId  : 起始索引  min ,  结束索引  max 
	 * @param condition
	 * @param min  
	 * @param max
	 * @return
	 * @throws Exception
	 */
	public LDocResultSet searchDocument(MultipleQueryCondition condition, int min , int max) throws Exception;
	
	/**
	 * 高级搜索  . 传入filter参数 以及 collector ( lucene collector )
	 * @param condition
	 * @param filter
	 * @param collector
	 * @return
	 */
    public LDocResultSet searchDocument(MultipleQueryCondition condition , Filter filter  , ICollector collector) throws Exception;
	
    /**
     * 获取满足条件的docId  : 起始索引  min ,  结束索引  , 过滤列表.
     * @param condition
     * @param filter   过滤列表
     * @param min    起始索引
     * @param max   结束索引
     * @return
     * @throws Exception
     */
	public LDocResultSet searchDocument(MultipleQueryCondition condition , Filter filter  , int min , int max) throws Exception;


	
	/**
	 * Gives direct access to the IndexReader, for example to load documents for the numbers from
	 * ICollector.getDocNums.
	 */
	public IndexReader getReader();


	/**
	 * 查询完毕后, 关闭掉 .
	 */
	public void close();
}
