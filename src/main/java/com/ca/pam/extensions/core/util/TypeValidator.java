/*
 * Checks that a value fits a declared field type. isValidType tests a type name case-insensitively
 * against the known list, and the constructor lowercases the name so the switch in compareData can
 * use lowercase labels. Text, password, radio and combobox accept anything, the number types need
 * an int, and checkbox needs true or false. Any unknown type fails.
 */
package com.ca.pam.extensions.core.util;

import java.util.logging.Level;
import java.util.logging.Logger;

public class TypeValidator implements Validator {
    private static final Logger LOGGER = Logger.getLogger(TypeValidator.class.getName());
    private String type = null;
    private static String[] validTypes = { "NUMBER", "TEXT", "TEXTAREA", "PASSWORD", "CHECKBOX", "RADIO", "COMBOBOX", "TARGETACCOUNT" };


    public static boolean isValidType(String dataType) {
        for (String strType : validTypes) {
            if (dataType.equalsIgnoreCase(strType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The type must not be null, since it is lowercased right away.
     */
    TypeValidator(String type) {
        this.type = type.toLowerCase();
    }

    @Override
    public boolean compareData(String attributeValue) {
        boolean isValid = false;
        switch (type) {
        case "targetaccount":
        case "number":
            if ((attributeValue != null) && (!attributeValue.isEmpty())) {
            try {
                // Integer.parseInt limits numbers to the int range, so "3000000000" fails. A
                // target account also needs at least 1000, so "999" fails and "1000" passes.
                int value = Integer.parseInt(attributeValue);
                isValid = true;
                if ("targetaccount".equals(type)
                        && (value < 1000)) {
                    isValid = false;
                }
            } catch (NumberFormatException e) {
                isValid = false;
            }

            } else {
                isValid = true;
            }
            break;

        case "text":
        case "textarea":
            // All string values are accepted.
            isValid = true;
            break;

        case "password":
            // All string values are accepted.
            isValid = true;
            break;

        case "checkbox":
            // Only "true" or "false" pass, in any case. Like the number types, a missing value
            // passes.
            if (attributeValue == null || attributeValue.equalsIgnoreCase("true")
                    || attributeValue.equalsIgnoreCase("false")) {
                isValid = true;
            } else {
                // An empty string also lands here, since it is not null and matches neither word.
                isValid = false;
            }
            break;

        case "radio":
            isValid = true;
            break;

        case "combobox":
            isValid = true;
            break;

        default:
            // The type is only logged; isValid stays false, so every value fails.
            LOGGER.log(Level.FINER, "Type: " + type + " is not a legal data type");
            break;
        }

        return isValid;
    }

    @Override
    public String getName() {
        return this.getClass().getSimpleName();
    }
}
