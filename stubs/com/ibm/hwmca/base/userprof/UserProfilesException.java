/*
 * Stand-in for the console framework's user profiles exception: a user profiles plugin throws it
 * with a localizable message, which is also the exception's message.
 */
package com.ibm.hwmca.base.userprof;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.LocalizableText;

public class UserProfilesException extends HException
{
    private final LocalizableText text;

    public UserProfilesException(LocalizableText text)
    {
        super(text == null ? null : text.toString());
        this.text = text;
    }

    public LocalizableText getLocalizableText()
    {
        return text;
    }
}
