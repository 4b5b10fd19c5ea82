/*
 * Exercises the content search service over a four-document corpus with an id, an analysed title,
 * a numeric price and a kind. It covers keyword versus exact matching, numeric ranges with
 * sorting, and highlighting with filters and paging. It also covers combined must, should and
 * mustNot conditions, the older reader search methods, and refusal after close.
 */
package com.cyrirex.search;

import static com.cyrirex.search.lenum.LFieldType.LONG;
import static com.cyrirex.search.lenum.LFieldType.STRING;
import static com.cyrirex.search.lenum.LFieldType.TEXT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.cyrirex.search.common.LIndexReadFactory;
import com.cyrirex.search.core.LIndexReader;
import com.cyrirex.search.doc.LDocResultSet;
import com.cyrirex.search.exception.StatusCheckException;
import com.cyrirex.search.lenum.HighAccuracy;
import com.cyrirex.search.lenum.Highlight;
import com.cyrirex.search.lenum.SortAble;
import com.cyrirex.search.lenum.SortType;
import com.cyrirex.search.query.condition.MultipleQueryCondition;
import com.cyrirex.search.query.condition.SingleQueryCondition;
import com.cyrirex.search.service.impl.ContentSearchServiceImpl;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.lucene.index.Term;
import org.apache.lucene.search.Filter;
import org.apache.lucene.search.QueryWrapperFilter;
import org.apache.lucene.search.TermQuery;
import org.junit.Before;
import org.junit.Test;

public class ContentSearchServiceTest extends SearchTestBase {
	private ContentSearchServiceImpl service;

	@Before
	public void indexCorpus() throws Exception {
		// Prices are 30, 80, 50, 10; only id 1 has kind city, and the other three share "Food
		// Court".
		index(doc(STRING, "id", "1", TEXT, "title", "北京欢迎你", LONG, "price", "30", STRING, "kind", "city"),
				doc(STRING, "id", "2", TEXT, "title", "北京烤鸭", LONG, "price", "80", STRING, "kind", "Food Court"),
				doc(STRING, "id", "3", TEXT, "title", "上海小笼包", LONG, "price", "50", STRING, "kind", "Food Court"),
				doc(STRING, "id", "4", TEXT, "title", "天津麻花", LONG, "price", "10", STRING, "kind", "Food Court"));
		service = searchService();
	}

	private static Filter idFilter(String id) {
		return new QueryWrapperFilter(new TermQuery(new Term("id", id)));
	}

	/**
	 * Range on the LONG price field with a null keyword; both bounds are inclusive.
	 */
	private static SingleQueryCondition priceRange(long min, long max) {
		SingleQueryCondition condition = condition("price", null);
		condition.rangeQuery(min, max, true, true);
		condition.setFieldType(LONG);
		return condition;
	}

	private static List<String> ids(LDocResultSet result) {
		return values(result, "id");
	}

	@Test
	public void singleConditionAnalysesKeywordsOrMatchesExactTerms() throws Exception {
		LDocResultSet result = service.searchDocument(condition("title", "北京"), 0, 10);
		assertEquals(2, result.getResultTotal());
		// Both titles containing the keyword match, in no fixed order, hence the set comparison.
		assertEquals(new HashSet<String>(Arrays.asList("1", "2")), new HashSet<String>(ids(result)));

		SingleQueryCondition exact = condition("kind", "Food Court");
		// Without high accuracy the two-word kind value finds nothing and the service returns
		// null, not an empty result; with it, the three Food Court documents match exactly.
		assertNull(service.searchDocument(exact, 0, 10));
		exact.setHighAccuracy(HighAccuracy.YES);
		assertEquals(3, service.searchDocument(exact, 0, 10).getResultTotal());
	}

	@Test
	public void singleNumericRangeSortsDescending() throws Exception {
		SingleQueryCondition range = priceRange(20, 100);
		range.setSortAble(SortAble.YES);
		range.setSortType(SortType.DESC);
		// Price 10 falls outside 20..100, leaving 80, 50, 30 in descending order.
		assertEquals(Arrays.asList("2", "3", "1"), ids(service.searchDocument(range, 0, 10)));
	}

	@Test
	public void singleConditionHighlightsFiltersAndPages() throws Exception {
		SingleQueryCondition condition = condition("title", "北京");
		condition.setHighlight(Highlight.YES);
		LDocResultSet result = service.searchDocument(condition, idFilter("2"), 0, 10);
		// Only id 2 passes the filter, and its title comes back with the keyword wrapped in the
		// highlight tag.
		assertEquals(Arrays.asList("<font color='red'>北京</font>烤鸭"), values(result, "title"));

		// A start past the two hits gives an empty result when highlighting is on, but null for
		// the same search without it.
		assertEquals(0, service.searchDocument(condition, 5, 10).getDocs().size());
		assertNull(service.searchDocument(condition("title", "北京"), 5, 10));
	}

	@Test
	public void multipleConditionsCombineSortAndHighlight() throws Exception {
		SingleQueryCondition title = condition("title", "北京");
		title.setHighlight(Highlight.YES);
		// Used only as a sort key: price as LONG, descending, with no keyword.
		SingleQueryCondition byPrice = condition("price", null);
		byPrice.setFieldType(LONG);
		byPrice.setSortType(SortType.DESC);
		MultipleQueryCondition condition = new MultipleQueryCondition().must(priceRange(0, 60)).should(title)
				.mustNot(condition("kind", "city"));
		condition.addSortCondition(byPrice);
		LDocResultSet result = service.searchDocument(condition, 0, 10);
		// Range 0..60 keeps ids 1, 3, 4 and mustNot city drops 1; the optional title clause adds
		// no requirement, and the price sort gives 50 then 10.
		assertEquals(Arrays.asList("3", "4"), ids(result));

		condition = new MultipleQueryCondition().must(title).should(priceRange(0, 60));
		condition.addSortCondition(byPrice);
		result = service.searchDocument(condition, 0, 10);
		// Now the title is required (ids 1, 2) and the range is only optional, so id 2 at price 80
		// still leads.
		assertEquals(Arrays.asList("2", "1"), ids(result));
		assertEquals(Arrays.asList("<font color='red'>北京</font>烤鸭", "<font color='red'>北京</font>欢迎你"),
				values(result, "title"));
	}

	@Test
	public void deprecatedReaderSearches() throws Exception {
		LIndexReader reader = LIndexReadFactory.getStaticReader(path());
		assertEquals(2, reader.singleFieldSearch("title", "北京", 0, 10).getDocs().size());

		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("title", "北京");
		params.put("kind", "city");
		// Only id 1 has both the title keyword and kind city, so both parameters must match.
		assertEquals(Arrays.asList("1"), ids(reader.mulFieldsearch(params, 0, 10)));

		params.remove("kind");
		assertEquals(Arrays.asList("2"), ids(reader.multipleAndFilterSearch(params, idFilter("2"), 0, 10)));
		reader.close();
	}

	@Test
	public void closedServiceRefusesSearches() throws Exception {
		service.close();
		try {
			service.searchDocument(condition("title", "北京"), 0, 10);
			fail();
		} catch (StatusCheckException e) {
		}
	}
}
