/*
 * Ranks hits by cached score like a top-by-score collector, but skips any hit whose userId is in
 * excludeUserIds. It also keeps at most one entry per userId: the one with the highest score.
 * NumberSort holds a userIds map from each userId to its index in docs, and each insert, shift and
 * eviction keeps that map in step. Here dataTotal is counted inside NumberSort, so it counts
 * accepted inserts rather than every hit.
 */
package com.cyrirex.search.collector;

import com.cyrirex.search.cache.CollectorDataCache;
import com.cyrirex.search.entry.CollectorEntry;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.lucene.index.AtomicReaderContext;
import org.apache.lucene.search.Scorer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UnRepeatUserIdCollector extends ICollector {
	private static Logger log = LoggerFactory.getLogger(UnRepeatUserIdCollector.class);
	private int page;
	private int pageSize;
	private int dataCount;     // 当前查询获取的docCount，只获取当前查询页之前的docCount
	private int dataTotal = 0; // 总数据数量
	private Set<Long> excludeUserIds;
	private NumberSort hotDoc;
	private int docBase = 0;
	
	public UnRepeatUserIdCollector(Set<Long> excludeUserIds, int page, int pageSize) {
		this.page = page;
		this.pageSize = pageSize;
		this.dataCount = page * pageSize;
		this.excludeUserIds = excludeUserIds;
		hotDoc = new NumberSort(this.dataCount);
	}
	
	public int getDataTotal() {
		return dataTotal;
	}
	
	public List<Integer> getDocNums() {
		List<Integer> docs = new LinkedList<Integer>();
		// docs is still empty here, so the limit is page*pageSize and the slice is the last
		// pageSize places of the queue.
		List<Integer> resultDocs = hotDoc.getDocs((page - 1) * pageSize, page * pageSize - docs.size());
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
		// Turns the segment-relative id into the top-level id that indexes the cache.
		doc += docBase;
		// 获取cache数据
		CollectorEntry entry = CollectorDataCache.getCachedEntry(doc);
		if (entry == null) {
			return ;
		}
		if (excludeUserIds != null && excludeUserIds.contains(entry.getUserId())) {    // 过滤掉已出现的卖家id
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
	
	
	/* 热度从大到小排序， 只接受不重复的userId*/
	
	class NumberSort {
		private CollectorEntry[] docs;
		private long maxScore = 0;
		private long minScore = 0;
		private int maxLength;
		
		private int queueLength = -1;
		/**
		 * Maps each userId in the queue to its current index in docs.
		 */
		private HashMap<Long, Integer> userIds = new HashMap<Long, Integer>();
		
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
			if (queueLength == -1) {
				docs[0] = entry;
				queueLength ++;
				dataTotal ++;
				userIds.put(entry.getUserId(), queueLength);
				return ;
			} else {
				
				boolean userIdContains = userIds.containsKey(entry.getUserId());
				if (userIdContains) {
					if (docs[userIds.get(entry.getUserId())].getScore() >= entry.getScore()) {    // userId已经存在，且当前值小于队列值，则直接返回
						return ;
					}
				}
				
				// A returning userId reaches this point only with a higher score, so its pit is at
				// or before its old index and cannot be -1.
				int pit = findRadishPit(entry.getScore(), 0, queueLength);
				if (pit == -1) {   // 放入数据最低热度小于当前队列最低热度，则直接返回
					return ;
				}
				
				// Counts every accepted insert, including a higher score that replaces a user's
				// earlier entry.
				dataTotal ++;
				if (!userIdContains) {    // 不存在
					if (queueLength == (maxLength - 1)) {    // 队列已满，队尾被挤出，其userId一并移除
						userIds.remove(docs[queueLength].getUserId());
					} else {
						queueLength ++;
					}
					wheel(entry, pit, queueLength);
				} else {    // 已存在
					// The shift stops at the user's old index, so the old entry is overwritten
					// rather than duplicated. For example, a user at index 3 with a new pit of 1
					// moves the entries at 1 and 2 to 2 and 3.
					int tail = userIds.get(entry.getUserId());
					wheel(entry, pit, tail);
				}
				
				// 更新userId：index
				userIds.put(entry.getUserId(), pit);
			}
		}
		
		/**
		 * With one queued score of 50 and room left, key 40 returns 1 and key 60 returns 0, so no
		 * special case for a single entry is needed.
		 */
		private int findRadishPit(long key, int start, int end) {   // 基于二分法的排序
			if (start == end) {                // 无法再筛选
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
					return (start + half);
				}
			}
		}
		
		/**
		 * Each moved entry's userId is pointed at its new index so that the map matches docs.
		 */
		private void wheel(CollectorEntry entry, int start, int end) {  // 移位
			for (int i = end; i > start; i --) {
				docs[i] = docs[i - 1];
				userIds.put(docs[i].getUserId(), i);   // 移位后更新userId：index
			}
			docs[start] = entry;
		}
	}
}
