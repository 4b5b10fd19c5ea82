/*
 * Collects matching documents into a bounded list sorted by cached score, highest first, and
 * returns one page of doc ids. setNextReader stores each segment's docBase before that segment's
 * hits arrive. collect then looks each hit up in CollectorDataCache, which must already be filled,
 * counts it in dataTotal and passes the entry to NumberSort. NumberSort keeps only the first
 * page*pageSize places, inserting by binary search and shifting lower entries down. getDocNums
 * reads the last pageSize of those places.
 */
package com.cyrirex.search.collector;

import com.cyrirex.search.cache.CollectorDataCache;
import com.cyrirex.search.entry.CollectorEntry;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import org.apache.lucene.index.AtomicReaderContext;
import org.apache.lucene.search.Scorer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TopAndHotCollector extends ICollector {
	private static Logger log = LoggerFactory.getLogger(TopAndHotCollector.class);
	private int page;
	private int pageSize;
	private int dataCount;     // 当前查询获取的docCount，只获取当前查询页之前的docCount
	private int dataTotal = 0; // 总数据数量
	private NumberSort hotDoc;
	private int docBase = 0;
	
	public TopAndHotCollector(int page, int pageSize) {
		this.page = page;
		this.pageSize = pageSize;
		this.dataCount = page * pageSize;
		hotDoc = new NumberSort(this.dataCount);
	}
	
	public int getDataTotal() {
		return dataTotal;
	}
	
	public List<Integer> getDocNums() {
		List<Integer> docs = new LinkedList<Integer>();
		// Page 2 of size 10 reads indices 10 to 19: the array has 20 slots, so queueLength never
		// passes 19 even though the loop bound allows index 30.
		List<Integer> resultDocs = hotDoc.getDocs((page - 1) * pageSize, page * pageSize);
		if (resultDocs != null && resultDocs.size() > 0) {
			docs.addAll(resultDocs);
		}
		return docs;
	}

	@Override
	public void setScorer(Scorer scorer) throws IOException {
	}
	
	@Override
	public void collect(int doc) throws IOException {  // 循环调用
		// 获取cache数据
		CollectorEntry localEntry = CollectorDataCache.getCachedEntry(doc);
		if (localEntry == null) {
			return ;
		}
		// Segment-relative ids become top-level ids, which is how the cache array is indexed.
		doc += docBase;
		dataTotal ++;
		CollectorEntry entry = CollectorDataCache.getCachedEntry(doc);
		if (entry == null) {
			return ;
		}
		hotDoc.addDoc(entry);
	}

	@Override
	public void setNextReader(AtomicReaderContext context) throws IOException {
		docBase = context.docBase;
	}

	@Override
	public boolean acceptsDocsOutOfOrder() {
		return true;
	}
	
	
	/* 热度从大到小排序*/
	class NumberSort {
		/**
		 * Sorted descending by score from index 0; queueLength is the index of the last filled
		 * slot, or -1 when empty.
		 */
		private CollectorEntry[] docs;
		private long maxScore = 0;
		private long minScore = 0;
		private int maxLength;
		
		private int queueLength = -1;
		
		public int size() {
			return queueLength;
		}
		
		public NumberSort(int maxLength) {
			this.maxLength = maxLength;
			docs = new CollectorEntry[maxLength];
		}
		
		public List<Integer> getDocs(int start, int limit) {
			if (start > queueLength) {
				return null;
			}
			List<Integer> docList = new LinkedList<Integer>();
			// 按照从队列头到队列尾的顺序进行获取数据
			for (int i = start; i <= queueLength && i <= (limit + start); i++) {
				docList.add(docs[i].getDocId());
			}
			return docList;
		}
		
		public void addDoc(CollectorEntry entry) {
			linkEntry(entry);
			if (entry.getScore() > maxScore) {
				maxScore = entry.getScore();
			} else if (entry.getScore() < minScore) {
				minScore = entry.getScore();
			}
		}
		
		private void linkEntry(CollectorEntry entry) {
			// The first two entries are placed directly, the second only when the queue holds
			// two; an equal second score goes after the first.
			if (queueLength == -1) {
				docs[0] = entry;
				queueLength ++;
				return ;
			} else if (queueLength == 0 && maxLength > 1) {
				if (docs[0].getScore() >= entry.getScore()) {
					docs[1] = entry;
				} else {
					docs[1] = docs[0];
					docs[0] = entry;
				}
				queueLength ++;
				return ;
			} else {
				int pit = findRadishPit(entry.getScore(), 0, queueLength);
				if (pit == -1) {   // 放入数据最低热度小于当前队列最低热度，则直接返回
					return ;
				}
				// When the queue is full the tail index stays put, so the shift overwrites and
				// drops the lowest entry; otherwise the queue grows by one.
				int tail = queueLength == (maxLength - 1) ? queueLength : (++queueLength);
				wheel(entry, pit, tail);
			}
		}
		
		/**
		 * Returns the insertion index in the descending array, or end+1 to append when not full,
		 * or -1 when full and the key is not above the last score. With scores 90, 70, 50 and room
		 * left, key 60 narrows to index 2 and goes before 50, while key 40 returns 3.
		 */
		private int findRadishPit(long key, int start, int end) {   // 基于二分法的排序
			if (start == end) {                
				if (start == 0 && key >= docs[start].getScore()) {            //  如果队列大小为0，且需要比较的数据不小于当前数据，则直接插入
					return start;
				} else if (end == queueLength && end < (maxLength - 1) && key <= docs[end].getScore()) {  // 没有排满，且插入的数据是最低值，直接放在队尾
					return end + 1;
				} else if (end == (maxLength - 1) && key <= docs[end].getScore()) {  // 已经排满了，且该数小于队列的最低值
					return -1;
				} else {
					return start;
				}
			} else {
				int half = (end - start) / 2;
				if (key > docs[start + half].getScore()) {
					return findRadishPit(key, start, start + half);
				} else if (key < docs[start + half].getScore()) {
					return findRadishPit(key, start + half + 1, end);
				} else {
					// An equal score returns that slot, so the new entry lands before the equal
					// one.
					return (start + half);
				}
			}
		}
		
		/**
		 * Moves the entries at start..end-1 one place right, overwriting docs[end], then puts the
		 * entry at start.
		 */
		private void wheel(CollectorEntry entry, int start, int end) {  // 移位
			for (int i = end; i > start; i --) {
				docs[i] = docs[i - 1];
			}
			docs[start] = entry;
		}
	}
}
