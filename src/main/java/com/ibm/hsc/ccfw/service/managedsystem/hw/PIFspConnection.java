/*
 * Records an FSP connection state, built either from an "IBMHSC_Connection" event's new object or
 * from one entry of a PISysConnStatusBean. Both paths map the raw integer through
 * ConnectionState.valueOf. A value it rejects leaves the state null, which isConnected reports as
 * not connected.
 */
package com.ibm.hsc.ccfw.service.managedsystem.hw;

import com.ibm.hsc.client.PISysConnStatusBean;
import com.ibm.hsc.indication.client.HSCEvent;
import com.ibm.hsc.rep.client.RClientObject;
import com.ibm.hwmca.p.service.managedsystem.hw.ConnectionState;
import com.ibm.hwmca.p.service.managedsystem.hw.FspConnection;

import java.util.HashMap;
import java.util.Map;

import org.snia.wbem.cim.UnsignedInt16;

public class PIFspConnection implements FspConnection
{
   public static final String CONNECTION_EVENT_OBJECT_TYPE = "IBMHSC_Connection";
   
   private ConnectionState connectionState = null;
   
   public PIFspConnection(HSCEvent event)
   {
      String eventObjectType = event.getObjectType();
      // Any other event type is rejected with an IllegalArgumentException naming the actual type;
      // a null object type throws NullPointerException here instead.
      if (eventObjectType.equals(CONNECTION_EVENT_OBJECT_TYPE))
      {
         // Assumes the new object is an RClientObject whose "ConnectionState" property is an
         // UnsignedInt16; a missing property throws NullPointerException at intValue.
         UnsignedInt16 connectionValue = (UnsignedInt16) ((RClientObject)event.getNewRObject()).getProperty("ConnectionState");
         connectionState = getConnectionState(connectionValue.intValue());
      }
      else
      {
         StringBuffer buff = new StringBuffer("The input event objectType=\"").append(eventObjectType);
         buff.append("\" is not an \"").append(CONNECTION_EVENT_OBJECT_TYPE).append("\" event.");
         throw new IllegalArgumentException(buff.toString());
      }
   }
   
   public PIFspConnection(PISysConnStatusBean sysConnectionStatusInfo, int sysConnectionStatusIndex)
   {
      // The index is passed straight to the bean and is not range-checked here.
      connectionState = getConnectionState(sysConnectionStatusInfo.getConnState(sysConnectionStatusIndex));
   }

   public boolean isConnected()
   {
      // Compares by reference, so a null state from an unknown value gives false.
      return(connectionState == ConnectionState.CONNECTED);
   }

   public ConnectionState getConnectionState()
   {
      return connectionState;
   }

   private ConnectionState getConnectionState(int connectionStateValue) 
   {
      ConnectionState result = null;
      
      try
      {
         // valueOf rejects unknown values with IllegalArgumentException, which the catch below
         // turns into a null result instead of a failed construction.
         result = ConnectionState.valueOf(connectionStateValue);
      }
      catch (IllegalArgumentException iae)
      {
         // Unknown values leave the state null.
      }

      return result;
   }

   public Map traceObjectAttributes()
   {
      Map traceAttributes = new HashMap();
      traceAttributes.put("connectionState",connectionState);
      return traceAttributes;
   }
}
