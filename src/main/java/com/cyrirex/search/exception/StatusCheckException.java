/*
 * Checked exception for an operation done in the wrong state, such as searching a closed service;
 * it logs the titled message and its own stack trace when constructed.
 */
package com.cyrirex.search.exception;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StatusCheckException extends Exception {
	private static Logger log = LoggerFactory.getLogger(StatusCheckException.class);
	private static final String errorTitle = "-- tf8 search status check error --" ;
	private static final long serialVersionUID = -6672217194363210309L;


	public StatusCheckException(String error) {
		super(error);
		StringBuffer errorMsg = new StringBuffer(errorTitle);
		errorMsg.append("[").append(error).append("]");
		log.error(errorMsg.toString(), this);
    }

}
