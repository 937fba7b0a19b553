/*
 * Gathers the error code strings, each PAM-EF- followed by four digits, as constants. Fields in an
 * interface are implicitly public, static and final, so any class can refer to them, or implement
 * the interface to use the bare names.
 */
package com.ca.pam.extensions.core.util;

public interface MessageConstants {
    final String INVALID_DATA = "PAM-EF-0001"; 
    final String EMPTY_DATA = "PAM-EF-0002";
    final String CONNECTOR_NOT_REGISTERED = "PAM-EF-0003"; 
    final String REQUIRED_ATTRIBUTE_NOT_EXIST = "PAM-EF-0004"; 
    final String MISSING_ARGUMENTS = "PAM-EF-0005"; 
    final String INCORRECT_PASSWORD = "PAM-EF-0006"; 
    final String VALIDATE_FAILED = "PAM-EF-0007"; 
    final String UPDATE_FAILED = "PAM-EF-0008"; 
    final String CANNOT_RUN_PROGRAM = "PAM-EF-0009"; 
    final String CANNOT_RUN_COMMAND = "PAM-EF-0010"; 
    final String CONNECTOR_DEFINITIONS_NOT_EXIST = "PAM-EF-0011"; 
    final String INVALID_JSON = "PAM-EF-0012"; 
    final String SERVER_ERROR = "PAM-EF-0013";
    final String REQUEST_ATTRIBUTE_NOT_EXIST = "PAM-EF-0014";
    final String ENCRYPTION_ENABLED = "PAM-EF-0015";
    final String ENCRYPTION_DISABLED = "PAM-EF-0016";
    final String DECRYPTION_FAILED = "PAM-EF-0017";
    final String ENCRYPTION_FAILED = "PAM-EF-0018";
}
