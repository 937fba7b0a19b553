/*
 * Prefixes log messages with the current request's ID and context name, both read from the
 * thread's request context.
 */
package com.ca.pam.extensions.core.model;

import com.ca.pam.extensions.core.util.RequestContextHolder;

public class LoggerWrapper {
	
	public static String logMessage(String message){
		
		String requestId = RequestContextHolder.getRequestContext().getRequestID();
		String contextName = RequestContextHolder.getRequestContext().getContextName();
		
		StringBuffer messageToReturn = new StringBuffer();
		
		// A tag is skipped when its value is null, so the result is "[id] [ctx] msg", "[ctx] msg",
		// "[id] msg" or just "msg".
		if (requestId != null){
			messageToReturn.append("[");
			messageToReturn.append(requestId);
			messageToReturn.append("] ");
			if (contextName != null){
				messageToReturn.append("[");
				messageToReturn.append(contextName);
				messageToReturn.append("] ");
			}
			
			messageToReturn.append(message);
		}else{
			if (contextName != null){
				messageToReturn.append("[");
				messageToReturn.append(contextName);
				messageToReturn.append("] ");
			}
			
			messageToReturn.append(message);
		}
		
		return messageToReturn.toString();
	}

}
