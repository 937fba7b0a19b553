package com.ca.pam.extensions.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Pojo to hold Target Account details.
 */
public class TargetAccount {
	private TargetApplication targetApplication;
	/**
	 * Starts empty so the single-key accessors work without setup. After
	 * setExtendedAttributes(null), both of them throw NullPointerException.
	 */
	@SuppressWarnings("PMD.UseConcurrentHashMap")
	private Map<String, String> extendedAttributes = new HashMap<String, String>();
	private String accessType;
	private boolean privileged;

	private String userName;
	private String password;
	private String oldPassword;
	private String oldUserName;
	private String cacheBehavior;
	private boolean cacheAllow;
	/**
	 * Remains 0 until set. The parser leaves it there when the request value is not an integer.
	 */
	private int cacheDuration;
	private boolean synchronize;

	/**
	 * Starts empty. The parser replaces it only when the request has master accounts.
	 */
	private Map<String, MasterAccount> masterAccMap = new HashMap<String, MasterAccount>();

	public TargetAccount() {
		// default constructor
	}

	/**
	 * @return the targetApplication
	 */
	public TargetApplication getTargetApplication() {
		return targetApplication;
	}

	/**
	 * @param targetApplication the targetApplication to set
	 */
	public void setTargetApplication(TargetApplication targetApplication) {
		this.targetApplication = targetApplication;
	}

	/**
	 * @return the extendedAttributes
	 */
	public Map<String, String> getExtendedAttributes() {
		return extendedAttributes;
	}

	/**
	 * @param extendedAttributes the extendedAttributes to set
	 */
	public void setExtendedAttributes(Map<String, String> extendedAttributes) {
		// Keeps the caller's map itself, so later changes on either side are shared.
		this.extendedAttributes = extendedAttributes;
	}

	/**
	 * Returns null for an absent key.
	 */
	public String getExtendedAttribute(String key) {
		return extendedAttributes.get(key);
	}

	public void setExtendedAttribute(String key, String value) {
		extendedAttributes.put(key, value);
	}

	/**
	 * @return the accessType
	 */
	public String getAccessType() {
		return accessType;
	}

	/**
	 * @param accessType the accessType to set
	 */
	public void setAccessType(String accessType) {
		this.accessType = accessType;
	}

	/**
	 * @return the privileged
	 */
	public boolean isPrivileged() {
		return privileged;
	}

	/**
	 * @param privileged the privileged to set
	 */
	public void setPrivileged(boolean privileged) {
		this.privileged = privileged;
	}

	/**
	 * @return the userName
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * @param userName the userName to set
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * @return the password
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * @param password the password to set
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * @return the oldPassword
	 */
	public String getOldPassword() {
		return oldPassword;
	}

	/**
	 * @param oldPassword the oldPassword to set
	 */
	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	/**
	 * @return the oldUserName
	 */
	public String getOldUserName() {
		return oldUserName;
	}

	/**
	 * @param oldUserName the oldUserName to set
	 */
	public void setOldUserName(String oldUserName) {
		this.oldUserName = oldUserName;
	}

	/**
	 * @return the cacheBehavior
	 */
	public String getCacheBehavior() {
		return cacheBehavior;
	}

	/**
	 * @param cacheBehavior the cacheBehavior to set
	 */
	public void setCacheBehavior(String cacheBehavior) {
		this.cacheBehavior = cacheBehavior;
	}

	/**
	 * @return the cacheAllow
	 */
	public boolean isCacheAllow() {
		return cacheAllow;
	}

	/**
	 * @param cacheAllow the cacheAllow to set
	 */
	public void setCacheAllow(boolean cacheAllow) {
		this.cacheAllow = cacheAllow;
	}

	/**
	 * @return the cacheDuration
	 */
	public int getCacheDuration() {
		return cacheDuration;
	}

	/**
	 * @param cacheDuration the cacheDuration to set
	 */
	public void setCacheDuration(int cacheDuration) {
		this.cacheDuration = cacheDuration;
	}

	/**
	 * @return the synchronize
	 */
	public boolean isSynchronize() {
		return synchronize;
	}

	/**
	 * @param synchronize the synchronize to set
	 */
	public void setSynchronize(boolean synchronize) {
		this.synchronize = synchronize;
	}

	public Map<String, MasterAccount> getMasterAccounts() {
		return masterAccMap;
	}

	/**
	 * Returns null when no master account exists under that field name.
	 */
	public MasterAccount getMasterAccount(String masterAccountFieldName) {
		return masterAccMap.get(masterAccountFieldName);
	}

	/**
	 * Replaces the map outright, so entries added earlier through setMasterAccount are dropped.
	 */
	public void setMasterAccounts(Map<String, MasterAccount> masterAccMap) {
		this.masterAccMap = masterAccMap;
	}

	public void setMasterAccount(String masterAccFieldName, MasterAccount masterAccount) {
		masterAccMap.put(masterAccFieldName, masterAccount);
	}
}
