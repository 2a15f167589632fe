/*
 * Stand-in for the console framework's callback through which media services shows a busy
 * message on the owning panel task while it works, and hands back failures to log.
 */
package com.ibm.hwmca.fw.mediasvc;

import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.util.LocalizableText;

public interface MediaServicesBusyInterface
{
    boolean isBusyDesired();

    LocalizableText getBusyMessage();

    PanelTasklet getPanelTasklet();

    void logException(Throwable t);
}
