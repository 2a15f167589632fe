/*
 * Callback interface whose implementers receive NetworkTopologyEvent objects through
 * topologyChanged.
 */
package com.ibm.hsc.sfp.topology;

import java.util.EventListener;

public interface NetworkTopologyListener extends EventListener
{
  public void topologyChanged( NetworkTopologyEvent event );
}
