/*
 * Envelope for API replies: a meta object, a data object and a list of errors, serialised by
 * Jackson with null and empty parts left out. Errors are built from codes in the same way as in
 * the exception. MetaData records a success word together with the local host address and name.
 * Property names follow the underscore getters, giving "_errors", "_meta" and "_data".
 */
package com.ca.pam.extensions.core.model;

import com.ca.pam.extensions.core.api.exception.ExtensionError;
import com.ca.pam.extensions.core.util.LocalHostInfo;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.List;

@JsonInclude( value = JsonInclude.Include.NON_EMPTY )
public class ExtensionResponse {

    private Object _meta;
    private Object  _data;

    public static enum SuccessTypes {
        SUCCESS, PARTIAL, FAILURE
    };

    /**
     * The list starts empty, so a reply with no errors omits the field. setErrors replaces the
     * list reference.
     */
    private List <ExtensionError> _errors= new ArrayList <ExtensionError> ();

    public ExtensionResponse(){

    }

    public ExtensionResponse( String errorCode, String ... values ) {
        addErrorCode(errorCode, values);
    }

    public List<ExtensionError> get_errors() {
        return _errors;
    }

    public void setErrors(List <ExtensionError> errors) {
        this._errors = errors;
    }

    public Object get_meta() {
        return _meta;
    }

    public void setMeta(Object meta) {
        this._meta = meta;
    }

    public void setData(Object data) {
        this._data = data;
    }

    public Object get_data() {
        return _data;
    }


    public void addErrorCode( String errorCode, String ... values ) {

        ExtensionError eError =  new ExtensionError();
        eError.setErrorCode(errorCode);
        eError.setErrorMessage(values);
        this._errors.add(eError);

    }

    //////////////////META Data class
    public class MetaData {

        /**
         * Holds "true" or "false" from a boolean, or the lower-cased enum name from a SuccessTypes
         * value, so PARTIAL becomes "partial".
         */
        private String _success;
        private String _hostAddress;
        private String _hostName;

        /**
         * MetaData is a non-static inner class, so it is created through an outer instance, as in
         * entityBuilder.new MetaData(...). The host values are read when it is constructed.
         */
        public MetaData ( boolean status ){
            _success = Boolean.toString (status);
            _hostAddress = LocalHostInfo.getLocalIPAddress ();
            _hostName = LocalHostInfo.getLocalHostname();

        }

        public MetaData ( SuccessTypes status ){
            _success = status.toString ().toLowerCase();
            _hostAddress = LocalHostInfo.getLocalIPAddress ();
            _hostName = LocalHostInfo.getLocalHostname();
        }

        public String get_success() {
            return _success;
        }
        public void setSuccess( boolean success) {
            this._success = Boolean.toString (success);
        }

        public void setSuccess( SuccessTypes success) {
            this._success = success.toString().toLowerCase ();
        }

        public String get_hostAddress() {
            return _hostAddress;
        }
        public String get_hostName() {
            return _hostName;
        }

    }

    /**
     * An inner class that wraps a list of JsonSerializable connectors; it also needs an enclosing
     * instance to be created.
     */
    public class TargetConnectors{
        private List<JsonSerializable> target_connectors;

        public  TargetConnectors( List<JsonSerializable> connectors){
        	this.target_connectors=connectors;
        }

		public List<JsonSerializable> getTargetConnectors() {
			return target_connectors;
		}
    }
}
