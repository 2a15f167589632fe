package com.ibm.hsc.common.util;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.ui.framework.swing.IllegalUserDataException;
import com.ibm.ui.framework.swing.StringFormatter;

/**
 * An string formatter for validating the prof data file (config format) name.
 */
public class ProfDataFileNameFormatter extends StringFormatter
{
    // private variables.
    private int    _minLength = 0; 
    /**
     * These defaults are always overwritten by the constructor.
     */
    private int    _maxLength = 256;
    private String _title     = "Error";

    /**
     * This method is the only constructor.  It accepts a minLength, a 
     * maxLength and a title and
     *   builds a StringFormatter object based on these parameters.  The first
     *   character of the sting must only be from a letter in the English 
     *   alphabet (a-z or A-Z) or a number (0-9).  The length of the String 
     *   must be between minLength and maxLength inclusive.
     *
     * @param minLength The required minimum length.
     * @param maxLength The required maximum length.
     * @param title     The pane title. 
     */  
    public ProfDataFileNameFormatter(int minLength, int maxLength, String title)
    {
        super(minLength, maxLength);
        _minLength = minLength;
        _maxLength = maxLength;
        _title     = title;
    }

    /**
     * Determines if the entered string can be parsed to the expected
     *   type. If the string can be parsed, the appropriate object is
     *   returned.
     *
     * @param value The String to be parsed.
     *
     * @return The parsed Object.
     *
     * @exception IllegalUserDataException Thrown if the input is not of the right 
     *                                     type.
     */
    @Override
    public Object parse(String value)
        throws IllegalUserDataException
    {
        // The superclass checks run first; the checks below assume value has at least one
        // character.
        super.parse(value);

        // First character must be from A-Z, a-z or 0-9.
        char ch = value.charAt(0);

        if ((ch>='A' && ch<='Z') || (ch>='a' && ch<='z') || (ch>='0' && ch<='9'))
           ;
        else
           throw new IllegalUserDataException
                                  (HSCResourceBundleUtil.getMessage("CECBundle", "PROF_DATA_NAME_NOT_START_WITH_NUM_OR_ALPHA_ERR_MSG"), _title);
 
        // Later characters are checked on the trimmed text, so trailing blanks pass. Index 0 is
        // skipped because it was already checked.
        String templates = value.trim();
        for (int i=1; i<templates.length(); i++)
        {
            // Other characters must no be '/','\','''','"',' ',';',',' or be larger than 127 (non-ascii character)  
            ch = templates.charAt(i);
       
            // These characters are rejected as separators, quotes or path characters, along with
            // anything outside 7-bit ASCII.
            if (ch=='/' || ch=='\\' || ch=='\'' || ch=='"' || ch==' ' || ch==';' || ch==',' || ch > 0x7f)
                throw new IllegalUserDataException
                                  (HSCResourceBundleUtil.getMessage("CECBundle", "PROF_DATA_NAME_WITH_ILLEGAL_CHAR_ERR_MSG"), _title);
        }

        // The untrimmed input is returned unchanged.
        return value;
    }
}
