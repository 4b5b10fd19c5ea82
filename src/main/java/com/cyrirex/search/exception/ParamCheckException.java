/*
 * Checked exception for a bad parameter, which logs itself at error level when it is constructed,
 * with a fixed title in front of the bracketed message.
 */
package com.cyrirex.search.exception;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 参数检查异常<br/>
 */
public class ParamCheckException extends Exception {	
	private static Logger log = LoggerFactory.getLogger(ParamCheckException.class);
	private static final String errorTitle = "-- tf8 search param check error --" ;
	private static final long serialVersionUID = -6672217194363210309L;


	public ParamCheckException(String error) {
		super(error);
		StringBuffer errorMsg = new StringBuffer(errorTitle);
		errorMsg.append("[").append(error).append("]");
		// The logging happens when the exception is built, not when it is thrown, so every
		// instance creates one log line with the stack trace, even if it is later caught and
		// dropped.
		log.error(errorMsg.toString(), this);
    }
	


}
