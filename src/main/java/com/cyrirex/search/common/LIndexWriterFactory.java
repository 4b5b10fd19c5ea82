/*
 * Creates a new LIndexWriterImpl for the given index path on every call.
 */
package com.cyrirex.search.common;

import com.cyrirex.search.core.LIndexWriter;
import com.cyrirex.search.core.impl.LIndexWriterImpl;

public class LIndexWriterFactory {
	public static LIndexWriter getWriter(String path) throws Exception {
		return new LIndexWriterImpl(path);
	}
}
