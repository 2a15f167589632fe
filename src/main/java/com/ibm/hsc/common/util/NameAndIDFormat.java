package com.ibm.hsc.common.util;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.ui.framework.IllegalUserDataException;

/**
 * A choice shown as "name(id)", such as a shared processor pool "Prod(3)" or a partition
 * "lpar1(2)": a user-defined name (see NameFormat) followed by a number in parentheses.
 */
public class NameAndIDFormat extends NameFormat {

    /**
     * @return the trimmed text
     * @throws IllegalUserDataException when the text is not a valid name followed by a number in
     *             parentheses
     */
    public Object parse(String value) throws IllegalUserDataException {
        if (value == null) {
            return null;
        }

        String text = value.trim();
        int open = text.lastIndexOf('(');

        if (open <= 0 || !text.endsWith(")")) {
            throw invalid(text);
        }

        String id = text.substring(open + 1, text.length() - 1).trim();
        if (id.length() == 0) {
            throw invalid(text);
        }
        for (int i = 0; i < id.length(); i++) {
            if (!Character.isDigit(id.charAt(i))) {
                throw invalid(text);
            }
        }

        super.parse(text.substring(0, open));
        return text;
    }

    private static IllegalUserDataException invalid(String text) {
        return new IllegalUserDataException(HSCResourceBundleUtil.getMessage("CECBundle",
                "INVALID_NAME_AND_ID", "INVALID_NAME_AND_ID", new Object[] { text }));
    }
}
