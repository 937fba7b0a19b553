/*
 * Checks a value against a regular expression. isValidPatternConstraint lets callers test that the
 * expression compiles before building a validator. A null or empty value, or a null or empty
 * pattern, always passes.
 */
package com.ca.pam.extensions.core.util;

import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class PatternConstraintValidator implements Validator {
    private static final Logger LOGGER = Logger.getLogger(PatternConstraintValidator.class.getName());
    private String patternConstraint = null;


    /**
     * A syntax error is logged and reported as false rather than thrown.
     */
    public static boolean isValidPatternConstraint(String constraint) {
        boolean isValid = false;

        try {
            Pattern.compile(constraint);
            isValid = true;
        } catch (PatternSyntaxException ex) {
            LOGGER.log(Level.WARNING, "Constraint: " + constraint + " is not a valid regular expression");
            isValid = false;
        }
        return isValid;
    }

    PatternConstraintValidator(String patternConstr) {
        patternConstraint = patternConstr;
    }

    @Override
    public boolean compareData(String value) {
        boolean isValid = false;

        if ((value != null) && (!value.isEmpty())) {
            if (( patternConstraint == null)  || (patternConstraint.isEmpty()) ) {
                isValid = true;
            } else if (value.matches(patternConstraint)) {
                isValid = true;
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
