/*
 * Declares no constants, so null is its only possible value.
 */
package com.cyrirex.search.lenum;

public enum FilterAble
{
    ;
}
