/*
 * Checks that LocaleLookup.getLocale takes the first Accept-Language value as a language tag, and
 * falls back to the JVM default locale when that header is absent.
 */
package com.ca.pam.extensions.core.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.ws.rs.core.HttpHeaders;

import org.junit.jupiter.api.Test;

class LocaleLookupTest {

	/**
	 * A dynamic proxy answers only getRequestHeader("Accept-Language") and returns null for every
	 * other call, so no JAX-RS runtime is needed.
	 */
	private static HttpHeaders acceptLanguage(List<String> values) {
		return (HttpHeaders) Proxy.newProxyInstance(HttpHeaders.class.getClassLoader(),
				new Class<?>[] { HttpHeaders.class },
				(proxy, method, args) -> "getRequestHeader".equals(method.getName())
						&& "Accept-Language".equals(args[0]) ? values : null);
	}

	@Test
	void takesTheFirstAcceptLanguageElseTheDefault() {
		assertEquals(Locale.forLanguageTag("fr-CA"), LocaleLookup.getLocale(acceptLanguage(Arrays.asList("fr-CA", "en"))));
		assertEquals(Locale.getDefault(), LocaleLookup.getLocale(acceptLanguage(null)));
	}
}
