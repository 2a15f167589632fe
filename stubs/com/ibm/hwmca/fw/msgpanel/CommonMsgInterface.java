/*
 * Stand-in for the console framework's interface of the common message box: the buttons a box
 * can show, which are also the answers it gives.
 */
package com.ibm.hwmca.fw.msgpanel;

import com.ibm.hwmca.fw.util.LocalizableText;

public interface CommonMsgInterface
{
    LocalizableText OK_BUTTON = new LocalizableText("OK");
    LocalizableText CANCEL_BUTTON = new LocalizableText("Cancel");
    LocalizableText YES_BUTTON = new LocalizableText("Yes");
    LocalizableText NO_BUTTON = new LocalizableText("No");
    LocalizableText CLOSE_BUTTON = new LocalizableText("Close");
}
