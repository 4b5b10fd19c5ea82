/*
 * Two-valued flag; both query condition classes default it to NO.
 */
package com.cyrirex.search.lenum;

public enum HighAccuracy {
	// 是否为高精度存储方式。
	YES, NO;
}
