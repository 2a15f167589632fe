/*
 * Stand-in for the console framework's base message title: a title named by its message id
 * (e.g. "ADM9016") in the framework's own message catalogue, which is not part of the console,
 * so the title shows as its id.
 */
package com.ibm.hwmca.base.util;

import com.ibm.hwmca.fw.util.LocalizableText;

public class BaseMessageTitle extends LocalizableText
{
    public BaseMessageTitle(String msgId)
    {
        super(null, msgId);
    }
}
