/*
 * Holds one UIDefinition for the application side, shaped the same as Account.
 */
package com.ca.pam.extensions.core;

public class Application {
	private UIDefinition uiDefinition;

	public UIDefinition getuiDefinition() {
		return uiDefinition;
	}

	public void setuiDefinition(UIDefinition uiDefinition) {
		this.uiDefinition = uiDefinition;
	}

}
