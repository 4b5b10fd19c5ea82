/*
 * Gives each test its own temporary index directory, plus helpers that wire the writer and reader
 * factories into the services on that path. A test usually calls index to write and commit a
 * corpus, then opens search services over it. The doc, condition and values helpers build input
 * and read fields back.
 */
package com.cyrirex.search;

import com.cyrirex.search.common.LIndexReadFactory;
import com.cyrirex.search.common.LIndexWriterFactory;
import com.cyrirex.search.doc.LDocResultSet;
import com.cyrirex.search.doc.LDocument;
import com.cyrirex.search.doc.LPart;
import com.cyrirex.search.lenum.LFieldType;
import com.cyrirex.search.query.condition.SingleQueryCondition;
import com.cyrirex.search.service.impl.ContentSearchServiceImpl;
import com.cyrirex.search.service.impl.IndexCreateServiceImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * 测试公用：每个测试一个临时索引目录，按示例的方式连接工厂和服务。
 */
public abstract class SearchTestBase {
	/**
	 * JUnit creates and deletes the folder around each test, so indexes never carry over between
	 * tests.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	protected String path() {
		return folder.getRoot().getPath();
	}

	protected IndexCreateServiceImpl createService() throws Exception {
		IndexCreateServiceImpl service = new IndexCreateServiceImpl();
		service.setWriter(LIndexWriterFactory.getWriter(path()));
		return service;
	}

	/** 写入并提交这些文档，然后关闭写服务 */
	protected void index(LDocument... docs) throws Exception {
		IndexCreateServiceImpl service = createService();
		for (LDocument doc : docs) {
			service.addDocument(doc);
		}
		service.commit();
		service.close();
	}

	protected ContentSearchServiceImpl searchService() throws Exception {
		ContentSearchServiceImpl service = new ContentSearchServiceImpl();
		service.setReader(LIndexReadFactory.getStaticReader(path()));
		return service;
	}

	/** 新打开的读取器中全部文档的 title , 排序后 */
	protected List<String> titles() throws Exception {
		ContentSearchServiceImpl service = searchService();
		// Searches id with *:*, which the tests rely on to return every document; the corpora here
		// stay under the 10 asked for.
		List<String> titles = values(service.searchDocument(condition("id", "*:*"), 0, 10), "title");
		service.close();
		// Sorted because search order is not fixed.
		Collections.sort(titles);
		return titles;
	}

	/** 参数依次为 类型, 域名, 内容 的三元组 */
	protected static LDocument doc(Object... parts) {
		LDocument doc = new LDocument();
		// Arguments must come in complete triples of LFieldType, String and String, or the
		// indexing or the casts throw.
		for (int i = 0; i < parts.length; i += 3) {
			LPart part = new LPart((LFieldType) parts[i]);
			part.setFieldName((String) parts[i + 1]);
			part.setContent((String) parts[i + 2]);
			doc.addPart(part);
		}
		return doc;
	}

	protected static SingleQueryCondition condition(String fieldName, String fieldValue) {
		SingleQueryCondition condition = new SingleQueryCondition();
		condition.setFieldName(fieldName);
		condition.setFieldValue(fieldValue);
		return condition;
	}

	/** 结果集中每个文档在 fieldName 域的内容，按结果顺序 */
	protected static List<String> values(LDocResultSet result, String fieldName) {
		List<String> values = new ArrayList<String>();
		for (LDocument doc : result.getDocs()) {
			for (LPart part : doc.getParts()) {
				// A document without the field adds nothing and one with repeats adds each, so the
				// list need not match the document count.
				if (part.getFieldName().equals(fieldName)) {
					values.add(part.getContent());
				}
			}
		}
		return values;
	}
}
