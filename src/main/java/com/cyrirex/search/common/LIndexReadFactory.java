/*
 * Creates a new LIndexReaderImpl for the given index path on every call.
 */
package com.cyrirex.search.common;

import com.cyrirex.search.core.LIndexReader;
import com.cyrirex.search.core.impl.LIndexReaderImpl;

public class LIndexReadFactory {
	public static LIndexReader getStaticReader(String path) throws Exception {
		return new LIndexReaderImpl(path);
	}
}
