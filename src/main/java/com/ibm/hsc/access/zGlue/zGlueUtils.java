/*
 * Fetches localized message text: each of the six static helpers passes the caller's locale, one
 * shared bundle name and a fixed key to HSCResourceBundleUtil.getMessage and returns its result
 * unchanged.
 */
package com.ibm.hsc.access.zGlue;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;

import java.util.Locale;

/**
 * class contains some commonly used functions
 *
 */
public class zGlueUtils {

    /**
     * Protected, so only subclasses and same-package classes can call it; the empty string and
     * true arguments are identical in every helper.
     */
    protected static String getInvRoleMsg(Locale aLocale) {
        return HSCResourceBundleUtil.getMessage(aLocale, "PIHscCmdLineBundle", "USER_INVALID_ROLE", "", true);
    }

    protected static String getInvUserMsg(Locale aLocale) {
        return HSCResourceBundleUtil.getMessage(aLocale, "PIHscCmdLineBundle", "USER_INVALID_USER_NAME", "", true);
    }

    /**
     * From here on the keys are bare codes, so their text lives only in the bundle.
     */
    protected static String getInvRsrcMsg(Locale aLocale) {
        return HSCResourceBundleUtil.getMessage(aLocale, "PIHscCmdLineBundle", "350F", "", true);
    }

    protected static String getAcmInvTaskMsg(Locale aLocale) {
        return HSCResourceBundleUtil.getMessage(aLocale, "PIHscCmdLineBundle", "350E", "", true);
    }

    protected static String getAcmUnknown(Locale aLocale) {
        return HSCResourceBundleUtil.getMessage(aLocale, "PIHscCmdLineBundle", "3532", "", true);
    }
    protected static String getAcmInvInput(Locale aLocale) {
        return HSCResourceBundleUtil.getMessage(aLocale, "PIHscCmdLineBundle", "350A", "", true);
    }

}
