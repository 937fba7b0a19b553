/*
 * Carries a list of errors, a success flag and the HTTP status that the mapper turns into the
 * response. Each constructor seeds the list with one error built from the given code.
 */
package com.ca.pam.extensions.core.api.exception;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

public class ExtensionException extends WebApplicationException {

    private static final long serialVersionUID = 957295787640304900L;

    /**
     * The mapper builds its response from this field, not from the 200 response handed to super.
     */
    private Response.Status http_status_code;
    private boolean _success;

    // Points at the actual list of errors. addErrorCode will send to this list
    private List<ExtensionError> _errors = new ArrayList<ExtensionError>();

    public ExtensionException(String errorCode, boolean success, String... values) {

        super(Response.Status.OK);

        addErrorCode(errorCode, values);

        _success = success;

        // Initialise with defaults and override in the status-taking constructor
        http_status_code = Response.Status.OK;

    }

       public ExtensionException(String errorCode, Response.Status errorStatus,
            boolean success, String... values) {

        // The delegated constructor sets the status to OK, so the override has to come after it.
        this(errorCode, success, values);

        http_status_code = errorStatus;

    }

    public void addErrorCode(String errorCode, String... values) {

        ExtensionError eError = new ExtensionError();
        eError.setErrorCode(errorCode);
        eError.setErrorMessage(values);
        this._errors.add(eError);

    }

    public void addErrors(List<ExtensionError> errorList) {
        this._errors.addAll(errorList);
    }

    public Response.Status getResponseStatus() {
        return this.http_status_code;
    }

    public void setResponseStatus(Response.Status http_status_code) {
        this.http_status_code = http_status_code;
    }

    /**
     * Returns the live list, so callers and the mapper share it.
     */
    public List<ExtensionError> getErrors() {
        return this._errors;
    }

    public boolean isSuccess() {
        return _success;
    }

    public void setSuccess(boolean success) {
        _success = success;
    }

    /**
     * ORs the flag in, so once true it stays true. For example, true and then false leaves true.
     */
    public void updateSuccess(boolean success) {
        _success |= success;
    }
}
