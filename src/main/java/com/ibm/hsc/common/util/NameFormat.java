package com.ibm.hsc.common.util;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.ui.framework.DataFormatter;
import com.ibm.ui.framework.IllegalUserDataException;

/**
 * The user-defined name of a partition or profile: it may not hold any of the characters
 * PIHscConstants.INVALID_CHARS lists, nor characters outside printable ASCII. Leading and
 * trailing blanks are not part of the name. The length is checked by the callers.
 */
public class NameFormat extends DataFormatter {

    public Object format(String value) {
        return value == null ? null : value.trim();
    }

    /**
     * @return the trimmed name
     * @throws IllegalUserDataException when the name holds a character that is not allowed
     */
    public Object parse(String value) throws IllegalUserDataException {
        if (value == null) {
            return null;
        }

        String name = value.trim();

        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c == '\\' || c == '<' || c == '>' || c == '*' || c == '&' || c == '?'
                    || c == '$' || c == '|' || c == '[' || c == ']' || c == '(' || c == ')'
                    || c == '\'' || c == '"' || c == '`' || c < ' ' || c > '~') {
                throw new IllegalUserDataException(HSCResourceBundleUtil.getMessage(
                        "HSCCIMExceptionBundle", "0236", "0236", new Object[] { name,
                                PIHscConstants.INVALID_CHARS }));
            }
        }

        return name;
    }
}
