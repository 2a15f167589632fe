/*
 * Planar VPD keeps no state beyond SwitchFruVPD and changes only the prefix of its text form to
 * SwitchPlanarVPD. That prefix keeps a planar from comparing equal to a plain FRU record that
 * carries the same values. traceContents prints the same text after the indent when the trace
 * level allows.
 */
package com.ibm.hsc.common.util;

public class SwitchPlanarVPD extends SwitchFruVPD implements java.io.Serializable {
  
  public SwitchPlanarVPD(int frameNumber, int cageNumber, String mtms, String partNumber, String serialNumber, String ccin) {
    super (frameNumber, cageNumber, mtms, partNumber, serialNumber, ccin);
  }

  public int hashCode() {
    return toString().hashCode();
  }
  
  /**
   * Unlike the parent, no type check is made: any non-null object whose toString gives identical
   * text counts as equal. For null, the own text is compared with null by reference, which is
   * false because toString always returns a built string.
   */
  public boolean equals(Object o) {
    return ((o != null) ? toString().equals(o.toString()) : toString() == null);
  }

  public String toString() {
    StringBuffer s = new StringBuffer("SwitchPlanarVPD:<");
    s.append("frameNumber=").append(super.getFrameNumber()).append(", ");
    s.append("cageNumber=").append(super.getCageNumber()).append(", ");
    s.append("mtms=").append(super.getMTMS()).append(", ");
    // The fields are read through inherited getters because SwitchFruVPD keeps them private.
    s.append("partNumber=").append(super.getPartNumber()).append(", ");
    s.append("serialNumber=").append(super.getSerialNumber()).append(", ");
    s.append("ccin=").append(super.getCCIN()).append(">");
    return s.toString();
  }

  public void traceContents(int traceLevel,
      String strMethodName,
      String strIndent,
      TraceUtilFormat tp) {

        // The text is built and traced only when traceLevel is at or below Trace.LEVEL.
        if (traceLevel <= Trace.LEVEL) {
          StringBuffer s = new StringBuffer(strIndent).append("SwitchPlanarVPD:<");
          s.append("frameNumber=").append(super.getFrameNumber()).append(", ");
          s.append("cageNumber=").append(super.getCageNumber()).append(", ");
          s.append("mtms=").append(super.getMTMS()).append(", ");
          s.append("partNumber=").append(super.getPartNumber()).append(", ");
          s.append("serialNumber=").append(super.getSerialNumber()).append(", ");
          s.append("ccin=").append(super.getCCIN()).append(">");
          Trace.trace(strMethodName,s.toString());
        }
    }
}
