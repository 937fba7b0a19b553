package com.ca.pam.extensions.core;

import java.util.List;

/**
 * One tab of a UI definition. fields stays null when the JSON omits it.
 */
public class Tab {
	private String label;
	private String id;
	private List<FieldObject> fields;

	/**
	 * @return the fields
	 */
	public List<FieldObject> getfields() {
		return fields;
	}

	/**
	 * @param fields the fields to set
	 */
	public void setFields(List<FieldObject> fields) {
		this.fields = fields;
	}

	/**
	 * @return the label
	 */
	public String getlabel() {
		return label;
	}

	/**
	 * @param label the label to set
	 */
	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * @return the id
	 */
	public String getid() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}
}
