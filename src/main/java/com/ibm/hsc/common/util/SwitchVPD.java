/*
 * Holds a switch's frame number, cage number and MTMS string, fixed at construction, and renders
 * them as text that drives both equality and hashing. traceContents emits a similar line through
 * Trace when the requested level permits.
 */
package com.ibm.hsc.common.util;

public class SwitchVPD implements java.io.Serializable, ITraceable {
  private int iFrameNumber;
  private int iCageNumber;
  private String strMTMS = null;

  public SwitchVPD(int frameNumber, int cageNumber, String mtms) {
    iFrameNumber = frameNumber;
    iCageNumber  = cageNumber;
    strMTMS = mtms;
  }
  
  public int getFrameNumber() {
    return iFrameNumber;
  }

  public int getCageNumber() {
    return iCageNumber;
  }
  
  public String getMTMS() {
    return strMTMS; 
  }
    
  /**
   * Built from the toString text, so it stays consistent with equals, which compares that text.
   */
  public int hashCode() {
    return toString().hashCode();
  }
  
  /**
   * Frame 1, cage 2, mtms "X" gives SwitchVPD: <frameNumber=1, cageNumber=2, mtms="X">; the
   * subclasses shown render with their own prefixes and so never match a base instance.
   */
  public boolean equals(Object o) {
    boolean equal = false;
    if (o instanceof SwitchVPD)
      equal =  toString().equals(o.toString());
    return equal;
  }

  public String toString() {

    StringBuffer s = new StringBuffer("SwitchVPD: <");
    s.append("frameNumber=").append(iFrameNumber).append(", ");
    s.append("cageNumber=").append(iCageNumber).append(", ");
    s.append("mtms=\"").append(strMTMS).append("\">");
    return s.toString();
   }

  public void traceContents(int traceLevel,
      String strMethodName,
      String strIndent,
      TraceUtilFormat tp) {

        // Unlike toString, mtms is written here without quotes.
        if (traceLevel <= Trace.LEVEL) {
          StringBuffer s = new StringBuffer(strIndent).append("SwitchVPD: <");
          s.append("frameNumber=").append(iFrameNumber).append(", ");
          s.append("cageNumber=").append(iCageNumber).append(", ");
          s.append("mtms=").append(getMTMS()).append(">");
      
          Trace.trace(strMethodName,s.toString());
       }
  }
}
