/*
 * Riser VPD adds a riser number to the SwitchFruVPD values, set once in the constructor and read
 * through getRiserNumber. The number appears in the text form, so two risers that differ only in
 * riser number are unequal and usually hash differently. toString and traceContents build the same
 * line; the trace version adds an indent and a level check.
 */
package com.ibm.hsc.common.util;

public class SwitchRiserVPD extends SwitchFruVPD implements java.io.Serializable {
  private int iRiserNumber;

  public SwitchRiserVPD(int frameNumber, int cageNumber, String mtms, String partNumber, String serialNumber, String ccin, int riserNumber) {
    super (frameNumber, cageNumber, mtms, partNumber, serialNumber, ccin);
    iRiserNumber = riserNumber;
  }

  public int getRiserNumber() {
    return iRiserNumber;
  }

  public int hashCode() {
    return toString().hashCode();
  }
  
  /**
   * Any non-null object with identical text matches; null gives false because the own string is
   * never null.
   */
  public boolean equals(Object o) {
    return ((o != null) ? toString().equals(o.toString()) : toString() == null);
  }

  public String toString() {
    StringBuffer s = new StringBuffer("SwitchRiserVPD:<");
    s.append("frameNumber=").append(super.getFrameNumber()).append(", ");
    s.append("cageNumber=").append(super.getCageNumber()).append(", ");
    s.append("mtms=").append(super.getMTMS()).append(", ");
    s.append("partNumber=").append(super.getPartNumber()).append(", ");
    s.append("serialNumber=").append(super.getSerialNumber()).append(", ");
    s.append("ccin=").append(super.getCCIN()).append(", ");
    // The riser number is printed under the label dcaNumber, so logs and text comparisons see that
    // label; riser 3, for example, ends the line with dcaNumber=3>.
    s.append("dcaNumber=").append(iRiserNumber).append(">");
    return s.toString();
    }

  public void traceContents(int traceLevel,
      String strMethodName,
      String strIndent,
      TraceUtilFormat tp) {

        // The line is built and sent to Trace only when traceLevel is at or below Trace.LEVEL.
        if (traceLevel <= Trace.LEVEL) {
          StringBuffer s = new StringBuffer(strIndent).append("SwitchRiserVPD:<");
          s.append("frameNumber=").append(super.getFrameNumber()).append(", ");
          s.append("cageNumber=").append(super.getCageNumber()).append(", ");
          s.append("mtms=").append(super.getMTMS()).append(", ");
          s.append("partNumber=").append(super.getPartNumber()).append(", ");
          s.append("serialNumber=").append(super.getSerialNumber()).append(", ");
          s.append("ccin=").append(super.getCCIN()).append(", ");
          s.append("dcaNumber=").append(iRiserNumber).append(">");
          Trace.trace(strMethodName,s.toString());
       }
  }
}
