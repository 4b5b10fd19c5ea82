package com.cyrirex.search.lenum;

//某一个域的排序类型 . 当查询的时候根据 结果集中一个域.  进行 升序 降序的是使用。 
public enum SortType
{
    /**
     * 升序 排序
     */
    INCR,
    /**
     * 降序 排序
     */
    DESC;
}
