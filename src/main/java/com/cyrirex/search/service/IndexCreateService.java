package com.cyrirex.search.service;

import com.cyrirex.search.doc.LDocument;

import java.util.List;

/**
 * 可以插入一个域   . 一个域 表示一个字段含义. 
 * 
 * 建索引 . 并 添加 关闭 . 等操作
 * 
 * 
 */
public interface IndexCreateService
{
    /**
     * 添加一个 document 加入索引库 .
     * @param doc
     * @throws Exception 
     */
    void addDocument(LDocument doc) throws Exception;

    /**
     *   添加 documents(集合列表) 加入索引库 .
     * @param docs
     * @throws Exception 
     */
    void addDocument(List<LDocument> docs) throws Exception;

    /**
     * 更新 .
     * @param idFieldName
     * @param idFieldValue
     * @param doc
     * @throws Exception
     */
    void updateDocument(String idFieldName , String idFieldValue ,LDocument doc) throws Exception;

    /**
     * 删除文档 . 如果idFieldValue 在idFieldName 中有多样值存在 . 则一起删除
     * @param idFieldName
     * @param idFieldValue
     * @throws Exception
     */
    void deleteDocument(String idFieldName , String idFieldValue) throws Exception;
    
    /**
     *  返回当前索引目录 下包含的文档个数.
     * @return
     */
    long getTotalDocNum();
    

    /**
     * 关闭
     * @throws Exception
     */
    void close() throws Exception;


    /**
     * 提交
     * @throws Exception
     */
    void commit() throws Exception;

}
