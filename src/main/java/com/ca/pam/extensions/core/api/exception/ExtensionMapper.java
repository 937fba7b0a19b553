/*
 * Turns an ExtensionException into an HTTP response whose body is an ExtensionResponse envelope
 * holding the exception's errors and a meta block. The status comes from the exception. When the
 * thread's request context asks for encryption, the envelope is written to JSON, encrypted with an
 * AES key taken from that context and sent as plain text instead.
 */
package com.ca.pam.extensions.core.api.exception;

import com.ca.pam.extensions.core.model.ExtensionResponse;
import com.ca.pam.extensions.core.model.LoggerWrapper;
import com.ca.pam.extensions.core.util.RequestContextHolder;
import com.ca.pam.extensions.tcfcryptoutil.util.ObfuscateTCF;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.security.Key;
import java.util.logging.Logger;

import javax.crypto.spec.SecretKeySpec;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

@Provider
public class ExtensionMapper implements ExceptionMapper<ExtensionException> {

    private static final Logger LOGGER = Logger.getLogger(ExtensionMapper.class.getName());
    @Override
    public Response toResponse(ExtensionException exep) {

        String message_ = LoggerWrapper.logMessage("Get the exception mapper for custom exception");
        LOGGER.fine(message_);
        // The envelope takes the exception's own errors list, not a copy of it.
        ExtensionResponse entityBuilder = new ExtensionResponse ();
        entityBuilder.setErrors(exep.getErrors());


        // A success that still has at least one error is reported as "partial". Otherwise meta
        // carries "true" or "false" from the flag.
        if (exep.isSuccess() && null !=exep.getErrors() && exep.getErrors().size()>0 ){
            entityBuilder.setMeta (entityBuilder.new MetaData (ExtensionResponse.SuccessTypes.PARTIAL));
        }else{
            entityBuilder.setMeta (entityBuilder.new MetaData (exep.isSuccess()));
        }

        // This response is returned only when encryption is off.
        Response response = Response.status(exep.getResponseStatus()).
                entity(entityBuilder).type(MediaType.APPLICATION_JSON).build();
        
        
        
        
        if (RequestContextHolder.getRequestContext().isEncryptResponse()){
            String encode = null;
            // The key bytes come from the per-request context that is bound to this thread.
            Key key_ =  new SecretKeySpec(RequestContextHolder.getRequestContext().getContentEncryptionKey(), "AES");
                   
            try {
                // The envelope is written to JSON text with Jackson, as for the plain response,
                // so it can be encrypted.
                String responseObj = new ObjectMapper().writeValueAsString(entityBuilder);
                message_ = LoggerWrapper.logMessage("Encrypt the payload");
                LOGGER.fine(message_);
                encode = ObfuscateTCF.encryptJSONPayload(responseObj, key_);               
                
            }catch (Exception err1){
                message_ = LoggerWrapper.logMessage("Error in encrypting the payload: "+err1.getMessage());
                LOGGER.severe(message_);
                
            }
            
            
            return Response.status(exep.getResponseStatus()).
               entity(encode).type(MediaType.TEXT_PLAIN).build();
            
        }
        //Otherwise send the JSON object
    	return response;

    }

}
