/*
 * Holds the per-request state of one call: its locale, request ID, context name, content
 * encryption key and whether the response should be encrypted. RequestContextHolder keeps one
 * instance per thread, and Messages reads the locale from it.
 */
package com.ca.pam.extensions.core.util;

import java.util.Locale;

public class RequestContext {

    private Locale requestLocale;
    private String requestID;
    private String contextName;
    /**
     * The array is stored and returned as given, not copied, so later changes by the caller show
     * through.
     */
    private byte[] contentEncryptionKey;
    private boolean encryptResponse = false;

    public String getRequestID() {
        return requestID;
    }

    public void setRequestID(String requestID) {
        this.requestID = requestID;
    }

    public Locale getRequestLocale() {
        return requestLocale;
    }

    public void setRequestLocale(Locale requestLocale) {
        this.requestLocale = requestLocale;
    }

    public String getContextName() {
        return contextName;
    }

    public void setContextName(String contextName) {
        this.contextName = contextName;
    }
    public byte[] getContentEncryptionKey() {
        return contentEncryptionKey;
    }
    
    public void setContentEncryptionKey(byte[] contentEncryptionKey) {
        this.contentEncryptionKey = contentEncryptionKey;
    }
    
    public boolean isEncryptResponse() {
        return encryptResponse;
    }

    public void setEncryptResponse(boolean encryptedResponse) {
        this.encryptResponse = encryptedResponse;
    }
    
   
}
