/*
 * Holds a map of string maps; on serialization @JsonAnyGetter writes each outer key as a direct
 * property of this object, with its inner map as the value.
 */
package com.ca.pam.extensions.core;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Locale {
	private Map<String, Map<String, String>> locale;

	@JsonAnyGetter
	public Map<String, Map<String, String>> getLocaleMap() {
		return locale;
	}

	public void setLocaleMap(Map<String, Map<String, String>> locale) {
		this.locale = locale;
	}
}
