/*
 * Pairs the key under which an entry was found in "masterAccounts" with the TargetAccount parsed
 * for it. The user name and password getters read through to that account and return null until
 * one has been set.
 */
package com.ca.pam.extensions.core;

public class MasterAccount {
	String masterAccountFieldName = null;
	TargetAccount masterAccount = null;

	public MasterAccount() {

	}

	public MasterAccount(String masterAccountFieldName) {
		this.masterAccountFieldName = masterAccountFieldName;
	}

	public void setMasterAccountFieldName(String masterAccountFieldName) {
		this.masterAccountFieldName = masterAccountFieldName;
	}

	public String getMasterAccountFieldName() {
		return masterAccountFieldName;
	}

	public void setMasterAccount(TargetAccount masterAccount) {
		this.masterAccount = masterAccount;
	}

	public TargetAccount getAsTargetAccount() {
		return masterAccount;
	}

	public String getUserName() {
		String userName = null;
		if (masterAccount != null) {
			userName = masterAccount.getUserName();
		}
		return userName;
	}

	public String getPassword() {
		String password = null;
		if (masterAccount != null) {
			password = masterAccount.getPassword();
		}
		return password;
	}
}
