/*
 * Holds one UIDefinition, filled by Jackson from the account UI definition text.
 */
package com.ca.pam.extensions.core;

public class Account {
	private UIDefinition uiDefinition;

	public UIDefinition getuiDefinition() {
		return uiDefinition;
	}

	public void setuiDefinition(UIDefinition uiDefinition) {
		this.uiDefinition = uiDefinition;
	}

}
