/*
 * Checks a value against the set of allowed radio button values. The constructor reads a JSON
 * array of objects and adds each one's "value" string to a set. It throws IllegalArgumentException
 * for an empty array, a duplicate value or any JSON error, so a built instance always holds at
 * least one distinct value. compareData is then an exact, case-sensitive set lookup.
 */
package com.ca.pam.extensions.core.util;

import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class RadioValidator implements Validator {
    private static final Logger LOGGER = Logger.getLogger(RadioValidator.class.getName());
    Set<String> validValues = new HashSet<String>();

    RadioValidator(JSONArray radioValues) {
        JSONObject valueEntry = null;
        String value = null;
        
        if( radioValues.length() == 0 ) {
            throw new IllegalArgumentException( "Error Processing Radio Button Values: No values");         
        }
        for(int i=0; i < radioValues.length(); i++) {
            try {
                valueEntry = radioValues.getJSONObject(i);
                value = valueEntry.getString("value");                
                if (value == null) {
                    LOGGER.log(Level.WARNING, "Error Processing Radio Button Values - missing 'value' field");
                    throw new IllegalArgumentException( "Error Processing Radio Button Values - missing 'value' field");
                } 
                // Set.add returns false when the value is already present, which is how duplicates
                // are found: [{"value":"on"},{"value":"on"}] fails on the second entry.
                if( !validValues.add(value) )  {
                    LOGGER.log(Level.WARNING, "Error Processing Radio Button Values - there are duplicate values");
                    throw new IllegalArgumentException( "Error Processing Radio Button Values - there are duplicate values");
                }

            } catch( JSONException e ) {
                // Any JSON error is logged and rethrown as IllegalArgumentException carrying its
                // message.
                LOGGER.log(Level.WARNING, "Error Processing Radio Button Values" );
                throw new IllegalArgumentException( "Error Processing Radio Button Values: " + e.getMessage() );                
            }

        }
   
    }
    
    @Override public boolean compareData(String value) {
        boolean isValid = false;
        if( validValues.contains(value) )  {
            isValid = true;
        }
           
        return isValid;
    }

    @Override
    public String getName() {
        return this.getClass().getSimpleName();
    }

}
