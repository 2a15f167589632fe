/*
 * A switch FRU VPD record that adds a DCA number to the frame, cage, MTMS, part, serial and CCIN
 * fields of SwitchFruVPD. equals and hashCode both work on the toString text, so two records match
 * exactly when every field in that text matches. traceContents writes the same fields as one trace
 * line when the trace level allows it.
 */
package com.ibm.hsc.common.util;

import java.io.Serializable;

public class SwitchDcaVPD extends SwitchFruVPD implements Serializable {
	private int iDcaNumber;

	public SwitchDcaVPD(int iFrameNumber, int iCageNumber, String sSwitchMTMS,
			String sPartNumber, String sSerialNumber, String sCCIN,
			int iDcaNumber) {
		super(iFrameNumber, iCageNumber, sSwitchMTMS, sPartNumber,
				sSerialNumber, sCCIN);
		this.iDcaNumber = iDcaNumber;
	}

	public int getDcaNumber() {
		return iDcaNumber;
	}

	/**
	 * Hashing the same text that equals compares keeps equal records at equal hashes.
	 */
	public int hashCode() {
		return toString().hashCode();
	}

	/**
	 * toString never returns null here, so equals(null) is false; any object whose toString gives
	 * the same text counts as equal, whatever its class.
	 */
	public boolean equals(Object rhsObject) {
		if (rhsObject != null)
			return toString().equals(rhsObject.toString());
		else
			return toString() == null;
	}

	/**
	 * Every field appears in this text, so changing the format also changes how records compare
	 * and hash.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer("SwitchPlanarVPD:<");
		sb.append("frameNumber=").append(super.getFrameNumber()).append(", ");
		sb.append("cageNumber=").append(super.getCageNumber()).append(", ");
		sb.append("mtms=").append(super.getMTMS()).append(", ");
		sb.append("partNumber=").append(super.getPartNumber()).append(", ");
		sb.append("serialNumber=").append(super.getSerialNumber()).append(", ");
		sb.append("ccin=").append(super.getCCIN()).append(", ");
		sb.append("dcaNumber=").append(iDcaNumber).append(">");
		return sb.toString();
	}

	/**
	 * The format argument is not used; output is always one trace line, and only when traceLevel
	 * is at most Trace.LEVEL.
	 */
	public void traceContents(int traceLevel, String className,
			String indentation, TraceUtilFormat format) {
		if (traceLevel <= Trace.LEVEL) {
			StringBuffer sb = new StringBuffer(indentation);
			sb.append("SwitchDcaVPD:<");
			sb.append("frameNumber=").append(super.getFrameNumber())
					.append(", ");
			sb.append("cageNumber=").append(super.getCageNumber()).append(", ");
			sb.append("mtms=").append(super.getMTMS()).append(", ");
			sb.append("partNumber=").append(super.getPartNumber())
					.append(", ");
			sb.append("serialNumber=").append(super.getSerialNumber())
					.append(", ");
			sb.append("ccin=").append(super.getCCIN()).append(", ");
			sb.append("dcaNumber=").append(iDcaNumber).append(">");
			Trace.trace(className, sb.toString());
		}
	}
}
