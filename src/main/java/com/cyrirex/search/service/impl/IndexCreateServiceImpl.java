package com.cyrirex.search.service.impl;

import com.cyrirex.search.core.LIndexWriter;
import com.cyrirex.search.doc.LDocument;
import com.cyrirex.search.exception.ParamCheckException;
import com.cyrirex.search.exception.ServiceRuntimeException;
import com.cyrirex.search.service.IndexCreateService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 索引构建服务，单线程版本的。
 * 
 */
public class IndexCreateServiceImpl  implements IndexCreateService {
	private static Logger log = LoggerFactory.getLogger(IndexCreateServiceImpl.class);
	/**
	 * 调用手动 commit 操作的间隔 .
	 */
	private static final int COMMIT_SIZE = 10000 ;


	private LIndexWriter writer ;

	private boolean isClosed = false ;

	
	/**
	 * Closes any writer already held before taking the new one, so this service owns and closes
	 * whichever writer it holds. Synchronized with the watcher's check, so it never commits a
	 * writer that is being replaced.
	 */
	public synchronized void setWriter(LIndexWriter writer){
		if(isClosed){
			throw new ServiceRuntimeException("setWriter 操作无法执行，因为IndexCreateServiceImpl" +
					" 对象已经关闭，请重新创建此对象!");
		}
		if(this.writer != null){
			this.writer.close();
		}
		this.writer = writer;
	}


	/* (non-Javadoc)
	 * @see IndexCreateService#init()
	 */
	@Deprecated
	public void init() throws Exception {
	}

	
	/**
	 * 构造函数，启动一个新的线程用户监控当前 writer 时候需要进行自动commit
	 */
	public IndexCreateServiceImpl(){
		// A daemon thread, so it does not keep the JVM running if close is never called.
		watcherThread = new Thread(new IndexWriteWatcher());
		watcherThread.setDaemon(true);
		watcherThread.setName("IndexCreateServiceImpl.IndexWriteWatcher");
		watcherThread.start();
	}


	/* (non-Javadoc)
	 * @see IndexCreateService#addDocument(com.cyrirex.search.doc.LDocument)
	 */
	@Override
	public void addDocument(LDocument doc) throws Exception{
		if(isClosed){
			throw new ServiceRuntimeException("addDocument 操作无法执行，因为IndexCreateServiceImpl" +
					" 对象已经关闭，请重新创建此对象!");
		}
		// A null doc throws NullPointerException here; null or empty parts are rejected before
		// reaching the writer.
		if(doc.getParts() == null || doc.getParts().size() == 0){
			throw new ParamCheckException("LDocument 对象中未添加 LPart 属性 !");
		}
		writer.addIndex(doc, false);
	}

	@Override
	public void addDocument(List<LDocument> docs) throws Exception{
		if(isClosed){
			throw new ServiceRuntimeException("addDocument 操作无法执行，因为IndexCreateServiceImpl" +
					" 对象已经关闭，请重新创建此对象!");
		}
		// TODO 此处的List 参数的数量 , 应该不应该过大 , 否则?
		for(LDocument doc : docs){
			// Each element gets the single-document checks, so one bad document stops the loop
			// while earlier ones stay added.
			addDocument(doc) ;
		}
	}

	class IndexWriteWatcher implements Runnable{
		@Override
		public void run() {
			while(true) {
				try{
					// The thread starts in the constructor, before setWriter, so the writer may
					// still be null here. The lock keeps setWriter and close out during the check,
					// and a closed service's writer is not committed.
					synchronized(IndexCreateServiceImpl.this){
						if(writer != null && !isClosed){
							if(writer.waitCommitTotal() >= COMMIT_SIZE){
								StringBuffer msg = new StringBuffer();
								msg.append("当前writer发生一次commit , writer路径为 ：")
									.append(writer.getIndexPath());
								writer.commit();
								log.error(msg.toString());
							}
						}
					}
					// The sleep is outside the null check, so the loop waits even while no writer
					// is set.
					Thread.sleep(1000);
				}catch(InterruptedException e){
					// close() 中断此线程，结束监控
					return;
				}catch(Exception e){
					// Commit errors are logged and the loop continues, so one failed commit does
					// not end the watcher.
					log.error("索引提交发生异常" , e);
				}
			}
		}
		
	}
	private Thread watcherThread;
	/* (non-Javadoc)
	 * @see IndexCreateService#close()
	 */
	@Override
	public synchronized void close() throws Exception {
		// 与监控线程的检查互斥：等其 commit 结束后再关闭 writer
		isClosed = true ;
		if(writer != null){
			writer.close(); 
		}
		if (watcherThread != null && watcherThread.isAlive()) {
			watcherThread.interrupt();
		}
	}

	@Override
	public void commit() throws Exception {
		if(isClosed){
			throw new ServiceRuntimeException("commit操作无法执行，因为IndexCreateServiceImpl" +
					" 对象已经关闭，请重新创建此对象!");
		}
		if(writer != null){
			this.writer.commit();
		}
	}

	public long getTotalDocNum(){
		return this.writer.getTotalDocNum();
	}

	@Override
	public void updateDocument(String key, String value, LDocument doc) throws Exception {
		this.writer.updateIndex(key, value, doc ,false);
	}

	@Override
	public void deleteDocument(String key, String value) throws Exception {
		this.writer.deleteIndex(key, value , false);
	}
	
}
