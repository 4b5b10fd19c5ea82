/*
 * Unchecked exception for a service that cannot do an operation, such as one already closed; like
 * the checked variants, its constructor logs the titled message at error level.
 */
package com.cyrirex.search.exception;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 运行时异常<br/>
 */
public class ServiceRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 1838828580947101348L;
	private static final String errorTitle = "-- tf8 service runtime error --" ;
	private static Logger log = LoggerFactory.getLogger(ServiceRuntimeException.class);

	public ServiceRuntimeException(String error) {
		super(error);
		StringBuffer errorMsg = new StringBuffer(errorTitle);
		errorMsg.append("[").append(error).append("]");
		// Passing this as the throwable puts the stack trace of where the exception was built into
		// the log, before any caller has seen it.
		log.error(errorMsg.toString() , this);
	}
	
}
