/*
 * Builds a compound query as two lists kept in step: each must, should or mustNot call appends a
 * SingleQueryCondition to condition and the matching Lucene BooleanClause.Occur to logic, so the
 * occur for condition i sits at logic index i. Those calls return this and can be chained. Sort
 * conditions go to a separate list that has no occur entries. A high-accuracy flag, default NO, is
 * carried alongside.
 */
package com.cyrirex.search.query.condition;

import com.cyrirex.search.lenum.HighAccuracy;

import java.util.LinkedList;

import org.apache.lucene.search.BooleanClause;

/**
 * 多条件查询.
 * 
 * 
 */
public class MultipleQueryCondition {
	// 是否激活高精度计算。
	private HighAccuracy highAccuracy = HighAccuracy.NO;
	/**
	 * Read by index together with logic; getConditionSize reports the size of this list.
	 */
	private LinkedList<SingleQueryCondition> condition = new LinkedList<SingleQueryCondition>();
	private LinkedList<SingleQueryCondition> sortCondition = new LinkedList<SingleQueryCondition>();

	public int getConditionSize() {
		return this.condition.size();
	}

	public LinkedList<SingleQueryCondition> getSortCondition() {
		return sortCondition;
	}

	/**
	 * Returns the live sort list rather than this, so it cannot be chained like must or should.
	 */
	public LinkedList<SingleQueryCondition> addSortCondition(
			SingleQueryCondition condition) {
		this.sortCondition.add(condition);
		return sortCondition;

	}

	public LinkedList<SingleQueryCondition> getCondition() {
		return condition;
	}

	private LinkedList<BooleanClause.Occur> logic = new LinkedList<BooleanClause.Occur>();

	public LinkedList<BooleanClause.Occur> getLogic() {
		return logic;
	}

	/**
	 * The new list must hold one entry per condition, in the same order, to keep the index pairing
	 * with getCondition.
	 */
	public void setLogic(LinkedList<BooleanClause.Occur> logic) {
		this.logic = logic;
	}

	/**
	 * 交
	 * 
	 * @param condition
	 * @return
	 */
	public MultipleQueryCondition must(SingleQueryCondition condition) {
		this.condition.add(condition);
		this.logic.add(BooleanClause.Occur.MUST);
		return this;
	}

	/**
	 * 并
	 * 
	 * @param condition
	 * @return
	 */
	public MultipleQueryCondition should(SingleQueryCondition condition) {
		this.condition.add(condition);
		this.logic.add(BooleanClause.Occur.SHOULD);
		return this;
	}

	/**
	 * 非
	 * 
	 * @param condition
	 * @return
	 */
	public MultipleQueryCondition mustNot(SingleQueryCondition condition) {
		this.condition.add(condition);
		this.logic.add(BooleanClause.Occur.MUST_NOT);
		return this;
	}

	public HighAccuracy getHighAccuracy() {
		return highAccuracy;
	}

	public void setHighAccuracy(HighAccuracy highAccuracy) {
		this.highAccuracy = highAccuracy;
	}
}
