// Stand-in for the RMC client's callback for a session to the RMC subsystem that ended or was interrupted.
package com.ibm.rsct.rmc;

public interface McSessionEndedCB {
    void sessionEnded(Object userData);

    void sessionInterrupted(Object userData);
}
