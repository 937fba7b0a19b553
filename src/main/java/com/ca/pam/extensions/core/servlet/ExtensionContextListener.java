/*
 * Sets up shared services when the web application starts, in this order: message catalogues, UI
 * definitions, validation rules and local host info.
 */
package com.ca.pam.extensions.core.servlet;

import com.ca.pam.extensions.core.util.LocalHostInfo;
import com.ca.pam.extensions.core.util.Messages;
import com.ca.pam.extensions.core.util.UIDefinitionManager;
import com.ca.pam.extensions.core.util.ValidationManager;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.codehaus.jettison.json.JSONException;

/**
 * Application Lifecycle Listener
 */
public class ExtensionContextListener implements ServletContextListener {

    private final String EXTENSION_RESOURCE_FILE = "extension_messages";
    private static final Logger LOGGER = Logger.getLogger(ExtensionContextListener.class.getName());

    @Override
    public void contextInitialized(ServletContextEvent sce) {

        // An unset or empty init parameter falls back to the default catalogue name.
        String path = sce.getServletContext ().getInitParameter("extension_messages");
        String appName = sce.getServletContext().getServletContextName();
        // The servlet context name must be set, or toLowerCase fails. For example, "MyApp" gives
        // the catalogue name "myapp_messages".
        String appNameIdentifier = appName.toLowerCase() +"_messages";
        if (path != null && !"".equals(path)){
        	Messages.init(path);  
        	Messages.initTC(appNameIdentifier);
        }else{
        	Messages.init(EXTENSION_RESOURCE_FILE);    
            Messages.initTC(appNameIdentifier);    	
        }
        
        
        UIDefinitionManager.init ();


		try {
			ValidationManager.init ("/uiDefinitions.json");
		} catch (IOException | JSONException e){
			LOGGER.log(Level.SEVERE, "Error Initializing Validation Manager: " + e.getMessage());
		}

        // resolve the local host address and name
        LocalHostInfo.init ();
    }

    /**
     * Nothing is released on shutdown.
     */
    @Override
    public void contextDestroyed(ServletContextEvent sce) {
    }
}
