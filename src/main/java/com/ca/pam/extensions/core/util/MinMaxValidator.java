/*
 * Accepts a null or empty value, or one that parses as an int within the configured range;
 * non-numeric text fails.
 */
package com.ca.pam.extensions.core.util;

public class MinMaxValidator implements Validator {
    private int minValue;
    private int maxValue;

    public MinMaxValidator(int min, int max) {
        minValue = min;
        maxValue = max;
    }

    @Override
    public boolean compareData(String value) {
        boolean isValid = false;
        int actualValue = 0;

        if ((value != null) && (!value.isEmpty())) {
            try {
                actualValue = Integer.parseInt(value);
                // A max of zero or less means no upper limit. With min 1 and max 0, "5000" passes;
                // with max 10, "11" fails.
                if (maxValue > 0) {
                    if ((actualValue >= minValue) && (actualValue <= maxValue)) {
                        isValid = true;
                    }
                } else {
                    if (actualValue >= minValue) {
                        isValid = true;
                    }
                }
            } catch (NumberFormatException e) {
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
