/*
 * Checks the update service, keyed on the id field, against five documents. It replaces one, then
 * deletes by a single id, by several ids, and by a field value, checking the sorted titles after
 * each step. Once the writer is closed, both update and delete return false instead of throwing.
 */
package com.cyrirex.search;

import static com.cyrirex.search.lenum.LFieldType.STRING;
import static com.cyrirex.search.lenum.LFieldType.TEXT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyrirex.search.common.LIndexWriterFactory;
import com.cyrirex.search.core.LIndexWriter;
import com.cyrirex.search.doc.LDocument;
import com.cyrirex.search.doc.LPart;
import com.cyrirex.search.service.impl.IndexUpdateServiceImpl;

import java.util.Arrays;

import org.junit.Test;

public class IndexUpdateServiceTest extends SearchTestBase {

	@Test
	public void updatesAndDeletesThroughTheIdField() throws Exception {
		index(doc(STRING, "id", "a", TEXT, "title", "甲", STRING, "kind", "x"),
				doc(STRING, "id", "b", TEXT, "title", "乙", STRING, "kind", "x"),
				doc(STRING, "id", "c", TEXT, "title", "丙", STRING, "kind", "x"),
				doc(STRING, "id", "d", TEXT, "title", "丁", STRING, "kind", "y"),
				doc(STRING, "id", "e", TEXT, "title", "戊", STRING, "kind", "x"));
		LIndexWriter writer = LIndexWriterFactory.getWriter(path());
		IndexUpdateServiceImpl service = new IndexUpdateServiceImpl();
		service.setWriter(writer);
		service.setIdFieldName("id");

		LDocument update = doc(STRING, "id", "a", TEXT, "title", "新甲", STRING, "kind", "x");
		// The doc id selects which indexed document, by its id field value a, is replaced.
		update.setDocId("a");
		assertTrue(service.updateDocument(update));
		// titles() sorts in Java string order, which for these characters is code point order.
		assertEquals(Arrays.asList("丁", "丙", "乙", "戊", "新甲"), titles());

		assertTrue(service.delDocument("b"));
		assertEquals(Arrays.asList("丁", "丙", "戊", "新甲"), titles());

		assertTrue(service.delDocument(new String[] { "c", "e" }));
		assertEquals(Arrays.asList("丁", "新甲"), titles());

		LPart kind = new LPart(STRING);
		kind.setFieldName("kind");
		kind.setContent("y");
		// Deleting by part removes every document whose kind is y, here only d.
		assertTrue(service.delDocument(kind));
		assertEquals(Arrays.asList("新甲"), titles());

		writer.close();
		assertFalse(service.updateDocument(update));
		assertFalse(service.delDocument("a"));
	}
}
