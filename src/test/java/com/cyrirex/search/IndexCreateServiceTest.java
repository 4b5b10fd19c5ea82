/*
 * Tests the index writing service on a temporary directory. It covers adding single documents and
 * lists, and the commit that makes them visible to a newly opened reader. It also covers input
 * checks, use after close, background commits of waiting documents, and update and delete by key
 * with their pending count.
 */
package com.cyrirex.search;

import static com.cyrirex.search.lenum.LFieldType.BYTE_DOC_VALUES;
import static com.cyrirex.search.lenum.LFieldType.STRING;
import static com.cyrirex.search.lenum.LFieldType.TEXT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.cyrirex.search.common.LIndexReadFactory;
import com.cyrirex.search.common.LIndexWriterFactory;
import com.cyrirex.search.core.LIndexReader;
import com.cyrirex.search.core.LIndexWriter;
import com.cyrirex.search.doc.LDocument;
import com.cyrirex.search.exception.ParamCheckException;
import com.cyrirex.search.exception.ServiceRuntimeException;
import com.cyrirex.search.service.impl.IndexCreateServiceImpl;

import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;

public class IndexCreateServiceTest extends SearchTestBase {

	/**
	 * Opens a fresh reader each call so the count reflects only what has been committed so far.
	 */
	private int committedDocs() throws Exception {
		LIndexReader reader = LIndexReadFactory.getStaticReader(path());
		int count = reader.getReader().numDocs();
		reader.close();
		return count;
	}

	@Test
	public void addsCommitsAndCountsDocuments() throws Exception {
		IndexCreateServiceImpl service = createService();
		service.addDocument(doc(STRING, "id", "1", TEXT, "title", "北京"));
		service.addDocument(Arrays.asList(doc(STRING, "id", "2"), doc(STRING, "id", "3")));
		// The service counts all three before commit, but a reader sees them only after commit.
		assertEquals(3, service.getTotalDocNum());
		service.commit();
		assertEquals(3, committedDocs());
		service.close();
	}

	@Test
	public void refusesDocumentsWithoutPartsUnsupportedTypesAndUseAfterClose() throws Exception {
		IndexCreateServiceImpl service = createService();
		try {
			service.addDocument(new LDocument());
			fail();
		} catch (ParamCheckException e) {
		}
		try {
			// An unsupported type must fail with an exception other than ParamCheckException,
			// whose branch fails the test; the message names the type.
			service.addDocument(doc(BYTE_DOC_VALUES, "b", "1"));
			fail();
		} catch (ParamCheckException e) {
			fail();
		} catch (Exception e) {
			assertEquals("当前域类型：[BYTE_DOC_VALUES] 未被支持!!!", e.getMessage());
		}
		service.close();
		try {
			service.addDocument(doc(STRING, "id", "1"));
			fail();
		} catch (ServiceRuntimeException e) {
		}
	}

	@Test
	public void watcherCommitsOnceTenThousandDocumentsWait() throws Exception {
		IndexCreateServiceImpl service = createService();
		for (int i = 0; i < 10000; i++) {
			service.addDocument(doc(STRING, "id", String.valueOf(i)));
		}
		int seen = 0;
		// Polls every 100 ms for about ten seconds without ever calling commit; an IOException
		// from opening the reader is taken as nothing committed yet and skipped.
		for (int i = 0; i < 100 && seen < 10000; i++) {
			Thread.sleep(100);
			try {
				seen = committedDocs();
			} catch (IOException noCommitYet) {
			}
		}
		assertEquals(10000, seen);
		service.close();
	}

	@Test
	public void updatesAndDeletesByKey() throws Exception {
		index(doc(STRING, "id", "1", TEXT, "title", "北京"), doc(STRING, "id", "2", TEXT, "title", "上海"));
		LIndexWriter writer = LIndexWriterFactory.getWriter(path());
		IndexCreateServiceImpl service = new IndexCreateServiceImpl();
		service.setWriter(writer);
		service.updateDocument("id", "1", doc(STRING, "id", "1", TEXT, "title", "天津"));
		service.deleteDocument("id", "2");
		// 更新和删除也计入待提交数，监控线程据此提交
		assertEquals(2, writer.waitCommitTotal());
		service.commit();
		assertEquals(0, writer.waitCommitTotal());
		service.close();
		// The update replaced the title of id 1 and the delete removed id 2, leaving one title.
		assertEquals(Arrays.asList("天津"), titles());
	}
}
