// Stand-in for the RMC client's session with the local RMC subsystem. That subsystem is an
// outside program reached through a native library, which is not here: opening a session fails
// with CuException, the path the callers already handle.
package com.ibm.rsct.rmc;

import com.ibm.rsct.util.CuException;

public class McSession {
    public McSession(McSessionEndedCB callback, Object userData) throws CuException {
        throw new CuException("no session: the RMC subsystem is not available");
    }
}
