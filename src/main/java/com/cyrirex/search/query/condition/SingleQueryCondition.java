/*
 * Describes one search criterion: a field name, type and string value, or a numeric range set
 * through one of the rangeQuery overloads. Each overload checks both bounds for null, stores them
 * boxed as Object and records their RangeType. Readers of getMinNumber and getMaxNumber must
 * therefore cast according to getRangeType. Highlight, sortAble, sortType and highAccuracy are
 * plain settings with defaults NO, NO, INCR and NO.
 */
package com.cyrirex.search.query.condition;

import com.cyrirex.search.lenum.HighAccuracy;
import com.cyrirex.search.lenum.Highlight;
import com.cyrirex.search.lenum.LFieldType;
import com.cyrirex.search.lenum.RangeType;
import com.cyrirex.search.lenum.SortAble;
import com.cyrirex.search.lenum.SortType;

/**
 * 单一 条件查询类 .
 * 
 * 
 */
public class SingleQueryCondition {
	private Highlight highlight = Highlight.NO;

	public Object getMinNumber() {
		return minNumber;
	}

	public Object getMaxNumber() {
		return maxNumber;
	}

	public boolean isMinInclusive() {
		return minInclusive;
	}

	public boolean isMaxInclusive() {
		return maxInclusive;
	}

	/**
	 * 检索域的名字 .
	 */
	private String fieldName;
	/**
	 * 检索域的值 .
	 */
	private String fieldValue;

	private Object minNumber;

	private Object maxNumber;

	/**
	 * False by default; only a rangeQuery call sets these two flags.
	 */
	private boolean minInclusive;

	private boolean maxInclusive;

	/**
	 * Throws IllegalArgumentException if either bound is null, before any field changes; otherwise
	 * it overwrites all five range fields. For example, rangeQuery(1L, 10L, true, false) leaves
	 * minNumber as Long 1, maxNumber as Long 10, minInclusive true, maxInclusive false and
	 * rangeType LONG.
	 */
	public void rangeQuery(Long min, Long max, boolean minInclusive,
			boolean maxInclusive) {

		if (min == null || max == null) {
			throw new IllegalArgumentException("检索范围不允许出现 null 类型的参数 . ");
		}
		this.minNumber = min;
		this.maxNumber = max;
		this.minInclusive = minInclusive;
		this.maxInclusive = maxInclusive;
		this.rangeType = RangeType.LONG;
	}

	/**
	 * Does the same checks and stores as the Long overload but tags the bounds as INT; a later
	 * rangeQuery call of any type replaces them.
	 */
	public void rangeQuery(Integer min, Integer max, boolean minInclusive,
			boolean maxInclusive) {
		if (min == null || max == null) {
			throw new IllegalArgumentException("检索范围不允许出现 null 类型的参数 . ");
		}
		this.minNumber = min;
		this.maxNumber = max;
		this.minInclusive = minInclusive;
		this.maxInclusive = maxInclusive;
		this.rangeType = RangeType.INT;
	}

	public void rangeQuery(Float min, Float max, boolean minInclusive,
			boolean maxInclusive) {
		if (min == null || max == null) {
			throw new IllegalArgumentException("检索范围不允许出现 null 类型的参数 . ");
		}
		this.minNumber = min;
		this.maxNumber = max;
		this.minInclusive = minInclusive;
		this.maxInclusive = maxInclusive;
		this.rangeType = RangeType.FLOAT;
	}

	public void rangeQuery(Double min, Double max, boolean minInclusive,
			boolean maxInclusive) {
		if (min == null || max == null) {
			throw new IllegalArgumentException("检索范围不允许出现 null 类型的参数 . ");
		}
		this.minNumber = min;
		this.maxNumber = max;
		this.minInclusive = minInclusive;
		this.maxInclusive = maxInclusive;
		this.rangeType = RangeType.DOUBLE;
	}

	/**
	 * Stays null until a rangeQuery overload succeeds, so null means no range has been set.
	 */
	private RangeType rangeType = null;

	public RangeType getRangeType() {
		return rangeType;
	}

	/**
	 * Filed类型.
	 */
	private LFieldType fieldType;

	/**
	 * Null until setFieldType is called; no default type is assigned.
	 */
	public LFieldType getFieldType() {
		return fieldType;
	}

	public void setFieldType(LFieldType fieldType) {
		this.fieldType = fieldType;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getFieldValue() {
		return fieldValue;
	}

	public void setFieldValue(String fieldValue) {
		this.fieldValue = fieldValue;
	}

	public Highlight getHighlight() {
		return highlight;
	}

	public void setHighlight(Highlight highlight) {
		this.highlight = highlight;
	}

	public SortAble getSortAble() {
		return sortAble;
	}

	public void setSortAble(SortAble sortAble) {
		this.sortAble = sortAble;
	}

	/**
	 * 是否排序 .
	 */
	private SortAble sortAble = SortAble.NO;

	public SortType getSortType() {
		return sortType;
	}

	public void setSortType(SortType sortType) {
		this.sortType = sortType;
	}

	private SortType sortType = SortType.INCR;

	/**
	 * 是否激活高精度计算。
	 */
	private HighAccuracy highAccuracy = HighAccuracy.NO;

	public HighAccuracy getHighAccuracy() {
		return highAccuracy;
	}

	public void setHighAccuracy(HighAccuracy highAccuracy) {
		this.highAccuracy = highAccuracy;
	}
}
