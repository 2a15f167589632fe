package com.ibm.hsc.common.util;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.util.HashMap;
import java.util.Map;

/**
 * Provides typesafe enumeration for the possible HMC connection states.  The values are as follows:
 * <ul>
 *  <li>LINE_UP - connection with the HMC is online
 *  <li>VERSION_PENDING - HMC is waiting for a version from the management software on a proxy system.
 *  <li>AUTHENTICATION_PENDING - HMC has sent a version back the management software on a proxy system and
 *      is waiting for authentication information from the HMC.
 *  <li>PW_CHANGE_PENDING - HMC has sent authentication information to the management software on a proxy
 *      system and the management software has requested a password change.
 *  <li>IMPLEMENTATION_LIMIT_PENDING - HMC is waiting for authentication success or failure from the
 *      management software on a proxy system.
 *  <li>LINE_DOWN - unable to connect to the HMC now or any time in the future.  HMC socket is closed.
 *  <li>LINE_CONNECTING - in the process of connecting to the HMC via socket connection.
 *  <li>LINE_DOWN_BAD_NAME - unknown host during Socket <code>connect</code>.
 *  <li>LINE_DOWN_CONNECTION_REFUSED - connection refused on socket <connect>.
 *  <li>LINE_DOWN_IO_FAIL - exception trying to read from socket <connect>.
 *  <li>AUTHENTICATION_FAILED - HMC failed to authenticate the management software on a proxy system.
 *  <li>LINE_DOWN_POLL_TIMEOUT - HMC failed to respond to poll.
 *  <li>LINE_DOWN_INCOMPATIBLE_VERSION - unknown version from HMC.
 * </ul>
 *
 */
public class HmcConnectionState implements TraceUtilTraceable {
    /**
     * Set once by the private constructor. Only the constants below ever hold a value.
     */
    private int iHmcConnectionState = 0;

    /**
     * States at or above 0x8000 form the down/failure group. LINE_CONNECTING (0x8002) falls in
     * that range too, so a test on the 0x8000 bit includes it.
     */
    public static final HmcConnectionState LINE_UP = new HmcConnectionState(0);
    public static final HmcConnectionState WAITING_FOR_CMD_SERVER_CONNECT = new HmcConnectionState(1);
    public static final HmcConnectionState VERSION_PENDING = new HmcConnectionState(4);
    public static final HmcConnectionState AUTHENTICATION_PENDING = new HmcConnectionState(8);
    public static final HmcConnectionState PW_CHANGE_PENDING = new HmcConnectionState(11);
    public static final HmcConnectionState IMPLEMENTATION_LIMIT_PENDING = new HmcConnectionState(0x1000);

    public static final HmcConnectionState LINE_DOWN = new HmcConnectionState(0x8000);
    public static final HmcConnectionState LINE_DOWN_BAD_NAME = new HmcConnectionState(0x8001);
    public static final HmcConnectionState LINE_CONNECTING = new HmcConnectionState(0x8002);
    public static final HmcConnectionState LINE_DOWN_CONNECTION_REFUSED = new HmcConnectionState(0x8003);
    public static final HmcConnectionState LINE_DOWN_IO_FAIL = new HmcConnectionState(0x8004);
    public static final HmcConnectionState AUTHENTICATION_FAILED = new HmcConnectionState(0x8005);
    public static final HmcConnectionState LINE_DOWN_POLL_TIMEOUT = new HmcConnectionState(0x8006);
    public static final HmcConnectionState LINE_DOWN_INCOMPATIBLE_VERSION = new HmcConnectionState(0x8007);

    private HmcConnectionState(int iHmcConnectionState){
        this.iHmcConnectionState = iHmcConnectionState;
    }

     public int getHmcConnectionStatusValue(){
         return iHmcConnectionState;
     }

     /**
      * Takes an integer that represents the connection status value and returns a reference to
      * the correct HmcConnectionStatus Object.  Will return null of the connection status value
      * is not a valid one.
      *
      * @param connStatusValue integer representing the HmcConnectionStatus state
      * @return reference to the HmcConnectionState related to the passed in connection value.  If
      * the connStatusValue is not a valid one, will return null.
      */
     public static final HmcConnectionState valueOf(int connStatusValue){
         HmcConnectionState hmcCS = null;
         if(connStatusValue == LINE_UP.getHmcConnectionStatusValue())  hmcCS = LINE_UP;
         else if(connStatusValue == WAITING_FOR_CMD_SERVER_CONNECT.getHmcConnectionStatusValue()) hmcCS = WAITING_FOR_CMD_SERVER_CONNECT;
         else if(connStatusValue == VERSION_PENDING.getHmcConnectionStatusValue()) hmcCS = VERSION_PENDING;
         else if(connStatusValue == AUTHENTICATION_PENDING.getHmcConnectionStatusValue()) hmcCS = AUTHENTICATION_PENDING;
         else if(connStatusValue == PW_CHANGE_PENDING.getHmcConnectionStatusValue()) hmcCS = PW_CHANGE_PENDING;
         else if(connStatusValue == IMPLEMENTATION_LIMIT_PENDING.getHmcConnectionStatusValue()) hmcCS = IMPLEMENTATION_LIMIT_PENDING;
         else if(connStatusValue == LINE_DOWN.getHmcConnectionStatusValue()) hmcCS = LINE_DOWN;
         else if(connStatusValue == LINE_DOWN_BAD_NAME.getHmcConnectionStatusValue()) hmcCS = LINE_DOWN_BAD_NAME;
         else if(connStatusValue == LINE_CONNECTING.getHmcConnectionStatusValue()) hmcCS = LINE_CONNECTING;
         else if(connStatusValue == LINE_DOWN_CONNECTION_REFUSED.getHmcConnectionStatusValue()) hmcCS = LINE_DOWN_CONNECTION_REFUSED;
         else if(connStatusValue == LINE_DOWN_IO_FAIL.getHmcConnectionStatusValue()) hmcCS = LINE_DOWN_IO_FAIL;
         else if(connStatusValue == AUTHENTICATION_FAILED.getHmcConnectionStatusValue()) hmcCS = AUTHENTICATION_FAILED;
         else if(connStatusValue == LINE_DOWN_POLL_TIMEOUT.getHmcConnectionStatusValue()) hmcCS = LINE_DOWN_POLL_TIMEOUT;
         else if(connStatusValue == LINE_DOWN_INCOMPATIBLE_VERSION.getHmcConnectionStatusValue()) hmcCS = LINE_DOWN_INCOMPATIBLE_VERSION;

         return hmcCS;
     }

    /**
     * On deserialization this swaps the copy for the shared constant, so comparing with == keeps
     * working. An unknown value throws InvalidObjectException.
     */
    public Object readResolve() throws ObjectStreamException {
        HmcConnectionState hcs = valueOf(iHmcConnectionState);
        if (hcs == null)
            throw new InvalidObjectException(
                "The HmcConnectionStatus object with connection status value="
                + iHmcConnectionState + " does not exist.");

        return hcs;
    }

    /**
     * equals stays identity. That holds because only the constants exist and readResolve maps
     * copies back to them.
     */
    public int hashCode(){
        return (new Integer(iHmcConnectionState)).hashCode();
    }

    public String toString() {
        return new StringBuffer("connectionStatus=").append(iHmcConnectionState).toString();
    }

    /**
     * The trace key is "iHmcConnectionStatus", not the field name.
     */
    public Map traceObjectAttributes() {
        Map attributes = new HashMap();
        attributes.put("iHmcConnectionStatus", new Integer(iHmcConnectionState));
        return attributes;
    }

}
