package com.ibm.hsc.common.util;

import java.util.BitSet;
import java.util.Map;

/**
 * Class FspStatus represents information about the status of an FSP or
 * service processor.
 *
 */
public class FspStatus extends FruStatus {

  // Bit Number Definitions for Fsp fruStatus
  public final static int REPAIR_ALLOWED_BIT_INDEX = 29;
  /**
   * Bits 28 and 27 are not read by this class.
   */
  public final static int CONC_MAINT_DISABLED_BIT_INDEX = 26;

  /**
   * The constructor.
   * @param strFruLocCode location info.
   * @param bsFruStatusBits the status bits of the FSP.
   */
  public FspStatus(String strFruLocCode, BitSet bsFruStatusBits) {
    super(strFruLocCode, bsFruStatusBits);
  }

  /**
   * Returns whether the FRU is concurrently repairable. I.e. Is the
   * FRU Plug and Repair.
   * @return true if the FRU is concurrently repairable. false otherwise.
   */
  public boolean isAvailableForConcurrentRepair() {
    return super.getStatusBitValue(REPAIR_ALLOWED_BIT_INDEX);
  }


  /**
   * Returns whether the FRU is available for concurrent add.
   * @return true if the FRU is available for concurrent add false otherwise.
   */
  public boolean isAvailableForConcurrentAdd() {
    // Always false for the FSP.
    return false;
  }

  /**
   * Returns whether the FRU is available for concurrent remove.
   * @return true if the FRU is available for concurrent remove false otherwise.
   */
  public boolean isAvailableForConcurrentRemove() {
    // Always false for the FSP.
    return false;
  }

  /**
   * Returns whether concurrent maintenance is disabled for the FRU.
   * @return true if concurrent maintenance is disabled for the FRU false otherwise.
   */
  public boolean isConcurrentMaintenanceDisabled() {
    return super.getStatusBitValue(CONC_MAINT_DISABLED_BIT_INDEX);
  }

  /*
   * @see com.ibm.hsc.common.util.FruStatus#traceObjectAttributes()
   */
  public Map traceObjectAttributes() {
    // Adds FSP-specific bits after the base entries; the LinkedHashMap keeps that order.
    Map map = super.traceObjectAttributes();

    StringBuffer buffer = new StringBuffer();
    buffer.append("REPAIR_ALLOWED_BIT_INDEX(").append(REPAIR_ALLOWED_BIT_INDEX).append(")");
    map.put(buffer.toString(), new Boolean(super.getStatusBitValue(REPAIR_ALLOWED_BIT_INDEX)));

    buffer.setLength(0);
    buffer.append("CONC_MAINT_DISABLED_BIT_INDEX(").append(CONC_MAINT_DISABLED_BIT_INDEX).append(")");
    map.put(buffer.toString(), new Boolean(super.getStatusBitValue(CONC_MAINT_DISABLED_BIT_INDEX)));

    return map;
  }
}
