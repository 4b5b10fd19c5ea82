/*
 * Holds one page of search hits as LDocument objects, plus a total count set separately rather
 * than taken from the list size.
 */
package com.cyrirex.search.doc;

import java.util.ArrayList;
import java.util.List;

public class LDocResultSet {
	private List<LDocument> docs = new ArrayList<LDocument>();
	/**
	 * Stays 0 until setResultTotal is called.
	 */
	private int resultTotal;

	public List<LDocument> getDocs() {
		return docs;
	}

	public void setDocs(List<LDocument> docs) {
		this.docs = docs;
	}

	public void addDoc(LDocument doc) {
		this.docs.add(doc);
	}

	public int getResultTotal() {
		return resultTotal;
	}

	public void setResultTotal(int resultTotal) {
		this.resultTotal = resultTotal;
	}

	

}
