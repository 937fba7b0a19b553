/*
 * Turns the first Accept-Language header value into a Locale, falling back to the JVM default.
 */
package com.ca.pam.extensions.core.util;

import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.core.HttpHeaders;

public class LocaleLookup {
    
    private static final Logger LOGGER = Logger.getLogger(LocaleLookup.class.getName());
    
    public static Locale getLocale(HttpHeaders headers) {
        String lang=null;
        Locale locale=Locale.getDefault();
        
        // If the header is missing or its value list is empty, this throws; the exception is
        // caught and the default locale is kept.
        try {
            lang = headers.getRequestHeader("Accept-Language").get(0);
            LOGGER.log(Level.FINE,"locale header Accept-Language:"+lang);
            locale=Locale.forLanguageTag(lang);
        } catch (Exception e) {
            // keep the default locale
        }
        
        return locale;
    }

}
