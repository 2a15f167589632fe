/*
 * Thread that, once started, calls cleanup on the HWSvrSocket it was given.
 */
package com.ibm.hsc.fsp;

import com.ibm.hmc.logger.HMCLogger;

public class HWSvrConnCleanup extends Thread
{
    private HWSvrSocket mHWSvrSocket;

    HWSvrConnCleanup(HWSvrSocket s)
    {
        mHWSvrSocket = s;
    }

    public void run()
    {
        HMCLogger.log("in HWSvrConnCleanup thread");
        mHWSvrSocket.cleanup();
    }
}
