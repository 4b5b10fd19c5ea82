/*
 * Runs the library end to end from the command line. It writes five sample documents to the index
 * directory given as the first argument, then commits and closes the writer. It then opens a
 * reader on that directory and searches the title field for the second argument with highlighting.
 * Finally it fills the collector cache from the reader and repeats the search through
 * TopAndHotCollector for page 1 of size 10.
 */
package com.cyrirex.search.example;

import com.cyrirex.search.cache.CollectorDataCache;
import com.cyrirex.search.collector.TopAndHotCollector;
import com.cyrirex.search.common.LIndexReadFactory;
import com.cyrirex.search.common.LIndexWriterFactory;
import com.cyrirex.search.doc.LDocResultSet;
import com.cyrirex.search.doc.LDocument;
import com.cyrirex.search.doc.LPart;
import com.cyrirex.search.lenum.Highlight;
import com.cyrirex.search.lenum.LFieldType;
import com.cyrirex.search.query.condition.SingleQueryCondition;
import com.cyrirex.search.service.impl.ContentSearchServiceImpl;
import com.cyrirex.search.service.impl.IndexCreateServiceImpl;

/**
 * 示例：建索引，高亮检索，再按热度分页。 参数：索引目录  关键字
 */
public class SearchExample {

	public static void main(String[] args) throws Exception {
		String path = args[0];
		String keyword = args[1];
		String now = String.valueOf(System.currentTimeMillis());
		// Each row is title, hot score, userId; every document also gets putTop "0" and the
		// current time for both topInTime and created.
		String[][] rows = { { "北京欢迎你", "90", "1" }, { "北京的秋天", "70", "2" }, { "上海外滩", "80", "3" },
				{ "北京烤鸭", "30", "4" }, { "天津大麻花", "50", "5" } };

		IndexCreateServiceImpl create = new IndexCreateServiceImpl();
		create.setWriter(LIndexWriterFactory.getWriter(path));
		for (String[] row : rows) {
			LDocument doc = new LDocument();
			doc.addPart(part(LFieldType.TEXT, "title", row[0]));
			doc.addPart(part(LFieldType.STRING, "hot", row[1]));
			doc.addPart(part(LFieldType.STRING, "putTop", "0"));
			doc.addPart(part(LFieldType.STRING, "topInTime", now));
			doc.addPart(part(LFieldType.STRING, "created", now));
			doc.addPart(part(LFieldType.LONG, "userId", row[2]));
			create.addDocument(doc);
		}
		// Commit before opening the reader below: the reader is built from the directory, so only
		// committed documents reach it.
		create.commit();
		create.close();

		ContentSearchServiceImpl service = new ContentSearchServiceImpl();
		service.setReader(LIndexReadFactory.getStaticReader(path));
		SingleQueryCondition condition = new SingleQueryCondition();
		condition.setFieldName("title");
		condition.setFieldValue(keyword);
		condition.setHighlight(Highlight.YES);
		print("highlighted hits", service.searchDocument(condition, 0, 10));

		// The cache is filled from this reader before the collector search, as the collector tests
		// also do.
		CollectorDataCache.cache(service.getReader());
		print("TopAndHot page 1", service.searchDocument(condition, null, new TopAndHotCollector(1, 10)));
		service.close();
	}

	private static LPart part(LFieldType type, String name, String content) {
		LPart part = new LPart(type);
		part.setFieldName(name);
		part.setContent(content);
		return part;
	}

	private static void print(String title, LDocResultSet result) {
		System.out.println(title + " (" + result.getResultTotal() + "):");
		for (LDocument doc : result.getDocs()) {
			// Reads parts 0 and 1 as title and hot, the order in which they were added above.
			System.out.println("  " + doc.getParts().get(0).getContent() + "  hot=" + doc.getParts().get(1).getContent());
		}
	}
}
