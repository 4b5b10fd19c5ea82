package com.cyrirex.search.collector;

import java.util.List;

import org.apache.lucene.search.Collector;

/**
 * Lucene Collector that also reports the collected page of doc numbers and the result total.
 */
public abstract class ICollector extends Collector{

	/**
	 * 从分页开始位置开始至分页结束  , 结果集中全部的数据
	 * @return
	 */
	public abstract List<Integer> getDocNums();
	
	/**
	 * 获得结果集的真实大小。 比如某一条件搜索  1-100 结果集。    当前用户查询 10-20  .  调用次方法之后如果有命中  .返回 10-20 .
	 * 如果没有命中    , 返回最后一个命中的文档数量. 比如  5-8 .
	 * 如果没有命中返回空    返回 0 .
	 * @return  
	 */
	public abstract int getDataTotal() ;

}
