/*
 * Holds the English-locale variant of the message-code table. When ResourceBundle.getBundle is
 * asked for the AcaMessages base name with an English locale, it picks this class and makes
 * AcaMessages its parent. A key missing here would then fall back to the base table. Both tables
 * hold the same twenty rows, so at present the choice of locale changes no text.
 */
package com.ibm.hsc.common.bundles;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class AcaMessages_en extends ListResourceBundle
    {
    public static final String myName = "com.ibm.hsc.common.bundles.AcaMessages_en";
    /**
     * Rows must stay key-then-text pairs with non-null entries; ListResourceBundle rejects a null
     * key or value with NullPointerException on first lookup.
     */
    static final Object[][] _contents = {
            { "3500", "The function completed successfully." },
            { "3501", "The operation failed because of a non-trivial reason." },
            { "3503", "Input error: The specified value is out of range or undefined." },
            { "3504", "An invalid input file or an error has occurred during an operation on the specified file." },
            { "3505", "An error occured while contacting the access control system.  Please retry the operation." },
            { "350A", "Invalid input parameter(s). For example: The role name should be in English alphabetic characters." },
            { "350B", "The user does not have the appropriate authority." },
            { "350C", "Input error: An invalid operation has been specified." },
            { "350D", "Input error: An invalid user ID has been specified." },
            { "350E", "Input error: An invalid task has been specified." },
            { "350F", "Input error: The input resource is invalid or conflicts with the role in the operation." },
            { "3510", "Input error: An invalid role or parent role has been specified." },
            { "3511", "Input error: An invalid subsystem has been specified." },
            { "3512", "Input error: An invalid option has been specified." },
            { "3513", "Input error: An invalid managed resource role name has been specified." },
            { "3514", "The role specified already exists." },
            { "3532", "An unknown error, such as an exception, has occured during the operation." },
            { "3533", "Invalid operation. The input role is a system predefined role." },
            { "3534", "An invalid assignment has been specified. The resource type of the assignment is invalid or conflicts with the user's role." },
            { "3563", "The function specified is not available in the current release." },
    };
    private static ResourceBundle	_myResourceBundle = null;
    /**
     * Hands back the shared static array itself, not a copy, each time ListResourceBundle asks for
     * it.
     */
    public Object[][] getContents()	{ return _contents; }
    /**
     * Returns this variant's fully qualified name, suffix included, which differs from the
     * AcaMessages base name that getBundle uses to locate this class.
     */
    public static String getName()	{ return myName; }
	}
