package com.ca.pam.extensions.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Pojo to hold Target Application details and the server it runs on.
 */
public class TargetApplication {
	private String name;
	private String type;
	/**
	 * Starts empty, as in TargetAccount, so the single-key accessors work without setup.
	 */
	@SuppressWarnings("PMD.UseConcurrentHashMap")
	private Map<String, String> extendedAttributes = new HashMap<String, String>();
	private TargetServer targetServer;

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @return the extendedAttributes
	 */
	public Map<String, String> getExtendedAttributes() {
		return extendedAttributes;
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
	 * @return the targetServer
	 */
	public TargetServer getTargetServer() {
		return targetServer;
	}

	/**
	 * @param targetServer the targetServer to set
	 */
	public void setTargetServer(TargetServer targetServer) {
		this.targetServer = targetServer;
	}
}
