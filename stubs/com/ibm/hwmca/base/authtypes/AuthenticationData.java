/*
 * Stand-in for the console framework's authentication data of a user: the key of the kind of
 * authentication ("local", "kerberos", ...) and its values by name. A kind checks a password
 * of the user its own way (isPasswordValid).
 */
package com.ibm.hwmca.base.authtypes;

import com.ibm.hwmca.fw.managed.User;
import com.ibm.hwmca.fw.util.LocalizableText;

import java.util.HashMap;
import java.util.Map;

public abstract class AuthenticationData implements java.io.Serializable
{
    private String key;
    private Map authenticationValues = new HashMap();

    public AuthenticationData()
    {
    }

    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }

    public Map getAuthenticationValues() { return authenticationValues; }

    public void setAuthenticationValues(Map values)
    {
        authenticationValues = values != null ? values : new HashMap();
    }

    public void addToAuthenticationValues(String name, Object value)
    {
        authenticationValues.put(name, value);
    }

    public abstract boolean isPasswordValid(User user, String password);

    /** The name of the kind of authentication, as shown. */
    public abstract LocalizableText getLocalizableText();
}
