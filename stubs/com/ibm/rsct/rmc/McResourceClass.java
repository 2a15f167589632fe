// Stand-in for the RMC client's handle on a resource class of a session, on which class actions
// are invoked; the session does the work (see McSession).
package com.ibm.rsct.rmc;

import com.ibm.rsct.rmcjni.McClassActionRsp;
import com.ibm.rsct.util.CtStructuredData;
import com.ibm.rsct.util.CuException;

public class McResourceClass {
    private final McSession session;
    private final String className;

    public McResourceClass(McSession session, String className) throws CuException {
        if (session == null) {
            throw new CuException("no session");
        }
        this.session = session;
        this.className = className;
    }

    public McClassActionRsp[] invokeAction(String actionName, String[] nodes, CtStructuredData args)
            throws CuException {
        throw new CuException("action " + actionName + " of " + className + ": the RMC subsystem is not available");
    }
}
