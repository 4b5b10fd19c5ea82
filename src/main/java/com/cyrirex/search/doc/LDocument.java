/*
 * Models a document as an id string plus an ordered list of LPart entries; addPart appends to that
 * list and returns it.
 */
package com.cyrirex.search.doc;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个文档对象
 * 
 * 
 */
public class LDocument {
	private List<LPart> parts = new ArrayList<LPart>();
    private String docId;
	

	public String getDocId() {
		return docId;
	}

	public void setDocId(String docId) {
		this.docId = docId;
	}

	public List<LPart> getParts() {
		return parts;
	}

	public void setParts(List<LPart> parts) {
		this.parts = parts;
	}

	/**
	 * Returns the live list, so a caller's edits change this document.
	 */
	public List<LPart> addPart(LPart part) {
		this.parts.add(part);
		return this.parts;
	}
}
