/*
 * Validates and normalizes a user-entered name: parse trims the input and then checks length,
 * first character, character set and a reserved word in that order, throwing
 * IllegalUserDataException with a localized CECBundle message at the first failing check and
 * returning the trimmed text when all pass. format only trims for display.
 */
package com.ibm.hsc.common.util;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.ui.framework.DataFormatter;
import com.ibm.ui.framework.IllegalUserDataException;

import java.text.MessageFormat;

/**
 * This is a fairly tight constraint on a name
 */
public class ParanoidNameFormat extends DataFormatter {

    /**
     * Returns the trimmed text for display without validating it, so a value that format shows may
     * still fail parse.
     */
    public Object format(String value) {
        return value.trim();
    }

    public Object parse(String value) throws IllegalUserDataException {

        // Null or empty input is rejected with NAME_REQUIRED. The emptiness test runs after
        // trimming.
        if (value != null && !"".equals(value.trim())) {
                // Trimming first keeps leading and trailing blanks out of the length and character
                // checks; " ab " becomes "ab".
                value = value.trim();
            
                final int maxNameLength = 32;
                // Copies the trimmed name into an array so the checks below can index single
                // characters.
                char[] nameArray = new char[value.length()];
                value.getChars(0,value.length(),nameArray,0);
                
                StringBuffer buf = new StringBuffer();
                
                //Make sure that all characters are legal
                String validChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789_";
                // Legal characters are ASCII letters, digits and underscore only; spaces, hyphens,
                // dots and accented letters are all rejected by the scan below.
                char[] validCharsArray = new char[validChars.length()];
                validChars.getChars(0,validChars.length(),validCharsArray,0);
                
                //Make sure that the first character is an alpha char
                String validAlphaChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
                char[] validAlphaCharsArray = new char[validAlphaChars.length()];
                validAlphaChars.getChars(0,validAlphaChars.length(),validAlphaCharsArray,0);
                
                //Reject names longer than 20 characters
                if (nameArray.length > 20) {
                    // A 20-character name passes and a 21-character one fails; the message
                    // receives only the first character of the name as its argument.
                    MessageFormat mf = null;
                    try {
                        mf = new MessageFormat( HSCResourceBundleUtil.getMessage("CECBundle","NAME_TOO_LONG") );
                    } catch (Throwable x) {
                        System.err.println("Exception: " + x.toString());
                    }
                      String error = mf.format(new String[] {""+nameArray[0]}); 
                      throw new IllegalUserDataException(error);
                }
                
                //Make sure that the first character is an alpha character
                boolean validFirstChar = false;
                // Compares the first character against ASCII letters only, so "9abc" or "_abc"
                // fail here before the character scan runs.
                for (int i=0;i<validAlphaCharsArray.length;i++) {
                    if (validAlphaCharsArray[i] == nameArray[0])
                        validFirstChar = true;
                }
                if (validFirstChar == false) {
                    MessageFormat mf = null;
                    try {
                        mf = new MessageFormat( HSCResourceBundleUtil.getMessage("CECBundle","NAME_MUST_START_WITH_ALPHA") );
                    } catch (Throwable x) {
                        System.err.println("Exception: " + x.toString());
                    }
                      String error = mf.format(new String[] {""+nameArray[0]}); 
                      throw new IllegalUserDataException(error);
                }
                
                //Check for illegal characters
                for (int i=0;i<nameArray.length;i++) {
                    // Collects every illegal character, each followed by a space, rather than
                    // stopping at the first; "a.b-c" yields ". - " as the message argument, and a
                    // repeated character is listed each time it occurs.
                    char inputChar = nameArray[i];
                    boolean legalChar = false;
                    for (int j=0;j<validCharsArray.length;j++) {
                        if (validCharsArray[j] == inputChar)
                            legalChar = true;
                    }
                    if (legalChar == false) 
                        buf.append(inputChar).append(" ");
                }
                    
                
                
                
                if (buf.length() > 0) {
                    MessageFormat mf = null;
                    try {
                        mf = new MessageFormat( HSCResourceBundleUtil.getMessage("CECBundle","ILLEGAL_CHARACTER") );
                    } catch (Throwable x) {
                        System.err.println("Exception: " + x.toString());
                    }
                      String error = mf.format(new String[] {buf.toString()}); 
                      throw new IllegalUserDataException(error);
                    
                }              

                //"None" is not accepted as a name
                if ("None".equals(value)) {
                    MessageFormat mf = null;
                    try {
                        mf = new MessageFormat( HSCResourceBundleUtil.getMessage("CECBundle","ILLEGAL_NAME") );
                    } catch (Throwable x) {
                        System.err.println("Exception: " + x.toString());
                    }
                 
                      // The comparison is case-sensitive, so only the exact text "None" is
                      // rejected while "none" or "NONE" pass; the message argument is the first
                      // character, "N".
                      String error = mf.format(new String[] {nameArray[0]+""}); 
                      throw new IllegalUserDataException(error);
                 
                }
                    
            // Returns the trimmed String, not the raw input, so callers get the normalized name.
            return value;
        } else {
            // Reached for null, "" or all-blank input such as "   ".
            throw new IllegalUserDataException( new LocalizableText( "com.ibm.hsc.common.bundles.CECBundle", "NAME_REQUIRED"  ).toString() );
        }
    }
}
