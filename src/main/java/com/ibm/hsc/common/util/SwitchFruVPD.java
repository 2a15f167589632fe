/*
 * Adds part number, serial number and CCIN to the frame, cage and MTMS held by SwitchVPD, all set
 * once by the constructor. toString joins all six values into one line, and equals and hashCode
 * both work from that line, so two objects match exactly when every value prints the same.
 * traceContents builds the same line after the given indent and hands it to Trace.
 */
package com.ibm.hsc.common.util;

public class SwitchFruVPD extends SwitchVPD implements java.io.Serializable, ITraceable {
  private String strPartNumber = null;
  private String strSerialNumber = null;
  private String strCCIN = null;

  public SwitchFruVPD(int frameNumber, int cageNumber, String mtms, String partNumber, String serialNumber, String ccin) {
    super (frameNumber, cageNumber, mtms);
    strPartNumber = partNumber;
    strSerialNumber = serialNumber;
    strCCIN = ccin;
  }
  
  public String getPartNumber() {
    return strPartNumber;
  }
  
  public String getSerialNumber() {
    return strSerialNumber;
  }
  
  public String getCCIN() {
    return strCCIN;
  }

  /**
   * Hashing the same text that equals compares keeps equal objects on equal hash codes.
   */
  public int hashCode() {
    return toString().hashCode();
  }
  
  public boolean equals(Object o) {
    boolean equal = false;
    // Any SwitchFruVPD or subclass passes this check, but the subclasses shown print their own
    // prefix, so a match still needs the same class name in the text.
    if (o instanceof SwitchFruVPD)
      equal = toString().equals(o.toString());
    return equal;
  }

  /**
   * Null fields are appended as "null", so a null part number and the literal string "null"
   * compare equal.
   */
  public String toString() {
    StringBuffer s = new StringBuffer("SwitchFruVPD:<");
    s.append("frameNumber=").append(super.getFrameNumber()).append(", ");
    s.append("cageNumber=").append(super.getCageNumber()).append(", ");
    s.append("mtms=").append(super.getMTMS()).append(", ");
    s.append("partNumber=").append(strPartNumber).append(", ");
    s.append("serialNumber=").append(strSerialNumber).append(", ");
    s.append("ccin=").append(strCCIN).append(">");
    return s.toString();
   }

  public void traceContents(int traceLevel,
      String strMethodName,
      String strIndent,
      TraceUtilFormat tp) {

        // Nothing is built or traced when traceLevel is above Trace.LEVEL.
        if (traceLevel <= Trace.LEVEL) {
          StringBuffer s = new StringBuffer(strIndent).append("SwitchFruVPD:<");
          s.append("frameNumber=").append(super.getFrameNumber()).append(", ");
          s.append("cageNumber=").append(super.getCageNumber()).append(", ");
          s.append("mtms=").append(super.getMTMS()).append(", ");
          s.append("partNumber=").append(strPartNumber).append(", ");
          s.append("serialNumber=").append(strSerialNumber).append(", ");
          s.append("ccin=").append(strCCIN).append(">");
          Trace.trace(strMethodName,s.toString());
       }
    }
}
