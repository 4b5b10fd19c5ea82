/*
 * Declares update and delete operations that each report success as a boolean; delete accepts one
 * id, several ids or an LPart.
 */
package com.cyrirex.search.service;

import com.cyrirex.search.doc.LDocument;
import com.cyrirex.search.doc.LPart;

/**
 * 索引修改
 */
public interface IndexUpdateService {
	
	boolean updateDocument(LDocument doc);

	boolean delDocument(String idValue);
	
	boolean delDocument(String[] idValues);
     
    boolean delDocument(LPart part);

}
