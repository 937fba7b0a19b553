/*
 * Limits a value's length; a null or empty value always passes.
 */
package com.ca.pam.extensions.core.util;

public class TextLengthValidator implements Validator {
    private int maxLength = 0;
    
    /**
     * A length of zero or less leaves maxLength at 0, which means no limit. With length 5, "abcde"
     * passes and "abcdef" fails.
     */
    TextLengthValidator(int length) {
      if( length > 0 )  { 
          maxLength = length;
      }
    }

    @Override
    public boolean compareData(String value) {
        boolean isValid = false;

        if ((value != null) && (!value.isEmpty())) {
            if( maxLength == 0 ) {
                isValid = true;
            } else if( value.length() <= maxLength ) {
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
