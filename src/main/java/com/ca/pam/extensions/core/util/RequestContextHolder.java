/*
 * Gives each thread its own RequestContext, created on first access.
 */
package com.ca.pam.extensions.core.util;

public class RequestContextHolder {

    private final static ThreadLocal<RequestContext> threadLocalRequestContext
            = new ThreadLocal<RequestContext>() {
                @Override
                protected RequestContext initialValue() {
                    return new RequestContext();
                }
            };

    public static RequestContext getRequestContext() {
        return threadLocalRequestContext.get();
    }

    /**
     * After removal, the next get on this thread builds a fresh empty context, so a reused thread
     * doesn't carry over an earlier request's data.
     */
    public static void clear() {
        threadLocalRequestContext.remove();
    }
}
