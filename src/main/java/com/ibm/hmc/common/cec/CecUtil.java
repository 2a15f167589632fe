package com.ibm.hmc.common.cec;

/**
 * Helper class to serve as a centralized location for miscellaneous methods that fall under the
 * 'Cec' realm.
 */
public final class CecUtil {

    // *-------------------------------------------------------------
    // * C o n s t a n t s
    // *-------------------------------------------------------------

    private static final String EMPTY_STRING = ""; //$NON-NLS-1$

    /**
     * Determines and returns the {@link String} which represent the model name of the provided
     * <tt>systemId</tt>.
     * 
     * @param systemId
     *            The system ID which contains the serial number in the following format:
     *            <ul>
     *            <li> ttt-mmm*ssssssss
     *            </ul>
     * 
     * @return The {@link String} which represents the model name of the provided <tt>systemId</tt>.
     *         In the event that no delimiter is present, then an empty {@link String}
     *         <code>(e.g. ""</code>) is returned.
     * 
     */
    public static String getModelName(String systemId) {
        String model = EMPTY_STRING;

        // Only the first '*' splits the ID, so a model never contains '*' while the serial may; a
        // null systemId throws NullPointerException here.
        int splitIndex = systemId.indexOf('*');

        if (-1 != splitIndex) {
            // For "ttt-mmm*ssssssss" this yields "ttt-mmm"; a leading '*' yields an empty model,
            // the same result as a missing delimiter.
            model = systemId.substring(0, splitIndex);
        }

        return model;
    }

    /**
     * Determines and returns the {@link String} which represent the serial number of the provided
     * <tt>systemId</tt>.
     * 
     * @param systemId
     *            The system ID which contains the serial number in the following format:
     *            <ul>
     *            <li> ttt-mmm*ssssssss
     *            </ul>
     * 
     * @return The {@link String} which represents the serial number of the provided <tt>systemId</tt>.
     *         In the event that no delimiter is present, then an empty {@link String}
     *         <code>(e.g. ""</code>) is returned.
     */
    public static String getSerialNumber(String systemId) {
        String serial = EMPTY_STRING;

        // Uses the first '*' as getModelName does, so model + "*" + serial rebuilds the original
        // ID whenever a delimiter exists.
        int splitIndex = systemId.indexOf('*');
        if (-1 != splitIndex) {
            // For "ttt-mmm*ssssssss" this yields "ssssssss"; a trailing '*' gives an empty serial,
            // which callers cannot tell apart from a missing delimiter.
            serial = systemId.substring(splitIndex + 1);
        }

        return serial;
    }
}
