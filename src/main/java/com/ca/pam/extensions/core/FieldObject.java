package com.ca.pam.extensions.core;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

/**
 * Pojo to hold all the field details which are the metadata defined in
 * ui-definition.json
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)

public class FieldObject {
	/**
	 * Jackson strips get or set and lowercases the next letter, so gettype and setType both bind
	 * the key "type". minValue, maxLength and maxValue stay as the text written in the definition,
	 * and nothing here parses them.
	 */
	private String type;
	private String field;
	private String minValue;
	private String label;
	/**
	 * Stays false when the key is absent from the definition.
	 */
	private boolean required;
	private String maxLength;
	private String patternConstraint;
	private String patternConstraintMessage;
	private String value;
	private String maxValue;
	private List<Values> values;

	/**
	 * @return the type
	 */
	public String gettype() {
		return type;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @return the field
	 */
	public String getfield() {
		return field;
	}

	/**
	 * @param field the field to set
	 */
	public void setField(String field) {
		this.field = field;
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
	 * @return the required
	 */
	public boolean getrequired() {
		return required;
	}

	/**
	 * @param required the required to set
	 */
	public void setRequired(boolean required) {
		this.required = required;
	}

	/**
	 * @return the maxLength
	 */
	public String getmaxLength() {
		return maxLength;
	}

	/**
	 * @param maxLength the maxLength to set
	 */
	public void setMaxLength(String maxLength) {
		this.maxLength = maxLength;
	}

	/**
	 * @return the patternConstraint
	 */
	public String getpatternConstraint() {
		return patternConstraint;
	}

	/**
	 * @param patternConstraint the patternConstraint to set
	 */
	public void setPatternConstraint(String patternConstraint) {
		this.patternConstraint = patternConstraint;
	}

	/**
	 * @return the patternConstraintMessage
	 */
	public String getpatternConstraintMessage() {
		return patternConstraintMessage;
	}

	/**
	 * @param patternConstraintMessage the patternConstraintMessage to set
	 */
	public void setPatternConstraintMessage(String patternConstraintMessage) {
		this.patternConstraintMessage = patternConstraintMessage;
	}

	/**
	 * @return the value
	 */
	public String getvalue() {
		return value;
	}

	/**
	 * @param value the value to set
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * @return the minValue
	 */
	public String getMinValue() {
		return minValue;
	}

	/**
	 * @param minValue the minValue to set
	 */
	public void setMinValue(String minValue) {
		this.minValue = minValue;
	}

	/**
	 * @return the values
	 */
	public List<Values> getValues() {
		return values;
	}

	/**
	 * @param values the values to set
	 */
	public void setValues(List<Values> values) {
		this.values = values;
	}

	/**
	 * @return the maxValue
	 */
	public String getMaxValue() {
		return maxValue;
	}

	/**
	 * @param maxValue the maxValue to set
	 */
	public void setMaxValue(String maxValue) {
		this.maxValue = maxValue;
	}
}
