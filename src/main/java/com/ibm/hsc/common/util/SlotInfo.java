/*
 * Holds the data for one slot: id, physical location, class code, class code info, PCI bus, drawer
 * and a group flag. compareTo, equals and hashCode all use only the slot id, so sorting orders
 * slots by id and hash-based collections keep one entry per id.
 */
package com.ibm.hsc.common.util;

import com.ibm.hmc.logger.HMCLogger;

import java.io.Serializable;

public class SlotInfo implements Comparable, Serializable {
	private short _id;
	private String _phyloc;
	private boolean _ingroup;
	private String _drawerid;
	private String _classcode;
	private String _classcodeinfo;
	private short _pcibus;

	/**
	 * The constructor assigns the PCI bus directly rather than through setPciBus, so a bus of 128
	 * or more passed here leaves the group flag false.
	 */
	public SlotInfo(short id, String phyloc, String classcode,
			String classcodeinfo, short pcibus, String drawerid) {
		_id = 0;
		_phyloc = null;
		_ingroup = false;
		_drawerid = null;
		_classcode = null;
		_classcodeinfo = null;
		_pcibus = 0;
		_id = id;
		_phyloc = phyloc;
		_classcode = classcode;
		_classcodeinfo = classcodeinfo;
		_pcibus = pcibus;
		_drawerid = drawerid;
	}

	public short getSlotId() {
		return _id;
	}

	public void setSlotId(short id) {
		_id = id;
	}

	public String getPhyLoc() {
		return _phyloc;
	}

	public void setPhyLoc(String s) {
		_phyloc = s;
	}

	public boolean inGroup() {
		return _ingroup;
	}

	public void setGroup(boolean b) {
		_ingroup = b;
	}

	public short getPciBus() {
		return _pcibus;
	}

	public void setPciBus(short pci) {
		// A bus of 128 or more sets the group flag, for example 130; a later value below 128 does
		// not clear the flag.
		if (pci >= 128)
			_ingroup = true;
		_pcibus = pci;
	}

	public String getClassCodeInfo() {
		return _classcodeinfo;
	}

	public void setClassCodeInfo(String cci) {
		_classcodeinfo = cci;
	}

	public String getDrawerId() {
		return _drawerid;
	}

	public void setDrawerId(String did) {
		_drawerid = did;
	}

	/**
	 * Orders by slot id ascending; a non-SlotInfo argument is logged and the ClassCastException
	 * rethrown, and a null argument fails when its id is read.
	 */
	public int compareTo(Object obj) throws ClassCastException {
		SlotInfo target = null;
		try {
			target = (SlotInfo) obj;
		} catch (ClassCastException e) {
			HMCLogger.info("acomutlL", "Class Cast in compareTo:SlotInfo.", e);
			throw e;
		}
		return (new Short(_id)).compareTo(new Short(target._id));
	}

	/**
	 * Two slots with the same id are equal even if every other field differs, which matches
	 * compareTo and hashCode.
	 */
	public boolean equals(Object obj) {
		if (obj instanceof SlotInfo) {
			SlotInfo slotinfo = (SlotInfo) obj;
			return (new Short(_id)).equals(new Short(slotinfo._id));
		} else {
			return false;
		}
	}

	/**
	 * The hash is the id widened to int, so slot 5 hashes to 5.
	 */
	public int hashCode() {
		return (new Short(_id)).intValue();
	}

	/**
	 * Writes to standard output; the class code info is not printed.
	 */
	public void dbprintInfo() {
		System.out.println((new StringBuilder())
				.append("\nSlotInfo dbprint:").append(this).toString());
		System.out.println((new StringBuilder())
				.append("ID: ").append(_id).append(" Physical Location: ")
				.append(_phyloc).toString());
		System.out.println((new StringBuilder())
				.append("Class Code: ").append(_classcode)
				.append(" PciBus: ").append(_pcibus).append("\nDrawer: ")
				.append(_drawerid).append(" In Group: ").append(_ingroup)
				.append("\n\n\n").toString());
	}
}
