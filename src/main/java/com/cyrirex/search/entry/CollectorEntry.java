/*
 * Holds one hit gathered by a collector: the sort field's value, the document id, the user id, and
 * whether the hit made it into the top results, all fixed at construction.
 */
package com.cyrirex.search.entry;

/**
 * Collector中存储的实体类<br/>
 */
public class CollectorEntry {
	/** 排序字段的值 **/
	private long score;
	/** 该记录的文档id **/
	private int docId ;
	/** 是否进入topDocs **/
	private boolean top ;
	/** 该记录的userId **/
	private long userId ;
	
	public long getUserId() {
		return userId;
	}
	public boolean isTop() {
		return top;
	}
	public long getScore() {
		return score;
	}
	public int getDocId() {
		return docId;
	}
	/**
	 * Argument order is score, userId, docId, top, which differs from the field order, so a
	 * swapped long and int will not be caught by the compiler when both are plain numbers.
	 */
	public CollectorEntry(long score, long userId ,int docId, boolean top) {
		this.score = score;
		this.userId = userId;
		this.docId = docId;
		this.top = top;
	}
	
	
}
