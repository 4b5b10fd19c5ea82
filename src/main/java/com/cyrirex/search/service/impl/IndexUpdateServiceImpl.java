/*
 * Deletes and updates index documents through one injected writer, matching documents on a
 * configurable id field or a given field. Every public operation funnels its exception into a log
 * entry and a boolean result, so callers never see a throw.
 */
package com.cyrirex.search.service.impl;

import com.cyrirex.search.core.LIndexWriter;
import com.cyrirex.search.doc.LDocument;
import com.cyrirex.search.doc.LPart;
import com.cyrirex.search.service.IndexUpdateService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 索引修改服务 , 这里不适用排他锁
 * 
 */
public class IndexUpdateServiceImpl  implements IndexUpdateService {
	private static Logger log = LoggerFactory.getLogger(IndexUpdateServiceImpl.class);

	private LIndexWriter writer ;

	/**
	 * 文档id所在的域名 , 该域的值为 LDocument.getDocId() .
	 */
	private String idFieldName ;

	/**
	 * Must be called before any operation; with no writer the call throws NullPointerException
	 * inside the try, which is logged and returned as false.
	 */
	public void setWriter(LIndexWriter writer){
		this.writer = writer;
	}

	public void setIdFieldName(String idFieldName){
		this.idFieldName = idFieldName;
	}

	/**
	 * Each change is committed before true is returned; an exception is logged and gives false.
	 */
	@Override
	public boolean delDocument(String docId) {
		return delete(idFieldName, docId);
	}

	@Override
	public boolean delDocument(String[] docIds) {
		// Stops at the first failed id, so earlier deletions stay in place; an empty array returns
		// true.
		for(String docId : docIds){
			if(!delete(idFieldName, docId)){
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean delDocument(LPart part) {
		// Matches on the part's own field name rather than the id field.
		return delete(part.getFieldName(), part.getContent());
	}

	@Override
	public boolean updateDocument(LDocument document) {
		try{
			writer.updateIndex(idFieldName, document.getDocId(), document, true);
			return true;
		}catch(Exception e){
			log.error("索引更新发生异常" , e);
			return false;
		}
	}

	private boolean delete(String fieldName, String value) {
		try{
			writer.deleteIndex(fieldName, value, true);
			return true;
		}catch(Exception e){
			log.error("索引删除发生异常" , e);
			return false;
		}
	}

}
