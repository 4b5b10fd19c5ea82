/*
 * Builds a per-document ranking table from a Lucene IndexReader and hands it to the collectors
 * through static state. cache reads each document id below maxDoc and stores a CollectorEntry
 * holding a score, the userId, the docId and a top flag. getCachedEntry returns null until cache
 * has run once.
 */
package com.cyrirex.search.cache;

import com.cyrirex.search.entry.CollectorEntry;

import java.io.IOException;
import java.util.Date;

import org.apache.lucene.document.Document;
import org.apache.lucene.index.IndexReader;

public class CollectorDataCache {
	private static CollectorEntry[] entry = null;
	private static final int DAY = 24 * 60 * 60 * 1000;
	
	public static void cache(IndexReader reader) throws IOException {
		// The static field is replaced only after the loop fills every slot, so lookups keep using
		// the previous array during a rebuild.
		CollectorEntry[] entry = new CollectorEntry[reader.maxDoc()];
		for (int i = 0; i < entry.length; i++) {
			addDocument(entry, reader.document(i), i);
		}
		CollectorDataCache.entry = entry;
	}
	
	private static void addDocument(CollectorEntry[] entry, Document doc, int docId) {
		String hot = doc.getField("hot").stringValue();
		String putTop = doc.getField("putTop").stringValue();
		String created = doc.getField("created").stringValue();
		long userId = doc.getField("userId").numericValue().longValue();
		// Any putTop other than "0" marks a top entry, which is scored by topInTime instead of by
		// hotness.
		boolean isTop = !putTop.equals("0");
		long hotAvg = getHotValue(Integer.parseInt(hot), Long.parseLong(created));
		// set to cachedEntry
        if (isTop) {   // 先排置顶
        	String topInTime = doc.getField("topInTime").stringValue();
        	if (userId > 10000000000L) {   // 超级卖号特殊处理
        		entry[docId] = new CollectorEntry(Long.parseLong(topInTime) / 2, userId, docId, true);
        	} else {
        		entry[docId] = new CollectorEntry(Long.parseLong(topInTime), userId, docId, true);
        	}
        } else {
        	entry[docId] = new CollectorEntry(hotAvg, userId, docId, false);
        }
	}
	
    private static long getHotValue(int hot, long created) {
	   // Integer division over whole days and then weeks: a document created 20 days ago gives t =
	   // 2, so hot 100 scores 50.
	   long t = (new Date().getTime() - created) / DAY;   // 保留天数
	   t = t / 7;   // 获取周数
	   // Under 7 days the week count is 0, so it is raised to 1 to avoid dividing by zero.
	   t = (t == 0) ? 1 : t;
	   return hot / t;
    }
	
	public static CollectorEntry getCachedEntry(int docId) {
		if (entry == null) {
			return null;
		}
		return entry[docId];
	}
}
