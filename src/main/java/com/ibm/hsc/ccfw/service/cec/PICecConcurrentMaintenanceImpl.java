/*
 * Provides a single configurable concurrent-maintenance handler for a CEC serviceable element.
 * Instead of hard-coding the service type, the status-mask property name and the vary-on policy,
 * it takes them from the constructor and returns them from the matching overrides. The
 * system-level activate, deactivate and verify steps only delegate to the parent. The one added
 * operation is resetCecConfigId, which rewrites the CEC configuration id through the shared
 * cecClient_.
 */
package com.ibm.hsc.ccfw.service.cec;

import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElement;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenanceException;
import com.ibm.hwmca.xfw.service.PETrace;
import com.ibm.hwmca.xfw.service.TraceFormat;
import com.ibm.hwmca.xfw.service.TraceReturnVoid;

import java.util.Map;

/**
 * A generic PI FIR to handle a CEC concurrent maintenance ServiceableElement
 */
public class PICecConcurrentMaintenanceImpl extends PICECConcurrentMaintenance
{

  // ========================================================================================================================
  // Variable Declarations
  // ========================================================================================================================
  private boolean m_varyOnPartitionsUsingResource = false;
  private int m_serviceType;
  private String m_statusBitMask = null;

  /**
   * Concurrent Maintenance CEC.
   *
   * @param pi_ID            -Job Object ID
   * @param version          -Driver version
   * @param bfpr             -Serviceable element
   * @param user_data        -User data
   * @param varyOnPartitions -Vary-on resources associated to the partitions
   * @param service_type     -Service type
   * @param statusMask       -Name of the status bit mask property
   */
  public PICecConcurrentMaintenanceImpl(String pi_ID, String version, ServiceableElement bfpr,
                                        Map user_data, boolean varyOnPartitions, int service_type, String statusMask)
    throws ServiceableElementMaintenanceException
  {
    // Mutual exclusion is always requested, and the interface target is fixed here rather than
    // supplied by the caller.
    super(pi_ID, version, true, "root/ibmhscS1_0", bfpr, user_data);

    m_varyOnPartitionsUsingResource = varyOnPartitions;
    m_serviceType = service_type;
    m_statusBitMask = statusMask;
  }

  protected int getServiceType(ServiceableElement se) throws ServiceableElementMaintenanceException
  {
    // The element argument is ignored; every element handled by this instance gets the service
    // type given at construction.
    return m_serviceType;
  }

  protected boolean varyOnPartitionsUsingResource()
  {
    return m_varyOnPartitionsUsingResource;
  }

  protected String getStatusBitMask()
  {
    // Returns the status-mask property name given at construction; it may be null if the caller
    // passed null.
    return m_statusBitMask;
  }

  public void systemLevelActivate(String service_action)
    throws ServiceableElementMaintenanceException
  {

    // This override adds nothing; all work is done by the parent's implementation, and the same
    // holds for deactivate and verify.
    super.systemLevelActivate(service_action);

  }

  public void systemLevelDeactivate(String service_action)
    throws ServiceableElementMaintenanceException
  {

    super.systemLevelDeactivate(service_action);

  }

  public void systemLevelVerify(String service_action)
    throws ServiceableElementMaintenanceException
  {

    super.systemLevelVerify(service_action);
  }

  public void resetCecConfigId(Map user_data) throws ServiceableElementMaintenanceException
  {
    String method = "<!- PICecConcurrentMaintenanceImpl.resetCecConfigId ";
    PETrace
      .traceMethod(user_data, 1, "XRVCMWRT", "-> ",
        TraceFormat.SINGLE_LINE, "PICecConcurrentMaintenanceImpl", "resetCecConfigId",
        TraceReturnVoid.INSTANCE);

    try
    {
      // Reads the current configuration id and writes the same value back through the
      // without-reset setter, so the id itself does not change.
      long currentConfigId = cecClient_.getCECConfigIdCR();
      cecClient_.setCECConfigIdWithoutReset(currentConfigId);
    }
    catch (PIHscClientException e)
    {
      // Client failures are traced and then wrapped, so callers only ever see
      // ServiceableElementMaintenanceException.
      PETrace.trace(2, "XRVCMWRF", method, e,
        ServiceableElementMaintenanceException.class, user_data);

      throw new ServiceableElementMaintenanceException(e);
    }
    // The exit trace is written only on the success path, because the catch block rethrows before
    // reaching it.
    PETrace
      .traceMethod(user_data, 1, "XRVCMWRT", "<- ",
        TraceFormat.SINGLE_LINE, "PICecConcurrentMaintenanceImpl", "resetCecConfigId",
        TraceReturnVoid.INSTANCE);

  }


}
