/*
 * Looks up localized message text for a key, first in the framework resource bundle and then in
 * the target connector's bundle. Both bundle names are static and are set through init and initTC.
 * Until init is called, every lookup returns an empty string.
 */
package com.ca.pam.extensions.core.util;

import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Messages {
    private static final Logger LOGGER = Logger.getLogger(Messages.class.getName());
    
    private static String resourceBundleName = "";               // For framework context
    private static String tcResourceBundleName = "";    // For target connector context
    
    private Messages()  {
    }

    public static void init(String resourceBundle)  {
        resourceBundleName = resourceBundle;
    }

    public static void initTC(String tcResourceBundle)  {
        tcResourceBundleName = tcResourceBundle;
    }

    public static String getMessage(String messageKey) {
        String msg = "";
        ResourceBundle resourceBundle = null;
        
        if( resourceBundleName.isEmpty() )  {
            LOGGER.log(Level.INFO, "Framework Resource Bundle Name not defined");
            return msg;
        }

        // The locale comes from this thread's request context, so it must be set there before this
        // call. If the framework bundle can't be found, the MissingResourceException goes to the
        // caller, unlike the connector bundle case below.
        resourceBundle = ResourceBundle.getBundle(resourceBundleName, RequestContextHolder.getRequestContext().getRequestLocale());

        if (resourceBundle.containsKey(messageKey)) {
            msg = resourceBundle.getString(messageKey);
        } else {
            // The connector bundle is consulted only for keys the framework bundle lacks. If no
            // connector name is set, the empty string is returned.
            if( tcResourceBundleName.isEmpty() )  {
                LOGGER.log(Level.INFO, "Target Connector Resource Bundle Name not defined");
                return msg;
            }

            try {
                resourceBundle = ResourceBundle.getBundle( tcResourceBundleName, RequestContextHolder.getRequestContext().getRequestLocale());
                if (resourceBundle.containsKey(messageKey)) {
                    msg = resourceBundle.getString(messageKey);
                } else {
                    LOGGER.log(Level.INFO, "Message Key, '" + messageKey + "', does not have a message define in resource bundle");
                }
            } catch( MissingResourceException e ) {
                LOGGER.log(Level.INFO, "Target connector specific resource bundle does not exist: " + tcResourceBundleName);
            }
        }
        return msg;
    }
}
