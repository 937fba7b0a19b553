/*
 * Passes only a value exactly equal to the one given at construction, case-sensitively; a null
 * input fails.
 */
package com.ca.pam.extensions.core.util;

public class FieldValidator implements Validator {
    private String fieldValue;

    public FieldValidator(String value) {
      fieldValue = value;
    }

    @Override
    public boolean compareData(String value) {
        return fieldValue.equals(value);
    }

    @Override
    public String getName() {
        return this.getClass().getSimpleName();
    }
}
