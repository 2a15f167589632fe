/*
 * Holds the state of one virtual I/O slot in public, nullable CIM unsigned fields that callers set
 * directly, and formats them as one line of text.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

public class VioSlotState
{

	public UnsignedInt16 slotNumber;
	public UnsignedInt8 slotState;
	public UnsignedInt8 curLockOwnerClass;
	public UnsignedInt16 currentSlotLockOwner;
	public UnsignedInt8 pendLockOwnerClass;
	public UnsignedInt16 pendingSlotLockOwner;
	public UnsignedInt8 trunkPriority;
	
	/**
	 * Each part is label=value, or the bare label when that field is null. The first two parts are
	 * joined by "; " and the rest by ";" with no space.
	 */
	public String toString()
	{
		String slotStr = "slot=";
		String stateStr = "state=";
		String curLockClassStr = "curLockOwnerClass=";
		String pendLockClassStr = "pendLockOwnerClass=";
		String curlockOwenrStr = "currentSlotLockOwner=";
		String pendLockOwnerStr = "pendingSlotLockOwner=";
		String trunkPriorityStr = "trunkPriority=";
		
		if (slotNumber != null)
			slotStr = slotStr + slotNumber.toString();
		if (slotState != null)
			stateStr = stateStr + slotState.toString();
		if (curLockOwnerClass != null)
			curLockClassStr = curLockClassStr + curLockOwnerClass;
		if (currentSlotLockOwner != null)
			curlockOwenrStr = curlockOwenrStr + currentSlotLockOwner;
		if (pendLockOwnerClass != null)
			pendLockClassStr = pendLockClassStr + pendLockOwnerClass;
		if (pendingSlotLockOwner != null)
			pendLockOwnerStr = pendLockOwnerStr + pendingSlotLockOwner;
		if (trunkPriority != null)
			trunkPriorityStr = trunkPriorityStr + trunkPriority;
				
		return (slotStr+"; "+
		stateStr+"; "+
		curLockClassStr+";"+
		curlockOwenrStr+";"+
		pendLockClassStr+";"+
		pendLockOwnerStr+";"+
		trunkPriorityStr);	
	}
	
}
