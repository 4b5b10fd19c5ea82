/*
 * Checks both collectors against small indexes where every document matches the title search,
 * comparing the name field of each returned page in order. Each check opens a fresh reader, fills
 * the collector data cache from it, and searches with no filter.
 */
package com.cyrirex.search;

import static com.cyrirex.search.lenum.LFieldType.LONG;
import static com.cyrirex.search.lenum.LFieldType.STRING;
import static com.cyrirex.search.lenum.LFieldType.TEXT;
import static org.junit.Assert.assertEquals;

import com.cyrirex.search.cache.CollectorDataCache;
import com.cyrirex.search.collector.ICollector;
import com.cyrirex.search.collector.TopAndHotCollector;
import com.cyrirex.search.collector.UnRepeatUserIdCollector;
import com.cyrirex.search.doc.LDocResultSet;
import com.cyrirex.search.doc.LDocument;
import com.cyrirex.search.service.impl.ContentSearchServiceImpl;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class CollectorTest extends SearchTestBase {
	private static final long DAY = 24L * 60 * 60 * 1000;

	/**
	 * Builds a matching document whose created time lies age milliseconds in the past; putTop "1"
	 * pins it, and the test below shows topInTime ranking pinned documents.
	 */
	private static LDocument hotDoc(String name, String hot, String putTop, String topInTime, long age, String userId) {
		String created = String.valueOf(System.currentTimeMillis() - age);
		return doc(STRING, "name", name, TEXT, "title", "北京", STRING, "hot", hot, STRING, "putTop", putTop,
				STRING, "topInTime", topInTime, STRING, "created", created, LONG, "userId", userId);
	}

	/** 六个文档：均为刚创建、未置顶 */
	private void indexSix() throws Exception {
		// Users 1 to 5 have hot 90, 70, 30, 10, 20, and f (hot 50) shares user 4 with d.
		index(hotDoc("a", "90", "0", "0", 0, "1"), hotDoc("b", "70", "0", "0", 0, "2"),
				hotDoc("c", "30", "0", "0", 0, "3"), hotDoc("d", "10", "0", "0", 0, "4"),
				hotDoc("e", "20", "0", "0", 0, "5"), hotDoc("f", "50", "0", "0", 0, "4"));
	}

	private List<String> collect(ICollector collector) throws Exception {
		ContentSearchServiceImpl service = searchService();
		CollectorDataCache.cache(service.getReader());
		LDocResultSet result = service.searchDocument(condition("title", "北京"), null, collector);
		service.close();
		return values(result, "name");
	}

	@Test
	public void topAndHotOrdersByHotPerWeekAndPinnedTopInTime() throws Exception {
		index(hotDoc("a", "90", "0", "0", 0, "1"),
				// 21 天前创建：3 周，300 / 3 = 100
				hotDoc("b", "300", "0", "0", 21 * DAY + DAY / 2, "2"),
				// 置顶，超级卖号 topInTime 减半：150
				hotDoc("c", "1", "1", "300", 0, "20000000000"),
				hotDoc("d", "1", "1", "200", 0, "3"),
				hotDoc("e", "60", "0", "0", 10 * DAY, "4"));
		// Pinned d (200) beats c (150 after halving) on page 1; page 2 then starts at the unpinned
		// b (100) and a (90), leaving e behind them.
		assertEquals(Arrays.asList("d", "c"), collect(new TopAndHotCollector(1, 2)));
		assertEquals(Arrays.asList("b", "a"), collect(new TopAndHotCollector(2, 2)));
	}

	@Test
	public void unRepeatUserIdKeepsTheBestEntryOfEachUser() throws Exception {
		indexSix();
		// User 4 keeps only f (50 over d's 10) and the rest follow hot order; page 2 of size 2 is
		// f, c; the id set drops users 2 and 4, removing b, d and f.
		assertEquals(Arrays.asList("a", "b", "f", "c", "e"), collect(new UnRepeatUserIdCollector(null, 1, 10)));
		assertEquals(Arrays.asList("f", "c"), collect(new UnRepeatUserIdCollector(null, 2, 2)));
		assertEquals(Arrays.asList("a", "c", "e"),
				collect(new UnRepeatUserIdCollector(new HashSet<Long>(Arrays.asList(2L, 4L)), 1, 10)));
	}

	@Test
	public void fullQueueKeepsTheHighestHits() throws Exception {
		indexSix();
		// A page smaller than the hit count keeps only the highest hits: size 2 gives a, b and
		// size 1 gives a.
		assertEquals(Arrays.asList("a", "b"), collect(new TopAndHotCollector(1, 2)));
		assertEquals(Arrays.asList("a"), collect(new TopAndHotCollector(1, 1)));
		assertEquals(Arrays.asList("a", "b"), collect(new UnRepeatUserIdCollector(null, 1, 2)));
	}
}
