/*
 * Holds the number of On/Off CoD resource days billed, as returned by a
 * GET_ONOFF_COD_BILLING_CHARGES query sent through FSPCmdMgr.doPhypCommand. The query method reads
 * no fields of the object it is called on. It builds a fresh instance from the NUM_DAYS_BILLED
 * result entry, so callers read the count through the getter of the returned object.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class FspOnOffCoDBillingCharges
{
	/**
	 * Null after the no-argument constructor, or when the result table has no NUM_DAYS_BILLED
	 * entry.
	 */
	private UnsignedInt16 mNumberOnOffCoDResourceDaysBilled = null;
	private static final String GET_ONOFF_COD_BILLING_CHARGES = "GET_ONOFF_COD_BILLING_CHARGES"; 
	private static final String NUM_DAYS_BILLED = "NUM_DAYS_BILLED";

	public FspOnOffCoDBillingCharges()
	{
		super();
	}
	public FspOnOffCoDBillingCharges(UnsignedInt16 numDaysBilled)
	{
		super();
		mNumberOnOffCoDResourceDaysBilled = numDaysBilled;
	}
	public String toString()
	{
		String retStr = "numOnOffCoDResourceDaysBilled = ";
		// A null count prints only the label, "numOnOffCoDResourceDaysBilled = ".
		if(mNumberOnOffCoDResourceDaysBilled!=null)
			retStr = retStr +mNumberOnOffCoDResourceDaysBilled.toString();
		return retStr;
	}
	FspOnOffCoDBillingCharges getOnOffCoDBillingChargesCmd(FSPCmdMgr mgr, UnsignedInt8 Year, UnsignedInt8 Month, UnsignedInt32 DayOfMonth, UnsignedInt32 Type) throws PIHscCmdMgrException
	{	
		FspOnOffCoDBillingCharges returnChargeDate = null;

		// Arguments are sent as strings in the fixed order year, month, day, type; each must be
		// non-null because toString is called on it.
		String[] args = new String [] {Year.toString(), Month.toString(), DayOfMonth.toString(), Type.toString()};
		Hashtable results = mgr.doPhypCommand(GET_ONOFF_COD_BILLING_CHARGES,args);

		// The entry must be an UnsignedInt16 or absent, which gives a null count; a value of any
		// other type fails the cast with ClassCastException.
		returnChargeDate = new FspOnOffCoDBillingCharges((UnsignedInt16)results.get(NUM_DAYS_BILLED));
		
		return returnChargeDate;			
	}
	public UnsignedInt16 getNumOnOffCoDResourceDaysBilled()
	{
		return mNumberOnOffCoDResourceDaysBilled;
	}
}
