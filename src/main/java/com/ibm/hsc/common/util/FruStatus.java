package com.ibm.hsc.common.util;

import java.util.BitSet;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Class FruStatus represents information about the status of a CEC FRU or a
 * drawer  or a rack FRU.
 */
public abstract class FruStatus implements TraceUtilTraceable {

  // Bit Number Definitions for fruStatusBits
  public static final int PRESENT_BIT_INDEX      = 31;
  public static final int FUNCTIONAL_BIT_INDEX   = 30;

  // The Location Code of the Fru that this class represents
  private String strFruLocCode  = null;

  // All of the bit fields for the fruStatus
  // 31 = Present
  // 30 = Functional
  private BitSet bsFruStatusBits = null;


  /**
   * The constructor.
   * @param   strFruLocCode The Location Code of the FRU
   * @param bsFruStatusBits The status bits of the FRU, copied into this object
   */
  public FruStatus(String strFruLocCode, BitSet bsFruStatusBits) {
    this.strFruLocCode = strFruLocCode;
    // With a null bit set this stays null, and every status check below then throws.
    this.bsFruStatusBits = null;

    if(bsFruStatusBits != null) {
      // Extract the status bits and set our status bits
      this.bsFruStatusBits = new BitSet(bsFruStatusBits.size());
      for(int i=0; i<bsFruStatusBits.size(); i++) {
        this.bsFruStatusBits.set(i, bsFruStatusBits.get(i));
      }
    }
  }

  /**
   * returns the FRU Location Code.
   *
   * @return  String  FRU Location Code.
   */
  public String getFruLocationCode() {
    return strFruLocCode;
  }

  /**
   * Returns whether the FRU is present.
   *
   * @return true if the FRU is present false otherwise.
   */
  public boolean isFruPresent() {
    // An index beyond the BitSet's size reads as false instead of failing.
    return (PRESENT_BIT_INDEX < bsFruStatusBits.size() ? bsFruStatusBits.get(PRESENT_BIT_INDEX) : false);
  }

  /**
   * Returns whether the FRU is functional.
   *
   * @return true if the FRU is functional false otherwise.
   */
  public boolean isFruFunctional() {
    return (FUNCTIONAL_BIT_INDEX < bsFruStatusBits.size() ? bsFruStatusBits.get(FUNCTIONAL_BIT_INDEX) : false);
  }

  /**
   * Returns whether the FRU is available for concurrent repair. I.e. Is the
   * FRU hotpluggable.
   * @return true if the FRU is available for concurrent repair false otherwise.
   */
  public abstract boolean isAvailableForConcurrentRepair();

  /**
   * Returns whether the FRU is available for concurrent add. I.e. Is the FRU
   * hotpluggable.
   * @return true if the FRU is available for concurrent add false otherwise.
   */
  public abstract boolean isAvailableForConcurrentAdd();

  /**
   * Returns whether the FRU is available for concurrent remove. I.e. Is the FRU
   * hotpluggable.
   * @return true if the FRU is available for concurrent remove false otherwise.
   */
  public abstract boolean isAvailableForConcurrentRemove();

  /**
   * Returns whether concurrent maintenance is disabled for the FRU.
   * @return true if concurrent maintenance is disabled for the FRU false otherwise.
   */
  public abstract boolean isConcurrentMaintenanceDisabled();


  /**
   * Returns the value of the specified status bit
   *
   * @param bitIndex - bit index
   * @return         - value of the bit.
   */
  protected boolean getStatusBitValue(int bitIndex) {

    // Subclasses read their own bit numbers through this bounds check.
    return bitIndex < bsFruStatusBits.size() ? bsFruStatusBits.get(bitIndex) : false;
  }

  /*
   * @see com.ibm.hsc.common.util.TraceUtilTraceable#traceObjectAttributes()
   */
  public Map traceObjectAttributes() {
    Map map = new LinkedHashMap();

    map.put("strFruLocCode", strFruLocCode);

    StringBuffer buffer = new StringBuffer();
    buffer.append("PRESENT_BIT_INDEX(").append(PRESENT_BIT_INDEX).append(")");
    // BitSet.get returns false for indexes past its length, so this agrees with isFruPresent.
    map.put(buffer.toString(), new Boolean(bsFruStatusBits.get(PRESENT_BIT_INDEX)));

    buffer.setLength(0);
    buffer.append("FUNCTIONAL_BIT_INDEX(").append(FUNCTIONAL_BIT_INDEX).append(")");
    map.put(buffer.toString(), new Boolean(bsFruStatusBits.get(FUNCTIONAL_BIT_INDEX)));

    return map;
  }
}
