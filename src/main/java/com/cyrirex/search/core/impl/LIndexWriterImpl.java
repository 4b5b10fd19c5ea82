/*
 * Holds one Lucene IndexWriter on an index directory and turns each LDocument's parts into typed
 * Lucene fields, which it uses to add, replace or delete documents. After each change it either
 * commits straight away or adds one to a pending counter, which waitCommitTotal reports and
 * commit() lowers. The writer, directory and analyzer are opened together in the constructor and
 * released together by close().
 */
package com.cyrirex.search.core.impl;

import com.cyrirex.search.core.LIndexWriter;
import com.cyrirex.search.doc.LDocument;
import com.cyrirex.search.doc.LPart;
import com.cyrirex.search.lenum.LFieldType;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.DoubleField;
import org.apache.lucene.document.Field;
import org.apache.lucene.document.FloatField;
import org.apache.lucene.document.IntField;
import org.apache.lucene.document.LongField;
import org.apache.lucene.document.StringField;
import org.apache.lucene.document.TextField;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.index.Term;
import org.apache.lucene.store.FSDirectory;
import org.apache.lucene.util.Version;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.wltea.analyzer.lucene.IKAnalyzer;

/**
 * 索引生成器类
 *  
 */
public class LIndexWriterImpl implements LIndexWriter {
    private static Logger          logger       = LoggerFactory
                                                    .getLogger(LIndexWriterImpl.class);
    
    private Analyzer               analyzer     = null;
    private IndexWriter            indexWriter  = null; 
    private FSDirectory            directory    = null;
    
    private String                 indexPath    = null;
    
    //待提交的文档数
    private AtomicInteger waitCommit = new AtomicInteger();
    
    //构造函数
    public LIndexWriterImpl(String indexPath) throws IOException {
    	this.indexPath = indexPath;
        directory = FSDirectory.open(new File(indexPath));
        analyzer = new IKAnalyzer();
        // IndexWriter takes the directory's write lock, so only one writer per index path can be
        // open at a time. If that fails, the directory and analyzer opened above are released.
        try {
            indexWriter = new IndexWriter(directory, new IndexWriterConfig(Version.LUCENE_42, analyzer));
        } catch (IOException e) {
            directory.close();
            analyzer.close();
            throw e;
        }
    }
    
    
    @Override
    public String getIndexPath() {
    	return this.indexPath;
    }
    
    
    /**
     * 增加索引
     * LDocument
     * boolean
     */
    @Override
    public void addIndex(LDocument ldoc,boolean autoCommit) throws Exception {
        
        Document doc = new Document();
        
        for(LPart part : ldoc.getParts()){
            // Each part becomes one field, in part order; a field type that cannot be built
            // throws, and the document is then not added.
            doc.add(getField(part.getFieldType(), part.getFieldName(), part.getContent(), part.getStore()));
        }
        indexWriter.addDocument(doc);
        commitOrCount(autoCommit);
        
    }
    
    //获取域    	//字段值          //字段域类型	
    private Field getField(LFieldType fieldType,String name,String value,Field.Store store) throws Exception{
        
    	// Numeric types parse the content string, so "42" with INT becomes IntField 42, while
    	// non-numeric text throws NumberFormatException; TEXT is split into tokens by the
    	// analyzer, and STRING is indexed as one token.
    	switch(fieldType){
    	case TEXT :
    		return new TextField(name, value, store);
    	case STRING :
    		return new StringField(name, value, store);
    	case LONG :
    		return new LongField(name, Long.parseLong(value),store);
    	case INT :
    		return new IntField(name, Integer.parseInt(value),store);
    	case FLOAT :
    		return new FloatField(name, Float.parseFloat(value),store);
    	case DOUBLE :
    		return new DoubleField(name, Double.parseDouble(value),store);
		default :
			throw new Exception("当前域类型：["+fieldType+"] 未被支持!!!");
    	}
    }
    
    /**
     * 增加索引
     * LDocument
     * boolean
     */
    public void addIndex(LDocument ldoc) throws Exception {
        // Convenience overload that always commits straight away.
        addIndex(ldoc, true);
    }
    
    /* 
     * 释放资源
     */
    @Override
    public void close() {
        try {
            // In this Lucene version, closing the IndexWriter also commits pending changes, but
            // the waitCommit counter is left as it is.
            if(indexWriter!=null) indexWriter.close();
            if(directory!=null) directory.close();
            if(analyzer!=null) analyzer.close();
        } catch (Exception e) {
            logger.error("WriteOperator 释放资源发生异常 ： "+e.toString());
        }

    }

	@Override
	public long getTotalDocNum() {
		// Asks the writer rather than a reader, so documents buffered since the last commit are
		// included.
		return indexWriter.numDocs();
	}
	
	/**
	 * 根据键值更新索引
	 */
	@Override
	public void updateIndex(String delKey, String delValue, LDocument ldoc,
			boolean commit) throws Exception {
		
		// The term must equal an indexed token exactly, so the key field should be indexed as a
		// STRING field.
		Term delTerm = new Term(delKey,delValue);
		Document doc = new Document();
        
        for(LPart part : ldoc.getParts()){
            doc.add(getField(part.getFieldType(), part.getFieldName(), part.getContent(), part.getStore()));
        }
		// updateDocument deletes every document containing delTerm and then adds the new one as a
		// single operation.
		indexWriter.updateDocument(delTerm, doc,analyzer);
		commitOrCount(commit);
	}
	

	/**
	 * 根据键值删除索引
	 */
	@Override
	public void deleteIndex(String delKey, String delValue, boolean autoCommit) throws Exception {

		Term delTerm = new Term(delKey,delValue);
		// Deletes every document holding this exact term, which may be none or several.
		indexWriter.deleteDocuments(delTerm);
		commitOrCount(autoCommit);
	}
	
	@Override
	public void commit() throws Exception {
		// 只减去提交前读到的待提交数，其他线程在此期间的增加仍计为待提交
		int pending = this.waitCommit.get();
		this.indexWriter.commit();
		// With 5 pending read before the commit and 1 more added by another thread during it, the
		// counter goes from 6 to 1 afterwards.
		this.waitCommit.addAndGet(-pending);
	}

	/**
	 * Commit makes this change and all earlier uncommitted changes durable and visible to newly
	 * opened readers. Without autoCommit the change only counts as pending.
	 */
	private void commitOrCount(boolean autoCommit) throws Exception {
		// Every change goes through here, so the counter rises by one per add, update or delete,
		// whether or not that change matched any documents.
		if(autoCommit){
			commit();
		}else{
			this.waitCommit.addAndGet(1);
		}
	}

	@Override
	public int waitCommitTotal() {
		// A snapshot that other threads may change as soon as it is read.
		return this.waitCommit.get();
	}

}
