/*
 * Stand-in for the console framework's request to shut the console down: who asks (a text), the
 * action (REBOOT 2, POWER_OFF 4) and two further values the callers leave null.
 */
package com.ibm.hwmca.fw.shutdown;

import com.ibm.hwmca.fw.util.LocalizableText;

public class ShutdownRequest
{
    public static final int REBOOT = 2;
    public static final int POWER_OFF = 4;

    private final LocalizableText requester;
    private final int action;

    public ShutdownRequest(LocalizableText requester, int action, Object a2, Object a3)
    {
        this.requester = requester;
        this.action = action;
    }

    public LocalizableText getRequester()
    {
        return requester;
    }

    public int getAction()
    {
        return action;
    }
}
