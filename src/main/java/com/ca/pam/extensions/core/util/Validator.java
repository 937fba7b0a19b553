package com.ca.pam.extensions.core.util;

/**
 * This interface shall be implemented for Validations
 *
 */
public interface Validator {

	/**
	 * The string value shall be compared against the Validator implemented and returns true/false
	 *  
	 * @param val string value to be validated against Validator
	 * @return true if values passed is valid according to Validator implemented
	 */
	boolean compareData(String val);
	
	
	/**
	 * The name of the Validator shall be returned as String
	 * 
	 * @return String name of the Validator implemented
	 */
	String getName();
}
