/*
 * When required, passes only a non-null, non-empty value; when not required, passes anything.
 */
package com.ca.pam.extensions.core.util;

public class RequiredValidator implements Validator {
    private boolean requiredField;

    /**
     * The Boolean is unboxed on assignment, so a null argument throws NullPointerException.
     */
    public RequiredValidator(Boolean required) {
        requiredField = required;
    }

    @Override
    public boolean compareData(String value) {
        boolean isValid = false;
        if (requiredField) {
            if ((value != null) && (!value.isEmpty())) {
                isValid = true;
            } else {
                isValid = false;
            }
        } else {
            isValid = true;
        }

        return isValid;
    }

    @Override
    public String getName() {
        return this.getClass().getSimpleName();
    }
}
