/*
 * Holds one error code and the message text built for it, as carried in error responses.
 */
package com.ca.pam.extensions.core.api.exception;

import com.ca.pam.extensions.core.util.Messages;

import java.text.MessageFormat;

public class ExtensionError {

    private String errorCode;
    private String errorMessage;

    /**
     * Call setErrorCode first, because the pattern is fetched by errorCode. For example, pattern
     * "{0} missing" with value "name" gives "name missing".
     */
    public void setErrorMessage(String... values) {

        errorMessage = MessageFormat.format(
                Messages.getMessage(errorCode), (Object[]) values);

    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;

    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

}
