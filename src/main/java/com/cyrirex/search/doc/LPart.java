/*
 * Holds one named field of a document: its type, name and text content, plus the Lucene store
 * flag. The flag defaults to Field.Store.YES, so the value is kept for retrieval unless changed.
 */
package com.cyrirex.search.doc;

import com.cyrirex.search.lenum.LFieldType;

import org.apache.lucene.document.Field;

/**
 * 文档中的一个域
 * 
 * 
 */
public class LPart {
	private LFieldType fieldType;
	private String fieldName;
	private String content;
	private Field.Store store = Field.Store.YES;

	/**
	 * fieldType may be null, as for the stored fields a search returns.
	 */
	public LPart(LFieldType fieldType) {
		this.fieldType = fieldType;
	}

	public LFieldType getFieldType() {
		return fieldType;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Field.Store getStore() {
		return store;
	}

	public void setStore(Field.Store store) {
		this.store = store;
	}
}
