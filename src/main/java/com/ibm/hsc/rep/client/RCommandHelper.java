/*
 * Sends one service-events command per call over its own connection to a configured host and port,
 * defaulting to localhost:6060, and returns the server's RResult. An invalid type or any exception
 * yields null instead of throwing.
 */
package com.ibm.hsc.rep.client;

public class RCommandHelper {

    protected String mHostName;
    protected int mPort;

    public RCommandHelper(String hostName, int port) {
        mHostName = hostName;
        mPort = port;
    }

    /**
     * Uses localhost and port 6060.
     */
    public RCommandHelper() {
        mHostName = "localhost";
        mPort = 6060;
    }
    
    /*-----------------------------------------------------------------------
     * Function : getServiceEvents()
     * Description: requests the service events of the given type (1-3)
     * Arguments:
     *   type - service event type
     *
     * Return value:
     *      RResult, or null on error
     *      
     *-----------------------------------------------------------------------*/
    public RResult getServiceEvents(int type) 
    {
        System.out.println("->> getServiceEvents type=" + type);

        RConnection conn=null;
        // Only types 1 to 3 are sent; any other value returns null before a connection is created.
        if (type < 1 || type > 3) {
        	System.out.println("ERROR: Invalid SE type.");
        	return null;
        }
        
        try {
            
            conn=new RConnection(mHostName, mPort);
            System.out.println("Conn: " + conn);
            
            RCommand cmd = RCommand.newGetServiceEventsReq(type);
            System.out.println("RCommand Req: " + cmd);
            
            conn.open();
            
            RResult res=conn.send(cmd);
            
            System.out.println("Server RResult: " + res);

            if (conn!=null)
                conn.close();
            return res;
        } catch (Exception e) {
            System.out.println("Getting exception!");
            e.printStackTrace(System.out);
            // conn is still null here when the RConnection constructor itself threw, so it is
            // checked before close.
            if (conn!=null)
                conn.close();
            return null;
        }
    }
}
