/*
 * Opens one Lucene index directory and answers searches on it, turning the stored fields of each
 * hit into LPart objects inside LDocument entries of an LDocResultSet. The searchDocument
 * overloads build a query from condition objects (numeric range, exact term, or analyzer-parsed
 * text), joining several conditions into a BooleanQuery with one Occur each. They then search with
 * an optional filter and sort, and pass the hits to getHighlightResult or getDefaultResult. The
 * paging variants keep the top `limit` hits and copy from index `start`, while the collector
 * variants let an ICollector choose the doc ids and the total. Every method shares the reader,
 * searcher and analyzer opened in the constructor until close() releases them.
 */
package com.cyrirex.search.core.impl;

import com.cyrirex.search.collector.ICollector;
import com.cyrirex.search.core.LIndexReader;
import com.cyrirex.search.doc.LDocResultSet;
import com.cyrirex.search.doc.LDocument;
import com.cyrirex.search.doc.LPart;
import com.cyrirex.search.lenum.HighAccuracy;
import com.cyrirex.search.lenum.Highlight;
import com.cyrirex.search.lenum.LFieldType;
import com.cyrirex.search.lenum.RangeType;
import com.cyrirex.search.lenum.SortAble;
import com.cyrirex.search.lenum.SortType;
import com.cyrirex.search.query.condition.MultipleQueryCondition;
import com.cyrirex.search.query.condition.SingleQueryCondition;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.document.Document;
import org.apache.lucene.index.DirectoryReader;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.IndexableField;
import org.apache.lucene.index.Term;
import org.apache.lucene.queryparser.classic.MultiFieldQueryParser;
import org.apache.lucene.queryparser.classic.QueryParser;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.Filter;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.NumericRangeQuery;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.Sort;
import org.apache.lucene.search.SortField;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.search.TopDocs;
import org.apache.lucene.search.highlight.Highlighter;
import org.apache.lucene.search.highlight.QueryScorer;
import org.apache.lucene.search.highlight.SimpleHTMLFormatter;
import org.apache.lucene.store.FSDirectory;
import org.apache.lucene.util.Version;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.wltea.analyzer.lucene.IKAnalyzer;

/**
 * 索引读取器类
 *  
 */
public class LIndexReaderImpl implements LIndexReader {
	private static Logger logger = LoggerFactory.getLogger(LIndexReaderImpl.class);

	/**
	 * Used both to parse query text and to re-tokenize stored text for highlighting, so queries
	 * and highlighted fragments split words the same way.
	 */
	private Analyzer analyzer = new IKAnalyzer();

	private FSDirectory directory;

	/**
	 * DirectoryReader is a point-in-time view, so commits made after this constructor runs are not
	 * seen by searches through this object.
	 */
	private IndexReader reader;

	private IndexSearcher is;

	public LIndexReaderImpl(String path) throws Exception {
		// DirectoryReader.open fails if the directory holds no committed index, so a writer must
		// have committed at least once before a reader is built on the path.
		this.directory = FSDirectory.open(new File(path));
		this.reader = DirectoryReader.open(this.directory);
		is = new IndexSearcher(reader);

	}

	/**
	 * 
	 * 指定字段，输入关键字搜索，返回一定范围内的结果
	 * 
	 * @param key
	 *            搜索的字段名
	 * @param keyword
	 *            输入的关键字
	 * @param start
	 *            计数起始
	 * @param limit
	 *            返回条数
	 * @return
	 * @throws Exception
	 */
	@Override
	@Deprecated
	public LDocResultSet singleFieldSearch(String key, String keyword, int start, int limit) throws Exception {
		LDocResultSet resultSet = new LDocResultSet();
		LDocument ldoc = null;
		LPart part = null;
		QueryParser parser = new QueryParser(Version.LUCENE_42, key, analyzer);
		// Rewriting against the reader expands multi-term parts of the parsed query (such as
		// prefix or wildcard terms) into concrete index terms before searching.
		Query query = parser.parse(keyword).rewrite(reader);
		// Only the first `limit` hits are fetched, so `start` is an offset inside them: with
		// start=10 and limit=20 the loop returns hits 10 to 19, which is 10 documents, not 20.
		TopDocs top = is.search(query, limit);
		ScoreDoc[] hits = top.scoreDocs;
		// totalHits counts every match, not just the page that is copied below.
		resultSet.setResultTotal(top.totalHits);
		for (int i = start, length = hits.length; i < length && i < limit; i++) {
			ldoc = new LDocument();
			Document doc = is.doc(hits[i].doc);
			// A document loaded by doc id carries only stored fields, so fields indexed without
			// Store.YES never appear in the result.
			for (IndexableField f : doc.getFields()) {
				part = new LPart(null);
				part.setFieldName(f.name());
				part.setContent(f.stringValue());
				ldoc.addPart(part);
			}
			resultSet.addDoc(ldoc);
		}

		return resultSet;
	}

	/**
	 * 指定字段，输入关键字搜索，返回一定范围内的结果
	 * 
	 * @param keyWords
	 * @param start
	 * @param limit
	 * @return
	 * @throws Exception
	 */
	@Override
	@Deprecated
	public LDocResultSet mulFieldsearch(Map<String, String> keyWords, int start, int limit) throws Exception {

		// A null map yields null rather than an empty result set, so callers must check for it.
		if (keyWords == null)
			return null;

		LDocResultSet resultSet = new LDocResultSet();
		LDocument ldoc = null;
		LPart part = null;

		// Field names and query texts are paired by position, so the text in valueArr[i] is
		// searched only in the field keyArr[i].
		String[] keyArr = new String[keyWords.size()];
		keyArr = keyWords.keySet().toArray(keyArr);

		String[] valueArr = new String[keyWords.size()];
		valueArr = keyWords.values().toArray(valueArr);
		BooleanClause.Occur[] flags = new BooleanClause.Occur[keyWords.size()];

		// Every clause is MUST, so a document must match the text for every field (logical AND).
		for (int i = 0; i < flags.length; i++) {
			flags[i] = BooleanClause.Occur.MUST;
		}

		Query query = MultiFieldQueryParser.parse(Version.LUCENE_42, valueArr, keyArr, flags, analyzer).rewrite(reader);
		TopDocs top = is.search(query, limit);
		ScoreDoc[] hits = top.scoreDocs;
		int length = hits.length;
		resultSet.setResultTotal(top.totalHits);
		// Same paging rule as singleFieldSearch: the copied hits are those in [start, min(limit,
		// hits.length)).
		for (int i = start; i < length && i < limit; i++) {
			ldoc = new LDocument();
			Document doc = is.doc(hits[i].doc);
			for (IndexableField f : doc.getFields()) {
				part = new LPart(null);
				part.setFieldName(f.name());
				part.setContent(f.stringValue());
				ldoc.addPart(part);
			}
			resultSet.addDoc(ldoc);
		}
		return resultSet;
	}

	/**
	 * 关闭此对象
	 */
	@Override
	public void close() {
		// Exceptions are logged and not rethrown, so a caller cannot tell whether close succeeded.
		try {
			if (analyzer != null)
				this.analyzer.close();
			if (this.directory != null)
				this.directory.close();
			if (this.reader != null)
				this.reader.close();
		} catch (Exception e) {
			logger.error("ReadOperator 释放资源发生异常 ： " + e.toString());
		}
	}

	/**
	 * 增加过滤器搜索，根据某个filter的结果结合，缩小范围，增大搜索速度
	 * 
	 * @param keyValues
	 * @param filter
	 * @param start
	 * @param limit
	 * @return
	 * @throws Exception
	 */
	@Override
	@Deprecated
	public LDocResultSet multipleAndFilterSearch(Map<String, String> keyValues, Filter filter, int start, int limit)
			throws Exception {

		// A null map yields null rather than an empty result set.
		if (keyValues == null)
			return null;

		LDocResultSet resultSet = new LDocResultSet();
		LDocument ldoc = null;
		LPart part = null;

		String[] keyArr = new String[keyValues.size()];
		keyArr = keyValues.keySet().toArray(keyArr);

		String[] valueArr = new String[keyValues.size()];
		valueArr = keyValues.values().toArray(valueArr);

		BooleanClause.Occur[] flags = new BooleanClause.Occur[keyValues.size()];

		for (int i = 0; i < flags.length; i++) {
			flags[i] = BooleanClause.Occur.MUST;
		}

		Query query = MultiFieldQueryParser.parse(Version.LUCENE_42, valueArr, keyArr, flags, analyzer).rewrite(reader);
		// The filter limits which documents the query may match; totalHits counts only documents
		// that pass both.
		TopDocs top = is.search(query, filter, limit);
		ScoreDoc[] hits = top.scoreDocs;
		int length = hits.length;
		resultSet.setResultTotal(top.totalHits);

		for (int i = start; i < length && i < limit; i++) {

			ldoc = new LDocument();
			Document doc = is.doc(hits[i].doc);

			for (IndexableField f : doc.getFields()) {
				part = new LPart(null);
				part.setFieldName(f.name());
				part.setContent(f.stringValue());
				ldoc.addPart(part);
			}
			resultSet.addDoc(ldoc);

		}
		return resultSet;
	}

	@Override
	public IndexReader getReader() {
		// The same reader that close() closes, so it must not be used after this object is closed.
		return reader;
	}

	/**
	 * 高级版条件查询Document的方法，支持排序
	 */
	@Override
	public LDocResultSet searchDocument(MultipleQueryCondition condition, Filter filter, int start, int limit)
			throws Exception {

		// Sort keys are added first from sortable query conditions, then from the sort conditions,
		// and earlier keys take priority: a sortable condition on price followed by a sort
		// condition on date orders by price and breaks ties by date.
		ArrayList<SortField> sorts = new ArrayList<SortField>();

		// A set, so a field named by several highlighted conditions is highlighted only once.
		Set<String> hlField = new HashSet<String>();

		BooleanQuery query = new BooleanQuery();
		// logics.get(i) is the Occur for condition i, so the logic list needs at least as many
		// entries as there are conditions.
		LinkedList<BooleanClause.Occur> logics = condition.getLogic();
		SingleQueryCondition sqc = null;

		for (int i = 0; i < condition.getConditionSize(); i++) {
			sqc = condition.getCondition().get(i);

			// When a range type is set, the condition's field value is ignored and only the min
			// and max bounds apply.
			if (sqc.getRangeType() != null) {
				query.add(createNumericRangeQuery(sqc.getFieldName(), sqc.getMinNumber(), sqc.getMaxNumber(),
						sqc.isMinInclusive(), sqc.isMaxInclusive(), sqc.getRangeType()), logics.get(i));
			} else {
				// The high-accuracy flag is read once from the whole condition set and applies to
				// every non-range condition; a TermQuery matches only an identical indexed term,
				// which suits fields indexed as a single unanalyzed token.
				if (condition.getHighAccuracy() == HighAccuracy.YES) {
					// 增加高精度的条件查询（这里不经过queryParser分词和转换）
					query.add(new TermQuery(new Term(sqc.getFieldName(), sqc.getFieldValue())), logics.get(i));
				} else {
					// 注意：一个条件的关键字里如有空格或其他分隔符，会变成多个条件与关系的查询
					// 如想解决此情况：最好每个字段组建一个SingleQueryCondition，放在MultipleQueryCondition中
					query.add(new QueryParser(Version.LUCENE_42, sqc.getFieldName(), analyzer).parse(sqc.getFieldValue())
							.rewrite(reader), logics.get(i));
				}
			}

			if (sqc.getHighlight() == Highlight.YES) {
				hlField.add(sqc.getFieldName());
			}

			if (sqc.getSortAble() == SortAble.YES) {
				sorts.add(this.createLuceneSortField(sqc.getFieldName(), sqc.getFieldType(), sqc.getSortType()));
			}
		}

		for (SingleQueryCondition sortCondition : condition.getSortCondition()) {
			sorts.add(this.createLuceneSortField(sortCondition.getFieldName(), sortCondition.getFieldType(),
					sortCondition.getSortType()));
		}

		TopDocs top = null;
		// Four cases, depending on whether any sort key exists and whether a filter was given;
		// without a sort, hits come back in score order.
		if (sorts.size() > 0) {
			Sort sort = new Sort(sorts.toArray(new SortField[sorts.size()]));
			if (filter != null) {
				top = is.search(query, filter, limit, sort);
			} else {
				top = is.search(query, limit, sort);
			}
		} else if (filter != null) {
			top = is.search(query, filter, limit);
		} else {
			top = is.search(query, limit);
		}

		// If any condition asked for highlighting, the highlighted path is taken; fields not in
		// hlField are still copied unchanged there.
		if (hlField.size() > 0) {
			return this.getHighlightResult(hlField, top, query, analyzer, start, limit);

		} else {
			return this.getDefaultResult(top, start, limit);
		}
	}

	/**
	 * Single-condition form: it builds the same three kinds of query but can sort only on the
	 * condition's own field, and it highlights only that field.
	 */
	@Override
	public LDocResultSet searchDocument(SingleQueryCondition condition, Filter filter, int start, int limit)
			throws Exception {

		QueryParser parser = new QueryParser(Version.LUCENE_42, condition.getFieldName(), analyzer);
		Query query = null;
		TopDocs top = null;

		if (condition.getRangeType() != null) {
			query = createNumericRangeQuery(condition.getFieldName(), condition.getMinNumber(), condition.getMaxNumber(),
					condition.isMinInclusive(), condition.isMaxInclusive(), condition.getRangeType());
		} else {
			if (condition.getHighAccuracy() == HighAccuracy.YES) {
				query = new TermQuery(new Term(condition.getFieldName(), condition.getFieldValue()));
			} else {
				query = parser.parse(condition.getFieldValue()).rewrite(reader);
			}
		}

		if (condition.getSortAble() == SortAble.YES) {

			// The sort has exactly one key, so documents with equal values on this field keep no
			// further ordering from here.
			Sort sort = new Sort();
			sort.setSort(this.createLuceneSortField(condition.getFieldName(), condition.getFieldType(),
					condition.getSortType()));

			if (filter != null) {
				top = is.search(query, filter, limit, sort);
			} else {
				top = is.search(query, limit, sort);
			}
		} else {
			if (filter != null) {
				top = is.search(query, filter, limit);
			} else {
				top = is.search(query, limit);
			}
		}

		// Only the condition's own field is highlighted; the other stored fields of each hit are
		// copied as they are.
		if (condition.getHighlight() == Highlight.YES) {
			Set<String> fieldNames = new HashSet<String>();
			fieldNames.add(condition.getFieldName());

			return this.getHighlightResult(fieldNames, top, query, analyzer, start, limit);
		} else {
			return this.getDefaultResult(top, start, limit);
		}

	}

	/**
	 * 创建可分段查找的range Query
	 *
	 * @param fieldName
	 * @param minNumber
	 * @param maxNumber
	 * @param minInclusive
	 * @param maxInclusive
	 * @param rangeType
	 * @return
	 */
	private Query createNumericRangeQuery(String fieldName, Object minNumber, Object maxNumber, boolean minInclusive,
			boolean maxInclusive, RangeType rangeType) {

		NumericRangeQuery query = null;

		// minNumber and maxNumber must be boxed values of the type named by rangeType, or the cast
		// throws ClassCastException; a null bound leaves that end open, so INT with min 10
		// (inclusive) and max null matches every value of at least 10.
		switch (rangeType) {

		case DOUBLE:
			query = NumericRangeQuery.newDoubleRange(fieldName, (Double) minNumber, (Double) maxNumber, minInclusive,
					maxInclusive);
			break;
		case FLOAT:
			query = NumericRangeQuery.newFloatRange(fieldName, (Float) minNumber, (Float) maxNumber, minInclusive,
					maxInclusive);
			break;
		case INT:
			query = NumericRangeQuery.newIntRange(fieldName, (Integer) minNumber, (Integer) maxNumber, minInclusive,
					maxInclusive);
			break;
		case LONG:
			query = NumericRangeQuery.newLongRange(fieldName, (Long) minNumber, (Long) maxNumber, minInclusive,
					maxInclusive);
			break;
		default:
			break;
		}

		return query;
	}

	/**
	 * 返回高亮的查询结果
	 *
	 * @param fieldNames
	 * @param top
	 * @param query
	 * @param analyzer
	 * @return
	 * @throws Exception
	 */
	private LDocResultSet getHighlightResult(Set<String> fieldNames, TopDocs top, Query query, Analyzer analyzer,
			int start, int limit) throws Exception {

		// 对查询结果进行高亮显示。
		SimpleHTMLFormatter simpleHTMLFormatter = new SimpleHTMLFormatter("<font color='red'>", "</font>");
		// QueryScorer picks out the query's terms in the text, and the formatter wraps each
		// matched term in a red font tag.
		Highlighter highlight = new Highlighter(simpleHTMLFormatter, new QueryScorer(query));
		LDocResultSet resultSet = new LDocResultSet();
		LDocument ldoc = null;
		LPart part = null;

		// The total is taken from the search, independent of how many hits the start and limit
		// window copies.
		resultSet.setResultTotal(top.totalHits);

		ScoreDoc[] hits = top.scoreDocs;
		// Uses the same start and limit window as getDefaultResult, but an out-of-range start
		// yields an empty result set rather than null.
		for (int i = start; i < hits.length && i < limit; i++) {
			ldoc = new LDocument();
			Document doc = is.doc(hits[i].doc);

			for (IndexableField f : doc.getFields()) {
				// Only the requested fields are highlighted; all other stored fields keep their
				// raw text.
				if (fieldNames.contains(f.name())) {
					// The stored text is tokenized again with the analyzer used for the query, so
					// the highlighter can line tokens up with query terms.
					TokenStream tokenStream = analyzer.tokenStream(f.name(), new StringReader(f.stringValue()));
					part = new LPart(null);
					part.setFieldName(f.name());
					// getBestFragment returns a single best-scoring fragment rather than the whole
					// value, and null when no query term occurs in the text.
					part.setContent(highlight.getBestFragment(tokenStream, f.stringValue()));
				} else {

					part = new LPart(null);
					part.setFieldName(f.name());
					part.setContent(f.stringValue());
				}

				ldoc.addPart(part);
			}
			resultSet.addDoc(ldoc);
		}

		return resultSet;

	}

	/**
	 * 根据指定的文档ID返回高亮文档
	 *
	 * @param fieldNames
	 * @param docList
	 * @param total
	 * @param query
	 * @param analyzer
	 * @return
	 * @throws Exception
	 */
	private LDocResultSet getHighlightResult(Set<String> fieldNames, List<Integer> docList, int total, Query query,
			Analyzer analyzer) throws Exception {

		// 对查询结果进行高亮显示。
		SimpleHTMLFormatter simpleHTMLFormatter = new SimpleHTMLFormatter("<font color='red'>", "</font>");
		// Collector form: documents are emitted in the order of docList, and the total is whatever
		// the caller passes in rather than a count from TopDocs.
		Highlighter highlight = new Highlighter(simpleHTMLFormatter, new QueryScorer(query));
		LDocResultSet resultSet = new LDocResultSet();
		LDocument ldoc = null;
		LPart part = null;

		resultSet.setResultTotal(total);

		for (Integer docId : docList) {
			ldoc = new LDocument();
			Document doc = is.doc(docId);

			for (IndexableField f : doc.getFields()) {
				if (fieldNames.contains(f.name())) {
					TokenStream tokenStream = analyzer.tokenStream(f.name(), new StringReader(f.stringValue()));
					part = new LPart(null);
					part.setFieldName(f.name());
					part.setContent(highlight.getBestFragment(tokenStream, f.stringValue()));
				} else {

					part = new LPart(null);
					part.setFieldName(f.name());
					part.setContent(f.stringValue());
				}

				ldoc.addPart(part);
			}
			resultSet.addDoc(ldoc);
		}

		return resultSet;

	}

	/**
	 *
	 * @param top
	 * @return
	 * @throws IOException
	 */
	private LDocResultSet getDefaultResult(TopDocs top, int start, int limit) throws IOException {

		LDocResultSet resultSet = new LDocResultSet();
		LDocument ldoc = null;
		LPart part = null;

		resultSet.setResultTotal(top.totalHits);

		ScoreDoc[] hits = top.scoreDocs;
		int length = hits.length;
		// When start is past the fetched hits the method returns null, not an empty set: with 15
		// matches and start=15 the caller gets null.
		if (start >= length) {
			return null;
		}
		for (int i = start; i < length && i < limit; i++) {
			ldoc = new LDocument();
			Document doc = is.doc(hits[i].doc);

			for (IndexableField f : doc.getFields()) {

				part = new LPart(null);
				part.setFieldName(f.name());
				part.setContent(f.stringValue());

				ldoc.addPart(part);
			}
			resultSet.addDoc(ldoc);
		}

		return resultSet;
	}

	/**
	 * 返回指定docID的数据
	 *
	 * @param docList
	 * @param total
	 * @return
	 * @throws IOException
	 */
	private LDocResultSet getDefaultResult(List<Integer> docList, int total) throws IOException {

		LDocResultSet resultSet = new LDocResultSet();
		LDocument ldoc = null;
		LPart part = null;

		resultSet.setResultTotal(total);

		// Loads each id in list order, with no start or limit window, so the collector alone
		// decides how many documents come back.
		for (Integer docId : docList) {
			ldoc = new LDocument();
			Document doc = is.doc(docId);

			for (IndexableField f : doc.getFields()) {
				part = new LPart(null);
				part.setFieldName(f.name());
				part.setContent(f.stringValue());

				ldoc.addPart(part);
			}
			resultSet.addDoc(ldoc);
		}

		return resultSet;
	}

	private SortField createLuceneSortField(String fieldName, LFieldType fieldType, SortType sortType) {

		// The LFieldType name must also be a SortField.Type constant name (such as INT, LONG,
		// FLOAT, DOUBLE or STRING), otherwise valueOf throws IllegalArgumentException; INCR gives
		// ascending order, and any other sort type sets reverse to give descending order.
		return new SortField(fieldName, SortField.Type.valueOf(fieldType.toString()),
				sortType != SortType.INCR);
	}

	/**
	 * Collector form of the multi-condition search: the query is built as in the paging version,
	 * but sort conditions and sortable flags are not used, and the collector decides which
	 * documents and what total are returned.
	 */
	@Override
	public LDocResultSet searchDocument(MultipleQueryCondition condition, Filter filter, ICollector collector)
			throws Exception {

		Set<String> hlField = new HashSet<String>();

		BooleanQuery query = new BooleanQuery();
		LinkedList<BooleanClause.Occur> logics = condition.getLogic();
		SingleQueryCondition sqc = null;

		for (int i = 0; i < condition.getConditionSize(); i++) {
			sqc = condition.getCondition().get(i);

			if (sqc.getRangeType() != null) {
				query.add(createNumericRangeQuery(sqc.getFieldName(), sqc.getMinNumber(), sqc.getMaxNumber(),
						sqc.isMinInclusive(), sqc.isMaxInclusive(), sqc.getRangeType()), logics.get(i));
			} else {
				if (condition.getHighAccuracy() == HighAccuracy.YES) {
					// 增加高精度的条件查询（这里不经过queryParser分词和转换）
					query.add(new TermQuery(new Term(sqc.getFieldName(), sqc.getFieldValue())), logics.get(i));
				} else {
					// 注意：一个条件的关键字里如有空格或其他分隔符，会变成多个条件与关系的查询
					// 如想解决此情况：最好每个字段组建一个SingleQueryCondition，放在MultipleQueryCondition中
					query.add(new QueryParser(Version.LUCENE_42, sqc.getFieldName(), analyzer).parse(sqc.getFieldValue())
							.rewrite(reader), logics.get(i));
				}
			}

			if (sqc.getHighlight() == Highlight.YES) {
				hlField.add(sqc.getFieldName());
			}

		}

		if (filter == null) {
			// The collector is handed every matching document, so paging or limits must be applied
			// inside it.
			is.search(query, collector);
		} else {
			is.search(query, filter, collector);
		}

		if (hlField.size() > 0) {
			// The doc ids and the total both come from the collector after the search has filled
			// it.
			return this.getHighlightResult(hlField, collector.getDocNums(), collector.getDataTotal(), query, analyzer);
		} else {
			return this.getDefaultResult(collector.getDocNums(), collector.getDataTotal());
		}
	}

	/**
	 * Single-condition collector form: the query is built as in the paging single-condition
	 * search, with no sorting.
	 */
	@Override
	public LDocResultSet searchDocument(SingleQueryCondition condition, Filter filter, ICollector collector)
			throws Exception {

		QueryParser parser = new QueryParser(Version.LUCENE_42, condition.getFieldName(), analyzer);
		Query query = null;
		if (condition.getRangeType() != null) {
			query = createNumericRangeQuery(condition.getFieldName(), condition.getMinNumber(), condition.getMaxNumber(),
					condition.isMinInclusive(), condition.isMaxInclusive(), condition.getRangeType());
		} else {
			if (condition.getHighAccuracy() == HighAccuracy.YES) {
				query = new TermQuery(new Term(condition.getFieldName(), condition.getFieldValue()));
			} else {
				query = parser.parse(condition.getFieldValue()).rewrite(reader);
			}
		}

		if (filter != null) {
			is.search(query, filter, collector);
		} else {
			is.search(query, collector);
		}

		if (condition.getHighlight() == Highlight.YES) {
			Set<String> fieldNames = new HashSet<String>();
			fieldNames.add(condition.getFieldName());

			return this.getHighlightResult(fieldNames, collector.getDocNums(), collector.getDataTotal(), query, analyzer);
		} else {
			return this.getDefaultResult(collector.getDocNums(), collector.getDataTotal());
		}

	}

}
