package com.ca.pam.extensions.core.servlet;

import com.ca.pam.extensions.core.util.RequestContext;
import com.ca.pam.extensions.core.util.RequestContextHolder;

import java.io.IOException;
import java.util.Locale;
import java.util.logging.Logger;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 
 * This filter is used to set the the request context and populate it with
 * the locale for that request ( which is set by the servlet container), and 
 * the request ID for that request ( if a header of X-Request-ID is set)
 *
 */
public class ExtensionsFilter implements Filter {

	@Override
	public void init(FilterConfig filterConfig) throws ServletException {
	
	}

	private static final Logger LOGGER = Logger.getLogger(ExtensionsFilter.class.getName());

	/**
	 * The purpose of this filter is to lift a value for X-Request-ID from the request ( if it is sent)
	 * 
	 * We also will leave this header present in all responses so the header value can also be reflected back in 
	 * any downstream components.
	 * 
	 */
	@Override
	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {

		// the request context is thread local. 
		// one thread = one request. and it will be filtered by this filter first.

		try {

			// The context is thread-local and is cleared in finally, so a pooled thread never
			// carries this request's ID, locale or context name into the next request.
			RequestContext context = RequestContextHolder.getRequestContext();

			// set the default locale
			Locale locale = Locale.US;

			String incomingRequestIdFromRequestIfSet = ((HttpServletRequest)request).getHeader("X-Request-ID");

			// we will not be generating a request ID - 
			// if one is not present then we will not be setting it in the 
			// RequestContext - we will leave that to the application itself to decide
			// if it wants to generate a unique ID based on the use case

			if ((incomingRequestIdFromRequestIfSet != null) && (!"".equals(incomingRequestIdFromRequestIfSet))) {
				// Only a non-empty header is stored; no ID is generated otherwise.
				context.setRequestID(incomingRequestIdFromRequestIfSet);
			}

			// Otherwise assume a locale is sent as part of the request
			locale = request.getLocale();

			// The Locale.US default is always replaced; the servlet API returns the
			// Accept-Language locale or the server default.
			context.setRequestLocale(locale);

			String contextName = request.getServletContext().getServletContextName();
			context.setContextName(contextName);

			// whatever is sent in on the request ( if its there ) will be sent in the reponse.
			((HttpServletResponse)response).setHeader("X-Request-ID", incomingRequestIdFromRequestIfSet);

			chain.doFilter(request, response);

		} finally {
			RequestContextHolder.clear();  		// thread local variable
		}
	}

	@Override
	public void destroy() {
		RequestContextHolder.clear(); 		// thread local variable
	}
}
