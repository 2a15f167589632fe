package com.ibm.hsc.common.bundles;

import java.util.ListResourceBundle;

/**
 * Numbered messages (UPDnnnn) of the licensed internal code update tasks.
 */
public class UpdatesBundleMessages extends ListResourceBundle
{
    /**
     * The fully qualified bundle name, the base name ResourceBundle.getBundle takes.
     */
    public static final String myName = "com.ibm.hsc.common.bundles.UpdatesBundleMessages";

    /**
     * Key/message pairs. Messages with {n} markers are MessageFormat patterns filled with the
     * caller's arguments in order.
     */
    static final Object[][] _contents =
    {
        { "UPD0068", "Targetted fsp: message (UPD0068)" },
        { "UPD0069", "Targetted fsp: message (UPD0069)" },
        { "UPD0070", "Update wizard: message (UPD0070): {0}" },
        { "UPD0071", "Targetted fsp: message (UPD0071): {0}, {1}, {2}" },
        { "UPD0079", "Targetted fsp: message (UPD0079): {0}" },
        { "UPD0083", "Targetted fsp: message (UPD0083): {0}, {1}, {2}" },
        { "UPD0088", "Targetted fsp: message (UPD0088)" },
        { "UPD0089", "Targetted fsp: message (UPD0089)" },
        { "UPD0090", "Targetted fsp: message (UPD0090): {0}, {1}, {2}" },
        { "UPD0130", "Targetted fsp: message (UPD0130)" },
        { "UPD0131", "Targetted fsp: message (UPD0131)" },
        { "UPD0132", "Targetted fsp: message (UPD0132)" },
        { "UPD0133", "Targetted fsp: message (UPD0133)" },
        { "UPD0134", "Targetted fsp: message (UPD0134)" },
        { "UPD0135", "Targetted fsp: message (UPD0135)" },
        { "UPD0136", "Targetted fsp: message (UPD0136)" },
        { "UPD0137", "Targetted fsp: message (UPD0137)" },
        { "UPD0138", "Targetted fsp: message (UPD0138)" },
        { "UPD0139", "Targetted fsp: message (UPD0139)" },
        { "UPD0140", "Targetted fsp: message (UPD0140)" },
        { "UPD0141", "Targetted fsp: message (UPD0141): {0}" },
        { "UPD0143", "Targetted fsp: message (UPD0143)" },
        { "UPD0152", "Targetted fsp: message (UPD0152): {0}" },
        { "UPD0160", "Targetted fsp: message (UPD0160): {0}" },
        { "UPD0168", "Targetted fsp: message (UPD0168): {0}" },
        { "UPD0170", "Targetted fsp: message (UPD0170)" },
        { "UPD0171", "Targetted fsp: message (UPD0171)" },
        { "UPD8001", "Sys info: message (UPD8001)" },
        { "UPD8002", "Flash: message (UPD8002)" },
        { "UPD8004", "Iosurvey results: message (UPD8004)" },
        { "UPD8008", "Adv features: message (UPD8008)" },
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
