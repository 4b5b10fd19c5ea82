package com.cyrirex.search.lenum;

/**
 * 索引单元 filed类型。
 * 
 * 
 */
public enum LFieldType {
	/**
	 * 作为字节型排序域
	 */
	BYTE_DOC_VALUES,
	/**
	 * 作为引用型字节排序域
	 */
	DEREF_BYTES_DOC_VALUES,
	/**
	 * 作为双精度型排序域
	 */
	DOUBLE_DOC_VALUES,
	/**
	 * 作为双精度型字段，可以建索引
	 */
	DOUBLE,
	/**
	 * 作为单精度型排序域
	 */
	FLOAT_DOC_VALUES,
	/**
	 * 作为单精度型字段，可以建索引
	 */
	FLOAT,
	/**
	 * 作为整型排序域
	 */
	INT_DOC_VALUES,
	/**
	 * 作为整型字段，可以建索引
	 */
	INT,

	/**
	 * 作为长整型排序域
	 */
	LONG_DOC_VALUES,
	/**
	 * 作为长整型字段，可以建索引
	 */
	LONG,
	/**
	 * 作为为打包压缩的长整型排序域
	 */
	PACKED_LONG_DOC_VALUES,

	/**
	 * 作为短整型排序域
	 */
	SHORT_DOC_VALUES,
	/**
	 * 作为短整型字节排序域
	 */
	SHORT_BYTE_DOC_VALUES,
	/**
	 * 作为短整型字段，可以建索引
	 */
	SHORT,
	/**
	 * 作为直接字节型的排序域
	 */
	STRAIGHT_BYTES_DOV_VALUES,
	/**
	 * 短字符串,直接作为一个原子进行存储,可以建索引
	 */
	STRING,
	/**
	 * 有索引的文本类型，该文本类型的域会经过分词然后建立索引
	 */
	TEXT;

}
