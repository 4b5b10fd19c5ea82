package com.cyrirex.search.service.impl;

import com.cyrirex.search.doc.LDocument;
import com.cyrirex.search.doc.LPart;
import com.cyrirex.search.service.IndexUpdateService;

/**
 * 索引修改服务 , 这里不适用排他锁
 * 
 */
public class IndexUpdateServiceImpl  implements IndexUpdateService {

	/**
	 * Every method in this class returns false without touching any index.
	 */
	@Override
	public boolean delDocument(String docId) {
		return false;
	}

	@Override
	public boolean delDocument(String[] docIds) {
		return false;
	}

	@Override
	public boolean delDocument(LPart part) {
		return false;
	}

	@Override
	public boolean updateDocument(LDocument document) {
		return false;
	}

}
