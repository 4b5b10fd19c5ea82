/*
 * Two-valued flag; SingleQueryCondition defaults its sortAble setting to NO.
 */
package com.cyrirex.search.lenum;

public enum SortAble
{
    
    //是否可以被排序
    YES, NO;
}
