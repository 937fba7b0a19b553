/*
 * Groups the account and application UI definitions with locale data into one Jackson-mapped
 * object. NON_EMPTY leaves null members out of the written JSON, and unknown properties in input
 * are ignored.
 */
package com.ca.pam.extensions.core;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JsonIgnoreProperties(ignoreUnknown = true)
public class UIDefinitionResponse {
	private Account account;
	private Application application;
	private Locale locale;

	public void setAccount(Account account) {
		this.account = account;
	}

	public Account getaccount() {
		return account;
	}

	public void setApplication(Application application) {
		this.application = application;
	}

	public Application getapplication() {
		return application;
	}

	/**
	 * @return the locale
	 */
	public Locale getLocale() {
		return locale;
	}

	/**
	 * @param locale the locale to set
	 */
	public void setLocale(Locale locale) {
		this.locale = locale;
	}

}
