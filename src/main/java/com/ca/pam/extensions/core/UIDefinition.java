package com.ca.pam.extensions.core;

import java.util.List;

/**
 * tabs is null when the JSON has none, which makes getMasterAccountField throw.
 */
public class UIDefinition {
	private List<Tab> tabs;

	/**
	 * @return the tabs
	 */
	public List<Tab> gettabs() {
		return tabs;
	}

	/**
	 * @param tabs the tabs to set
	 */
	public void setTabs(List<Tab> tabs) {
		this.tabs = tabs;
	}
}
