/*
 * Stand-in for the console framework's listener of a user's console session: it is told when
 * the session's client connects again and when it disconnects.
 */
package com.ibm.hwmca.fw.servlet.util;

public interface HMCSessionListener
{
    void sessionConnected(HMCSession session);

    void sessionDisconnected(HMCSession session);
}
