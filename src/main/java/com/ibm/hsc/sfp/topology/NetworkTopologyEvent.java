/*
 * Pairs an event source with an integer event id; the constructor sets both, and getEventId
 * returns the id.
 */
package com.ibm.hsc.sfp.topology;

import java.util.EventObject;

public class NetworkTopologyEvent extends EventObject
    implements NetworkTopologyConstants
{
  private int eventId = EVENT_ID_UNINITIALIZED;
  
  public NetworkTopologyEvent( Object source, int eventId )
  {
    super( source );
    this.eventId = eventId;
  }

  public int getEventId() {
    return eventId;
  }

}
