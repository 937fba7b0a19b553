/*
 * Checks a field value against the fixed set of choices for a combo box. The constructor reads a
 * JSON array of objects and puts each one's "value" string into a set. It throws
 * IllegalArgumentException on an empty array, a duplicate value or any JSON error, so a built
 * instance always holds at least one distinct choice. compareData then tests membership in that
 * set.
 */
package com.ca.pam.extensions.core.util;

import com.ca.pam.extensions.core.model.LoggerWrapper;

import java.util.HashSet;
import java.util.Set;
import java.util.logging.Logger;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class ComboBoxValidator implements Validator {
    private static final Logger LOGGER = Logger.getLogger(ComboBoxValidator.class.getName());
    private LoggerWrapper logger = new LoggerWrapper();
    /**
     * Filled only by the constructor. Membership is exact and case-sensitive, so "a" fails when
     * the choice is "A".
     */
    Set<String> validValues = new HashSet<String>();
    String message = "";
    String logMessage = "";

    /**
     * Package-private, so only code in this package builds it. Example: for
     * [{"value":"A"},{"value":"A"}] the first "A" is added, then the second add returns false and
     * the constructor throws.
     */
    ComboBoxValidator(JSONArray comboBoxValues) {
        JSONObject valueEntry = null;
        String value = null;

        if (comboBoxValues.length() == 0) {
            throw new IllegalArgumentException("Error Processing Combo Box Values: No values");
        }
        for (int i = 0; i < comboBoxValues.length(); i++) {
            try {
                valueEntry = comboBoxValues.getJSONObject(i);
                value = valueEntry.getString("value");

                if (value == null) {
                    message = "Error Processing Box Values - missing 'value' field";
                    logMessage = logger.logMessage(message);
                    LOGGER.warning(logMessage);
                    throw new IllegalArgumentException(
                            "Error Processing Combo Box Values - missing 'value' field");
                }
                if (!validValues.add(value)) {
                    message = "Error Processing Combo Box Values - there are duplicate values";
                    logMessage = logger.logMessage(message);
                    LOGGER.warning(logMessage);
                    throw new IllegalArgumentException(
                            "Error Processing Combo Box Values - there are duplicate values");
                }
            } catch (JSONException e) {
                // A JSONException, such as an entry that isn't an object, is logged and rethrown
                // as IllegalArgumentException with its text appended, so callers see one exception
                // type for every bad input.
                message = "Error Processing Combo Box Values";
                logMessage = logger.logMessage(message);
                LOGGER.warning(logMessage);

                throw new IllegalArgumentException("Error Processing Combo Box Values"
                        + ": " + e.getMessage());
            }

        }

    }

    @Override
    public boolean compareData(String value) {
        boolean isValid = false;
        if (validValues.contains(value)) {
            isValid = true;
        }

        return isValid;
    }

    @Override
    public String getName() {
        return this.getClass().getSimpleName();
    }

}
