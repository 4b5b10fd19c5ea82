/*
 * Two-valued flag; SingleQueryCondition defaults its highlight setting to NO.
 */
package com.cyrirex.search.lenum;

public enum Highlight {
	/**
	 * 是否要被高亮.<br>
	 */
		YES,NO;
}
