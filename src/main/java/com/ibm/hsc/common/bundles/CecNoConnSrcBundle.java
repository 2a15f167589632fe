package com.ibm.hsc.common.bundles;

import java.util.ListResourceBundle;

/**
 * Explanations of the reference codes of a managed system that has no connection to the console.
 */
public class CecNoConnSrcBundle extends ListResourceBundle
{
    /**
     * The fully qualified bundle name, the base name ResourceBundle.getBundle takes.
     */
    public static final String myName = "com.ibm.hsc.common.bundles.CecNoConnSrcBundle";

    /**
     * Key/message pairs. Messages with {n} markers are MessageFormat patterns filled with the
     * caller's arguments in order.
     */
    static final Object[][] _contents =
    {
        { "0240", "The {0} password could not be changed." },
        { "0241", "The {0} password could not be changed: the frame has no connection." },
        { "2924", "The memory to add, remove or move must be a whole number of memory regions ({0})." },
    };

    public Object[][] getContents()
    {
        return _contents;
    }

    public static String getName()
    {
        return myName;
    }
}
