/*
 * Gives concurrent maintenance for a CEC clock card by fixing the values that the parent class
 * asks its subclasses for. These are service type 5, the CLOCKCARD_STATUS_BIT_MASK property name,
 * and no vary-on of partitions. Its deactivate step does nothing except write a trace entry.
 */
package com.ibm.hsc.ccfw.service.cec;

import com.ibm.hwmca.fw.service.managedsystem.ServiceableElement;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenanceException;
import com.ibm.hwmca.xfw.service.PETrace;

import java.util.Map;

/**
 * Concurrent maintenance support for a CEC clock card.
 */
public class PIClockCardConcurrentMaintenance extends PICECConcurrentMaintenance
{
  private static final String TRACE_MASKT = "XRVCMCCT";
  private static final String TRACE_MASKF = "XRVCMCCF";
  private static final String TRACE_MASKD = "XRVCMCCD";

  public PIClockCardConcurrentMaintenance(String pi_ID,
                                              String version,
                                              boolean mutExclRequired,
                                              String interfaceTarget,
                                              ServiceableElement serviceableElement, Map user_data)
    throws ServiceableElementMaintenanceException
  {
    super(pi_ID, version, mutExclRequired, interfaceTarget, serviceableElement, user_data);
  }

  
  /**
   * This overrides the parent's deactivate step, so for clock cards no system-level deactivation
   * is performed; only a trace line is written.
   */
  public void systemLevelDeactivate(String service_action)
      throws ServiceableElementMaintenanceException
    {
    	//work unit with no action
    	PETrace.petrace(this.userData, TRACE_MASKT, "<> PIClockCardConcurrentMaintenance.systemLevelDeactivate("+service_action+") NO-OP");
    }
  
  protected int getServiceType(ServiceableElement serviceableElement)
    throws ServiceableElementMaintenanceException
  {
    return 5; // clock card service type
  }
  
  protected String getStatusBitMask()
  {
    // Names the property from which the FRU state bits are read in the service-effect data.
    return "CLOCKCARD_STATUS_BIT_MASK";
  }
  
  protected boolean varyOnPartitionsUsingResource()
  {
    // Partitions using this resource are never varied on for a clock card.
    return false;
  }
}
