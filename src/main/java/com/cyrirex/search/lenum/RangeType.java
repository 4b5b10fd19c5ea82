package com.cyrirex.search.lenum;

/**
 * 数字查询 . 目前有   Long    Int    Double   Float .
 *  范围查询类型使用。  
 * 
 * 
 */
public enum RangeType
{
    /**
     * Set by whichever rangeQuery overload matches the boxed argument type.
     */
    LONG, INT, DOUBLE, FLOAT;
}
