/*
 * Asks the adapter to resync a system's password and returns the numeric status it reports. The
 * constructor caches the console client's object id and the shared router. The constants give
 * names to status values that callers can compare with the int result.
 */
package com.ibm.hmc.idp.console;

import com.ibm.hmc.cv.mom.CvMethodRouter;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.managed.ObjectId;

import java.util.HashMap;

import org.snia.wbem.cim.UnsignedInt8;

/**
 * Provide resyncPassword and other password functions associated with IdpConsoleClient
 */
public class IdpConsolePassword
{

    /**
     * Named status values; resyncPassword returns the adapter's number as-is, without checking it
     * against these.
     */
    public static final int  SUCCESS                  = 0;
    public static final int  RESYNC_INVALID_MTMS      = 2;
    public static final int  RESYNC_NO_CONNECTION     = 3;
    public static final int  RESYNC_PENDING_PASSWORD  = 4;

    private IdpConsoleClient        m_client;    
    private ObjectId                m_clientId;
    private CvMethodRouter          m_cv;

    private static final String     CLASS_NAME = "IdpConsolePassword";
    private static boolean debug = true; // set to true to debug password stuff

    /**
     * The client must be non-null, because its object id is read at once.
     */
    public IdpConsolePassword(IdpConsoleClient client)
    {
        m_client = client;
        m_clientId = m_client.getObjectId();
        m_cv = CvMethodRouter.getMethodRouter();
    }
    
    
    
    /**
     * resyncPassword should be called when a password needs to be resync'd with the cec
     */

    public int resyncPassword(String system_name) throws PIHscClientException
    {
        HashMap p_inargs  = new HashMap();

        p_inargs.put("sysName", system_name);

        debug("Calling CIM Method to perform resyncPassword with mtms=>"+system_name+"<");
        

        // The status is the router call's own return value, not an output map entry, and is cast
        // to UnsignedInt8.
        UnsignedInt8 uint8status = (UnsignedInt8) m_cv.callAdapterMethod(
                                              m_clientId, 
											  "resyncPassword",
											  p_inargs,
                                              null);

        debug("...back from resyncPassword, uint8status = "+uint8status);

        // Converts the unsigned byte to an int, so the result falls in 0 to 255.
        return uint8status.intValue();
    }
    
    static private void debug(Object msg)
    {
        if (debug) System.err.println(CLASS_NAME + ": " + msg);
    }
}
