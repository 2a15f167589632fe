/*
 * Stand-in for the console framework's navigation tree user: the signed-on user's name and
 * locale.
 */
package com.ibm.hwmca.ui.bonsai.servlet.util;

import java.util.Locale;

public class UserObject implements java.io.Serializable
{
    private final String userName;
    private final Locale locale;

    public UserObject(String userName, Locale locale)
    {
        this.userName = userName;
        this.locale = locale == null ? Locale.getDefault() : locale;
    }

    public Locale getLocale() { return locale; }

    public String toString()
    {
        return userName;
    }
}
