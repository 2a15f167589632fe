/*
 * Groups the VPD for one switch enclosure: the switch record, an optional planar record and
 * optional sets of DCA and riser records. The constructor and the set getters copy the sets, so
 * callers cannot change this object's sets. equals treats the sets as unordered: both null, or the
 * same size with every element found in the other set. toString writes one line per part, and
 * traceContents sends the same data to Trace either as one line or as one trace call per part.
 */
package com.ibm.hsc.common.util;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class SwitchEnclosureVPD implements Serializable, ITraceable {
	private SwitchVPD switchVPD = null;
	private SwitchPlanarVPD switchPlanarVPD = null;
	/**
	 * A null set is not the same as an empty one: equals treats null and empty as different.
	 */
	private LinkedHashSet lhsSwitchDcaVPD = null;
	private LinkedHashSet lhsSwitchRiserVPD = null;

	/**
	 * The switch and planar records are stored by reference; only the two sets are copied.
	 */
	public SwitchEnclosureVPD(SwitchVPD switchVPD,
			SwitchPlanarVPD switchPlanarVPD, LinkedHashSet lhsSwitchDcaVPD,
			LinkedHashSet lhsSwitchRiserVPD) {
		this.switchVPD = switchVPD;
		this.switchPlanarVPD = switchPlanarVPD;
		// A LinkedHashSet copy keeps the caller's iteration order, and later changes to the
		// caller's set are not seen here.
		this.lhsSwitchDcaVPD = lhsSwitchDcaVPD != null ? new LinkedHashSet(
				lhsSwitchDcaVPD) : null;
		this.lhsSwitchRiserVPD = lhsSwitchRiserVPD != null ? new LinkedHashSet(
				lhsSwitchRiserVPD) : null;
	}

	public SwitchVPD getSwitchVPD() {
		return switchVPD;
	}

	public SwitchPlanarVPD getSwitchPlanarVPD() {
		return switchPlanarVPD;
	}

	/**
	 * A fresh copy on every call, so changes made by the caller are not reflected in this object;
	 * null stays null.
	 */
	public Set getSwitchDcaVPD() {
		return lhsSwitchDcaVPD != null ? new LinkedHashSet(lhsSwitchDcaVPD)
				: null;
	}

	public Set getSwitchRiserVPD() {
		return lhsSwitchRiserVPD != null ? new LinkedHashSet(lhsSwitchRiserVPD)
				: null;
	}

	public boolean equals(Object obj) {
		boolean flag = true;
		// A null argument fails the instanceof test, so equals(null) is false.
		if (!(obj instanceof SwitchEnclosureVPD)) {
			flag = false;
		} else {
			SwitchEnclosureVPD rhsSwitchEnclosureVPD = (SwitchEnclosureVPD) obj;
			// switchVPD is dereferenced without a null check, so equals throws if it is null on
			// this object.
			flag = switchVPD.equals(rhsSwitchEnclosureVPD.switchVPD)
					&& (switchPlanarVPD == null ? rhsSwitchEnclosureVPD.switchPlanarVPD == null
							: switchPlanarVPD
									.equals(rhsSwitchEnclosureVPD.switchPlanarVPD));
			// The sets must be both null, or both non-null with equal sizes; a null set against an
			// empty set gives false.
			flag &= lhsSwitchDcaVPD == null
					&& rhsSwitchEnclosureVPD.lhsSwitchDcaVPD == null
					|| lhsSwitchDcaVPD != null
					&& rhsSwitchEnclosureVPD.lhsSwitchDcaVPD != null
					&& lhsSwitchDcaVPD.size() == rhsSwitchEnclosureVPD.lhsSwitchDcaVPD
							.size();
			// Equal sizes plus every element found in the other set make the sets equal; contains
			// relies on SwitchDcaVPD's text-based equals and hashCode, and the loop stops at the
			// first miss.
			if (flag && lhsSwitchDcaVPD != null) {
				for (Iterator iterator = lhsSwitchDcaVPD.iterator(); iterator
						.hasNext()
						&& flag;) {
					SwitchDcaVPD switchDcaVPD = (SwitchDcaVPD) iterator.next();
					flag &= rhsSwitchEnclosureVPD.lhsSwitchDcaVPD
							.contains(switchDcaVPD);
				}

			}
			// The same both-null or same-size rule as for the DCA sets, applied to the riser sets.
			flag &= lhsSwitchRiserVPD == null
					&& rhsSwitchEnclosureVPD.lhsSwitchRiserVPD == null
					|| lhsSwitchRiserVPD != null
					&& rhsSwitchEnclosureVPD.lhsSwitchRiserVPD != null
					&& lhsSwitchRiserVPD.size() == rhsSwitchEnclosureVPD.lhsSwitchRiserVPD
							.size();
			if (flag && lhsSwitchRiserVPD != null) {
				for (Iterator iterator = lhsSwitchRiserVPD.iterator(); iterator
						.hasNext() && flag;) {
					SwitchRiserVPD switchRiserVPD = (SwitchRiserVPD) iterator
							.next();
					flag &= rhsSwitchEnclosureVPD.lhsSwitchRiserVPD
							.contains(switchRiserVPD);
				}

			}
		}	
		return flag;
	}

	/**
	 * The hash comes from the toString header and planar entries plus the DCA and riser set
	 * hashes, which do not depend on order, so objects that are equal still hash alike.
	 */
	public int hashCode() {
		// Reads switchVPD through toString, so a null switchVPD throws here as well.
		int hash = new SwitchEnclosureVPD(switchVPD, switchPlanarVPD, null,
				null).toString().hashCode();
		hash = 31 * hash
				+ (lhsSwitchDcaVPD != null ? lhsSwitchDcaVPD.hashCode() : 0);
		hash = 31 * hash
				+ (lhsSwitchRiserVPD != null ? lhsSwitchRiserVPD.hashCode() : 0);
		return hash;
	}

	/**
	 * Writes the header line first, then a planar line if present, then one line per DCA and per
	 * riser, each numbered from 0 in iteration order; for example two DCAs appear as [0] and [1].
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer("SwitchEnclosureVPD: <");
		sb.append("frameNo=\"").append(switchVPD.getFrameNumber())
				.append("\", ");
		sb.append("cageNo=\"").append(switchVPD.getCageNumber())
				.append("\", ");
		sb.append("switchMTMS=\"").append(switchVPD.getMTMS()).append(
				"\">\n");
		if (switchPlanarVPD != null) {
			sb.append("  switchPlanarVPD=<");
			sb.append("partNo=\"").append(switchPlanarVPD.getPartNumber())
					.append("\", ");
			sb.append("serialNo=\"").append(switchPlanarVPD.getSerialNumber())
					.append("\", ");
			sb.append("ccin=\"").append(switchPlanarVPD.getCCIN()).append(
					"\">\n");
		}
		if (lhsSwitchDcaVPD != null) {
			int i = 0;
			for (Iterator iterator = lhsSwitchDcaVPD.iterator(); iterator
					.hasNext(); i++) {
				SwitchDcaVPD switchDcaVPD = (SwitchDcaVPD) iterator.next();
				sb.append("  switchDcaVPD=[").append(i).append("]=<");
				sb.append("mtms=\"").append(switchDcaVPD.getMTMS()).append(
						"\", ");
				sb.append("partNo=\"").append(switchDcaVPD.getPartNumber())
						.append("\", ");
				sb.append("serialNo=\"").append(
						switchDcaVPD.getSerialNumber()).append("\", ");
				sb
						.append("ccin=\"").append(switchDcaVPD.getCCIN())
						.append("\">\n");
			}

		}
		if (lhsSwitchRiserVPD != null) {
			int i = 0;
			for (Iterator iterator = lhsSwitchRiserVPD.iterator(); iterator
					.hasNext(); i++) {
				SwitchRiserVPD switchRiserVPD = (SwitchRiserVPD) iterator
						.next();
				sb.append("  switchRiserVPD=[").append(i).append("]=<");
				sb.append("mtms=\"").append(switchRiserVPD.getMTMS()).append(
						"\", ");
				sb.append("partNo=\"").append(switchRiserVPD.getPartNumber())
						.append("\", ");
				sb.append("serialNo=\"").append(
						switchRiserVPD.getSerialNumber()).append("\", ");
				sb.append("ccin=\"")
						.append(switchRiserVPD.getCCIN()).append("\">");
			}

		}
		return sb.toString();
	}

	/**
	 * Writes nothing unless traceLevel is at most Trace.LEVEL. MULTI_LINE sends a trace call after
	 * the header, after the planar section and after each set element, then clears the buffer.
	 * SINGLE_LINE builds all the text and sends it once at the end. Any other format value sends
	 * nothing.
	 */
	public void traceContents(int traceLevel, String className,
			String indentation, TraceUtilFormat format) {
		if (traceLevel <= Trace.LEVEL) {
			StringBuffer sb = new StringBuffer(indentation);
			sb.append("SwitchEnclosureVPD: <");
			sb.append("frameNo=\"").append(switchVPD.getFrameNumber())
					.append("\", ");
			sb.append("cageNo=\"").append(switchVPD.getCageNumber()).append(
					"\", ");
			sb.append("switchMTMS=\"").append(switchVPD.getMTMS()).append(
					"\">");
			// Clearing the buffer after each MULTI_LINE call keeps every trace line free of text
			// already sent.
			if (format == TraceUtilFormat.MULTI_LINE) {
				Trace.trace(className, sb.toString());
				sb.setLength(0);
			}
			if (switchPlanarVPD != null) {
				sb.append(indentation).append("  switchPlanarVPD=<");
				sb.append("partNo=\"").append(switchPlanarVPD.getPartNumber())
						.append("\", ");
				sb.append("serialNo=\"").append(
						switchPlanarVPD.getSerialNumber()).append("\", ");
				sb
						.append("ccin=\"").append(switchPlanarVPD.getCCIN())
						.append("\">");
			}
			if (format == TraceUtilFormat.MULTI_LINE) {
				Trace.trace(className, sb.toString());
				sb.setLength(0);
			}
			if (lhsSwitchDcaVPD != null) {
				// The index restarts at 0 for each set, so DCA and riser entries are numbered
				// separately.
				int i = 0;
				for (Iterator iterator = lhsSwitchDcaVPD.iterator(); iterator
						.hasNext(); i++) {
					SwitchDcaVPD switchDcaVPD = (SwitchDcaVPD) iterator
							.next();
					sb.append("  switchDcaVPD=[").append(i).append("]=<");
					sb.append("mtms=\"").append(switchDcaVPD.getMTMS()).append(
							"\", ");
					sb.append("partNo=\"").append(
							switchDcaVPD.getPartNumber()).append("\", ");
					sb.append("serialNo=\"").append(
							switchDcaVPD.getSerialNumber()).append("\", ");
					sb.append("ccin=\"").append(switchDcaVPD.getCCIN())
							.append("\">");
					if (format == TraceUtilFormat.MULTI_LINE) {
						Trace.trace(className, sb.toString());
						sb.setLength(0);
					}
				}

			}
			if (lhsSwitchRiserVPD != null) {
				int i = 0;
				for (Iterator iterator = lhsSwitchRiserVPD.iterator(); iterator
						.hasNext(); i++) {
					SwitchRiserVPD switchRiserVPD = (SwitchRiserVPD) iterator
							.next();
					sb.append("  switchRiserVPD=[").append(i).append("]=<");
					sb.append("mtms=\"").append(switchRiserVPD.getMTMS())
							.append("\", ");
					sb.append("partNo=\"").append(
							switchRiserVPD.getPartNumber()).append("\", ");
					sb.append("serialNo=\"").append(
							switchRiserVPD.getSerialNumber()).append("\", ");
					sb.append("ccin=\"").append(switchRiserVPD.getCCIN())
							.append("\">");
					if (format == TraceUtilFormat.MULTI_LINE) {
						Trace.trace(className, sb.toString());
						sb.setLength(0);
					}
				}

			}
			// In SINGLE_LINE mode nothing was sent earlier, so the buffer still holds every
			// section.
			if (format == TraceUtilFormat.SINGLE_LINE)
				Trace.trace(className, sb.toString());
		}
	}
}
