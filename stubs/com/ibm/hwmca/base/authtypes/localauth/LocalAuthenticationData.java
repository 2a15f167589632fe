/*
 * Stand-in for the console framework's local authentication of a user: the password is kept in
 * the authentication values ("password" as text, "passwordbytes" as bytes) and a password given
 * is valid when it equals the kept one.
 */
package com.ibm.hwmca.base.authtypes.localauth;

import com.ibm.hwmca.base.authtypes.AuthenticationData;
import com.ibm.hwmca.fw.managed.User;
import com.ibm.hwmca.fw.util.LocalizableText;

import java.util.Arrays;

public class LocalAuthenticationData extends AuthenticationData
{
    public LocalAuthenticationData()
    {
        setKey("local");
    }

    public boolean isPasswordValid(User user, String password)
    {
        if (password == null)
            return false;
        Object text = getAuthenticationValues().get("password");
        if (text instanceof String)
            return text.equals(password);
        Object bytes = getAuthenticationValues().get("passwordbytes");
        return bytes instanceof byte[] && Arrays.equals((byte[]) bytes, password.getBytes());
    }

    public LocalizableText getLocalizableText()
    {
        return new LocalizableText("Local");
    }
}
