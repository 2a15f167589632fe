/*
 * Reads an On/Off CoD billing record for either processors or memory into a
 * PIOnoffCodBillingInfoDataBean. The two package-level entry points differ only in the command
 * name they pass to the shared private helper. The helper runs that command through
 * FSPCmdMgr.doPhypCommand with no arguments and maps the result table, keyed by the constants
 * below, into the bean. A bean is built only for result format 1; any other format returns null,
 * so callers must check for null.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.client.PIOnoffCodBillingInfoDataBean;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt8;

public class FspOnoffCodBillingInfo
{ 

	/**
	 * The two command names; every other constant is a key into the table that doPhypCommand
	 * returns.
	 */
	private static final String GET_ONOFF_COD_PROC_BILLING_INFO = "GET_ONOFF_COD_PROC_BILLING_INFO"; 
	private static final String GET_ONOFF_COD_MEM_BILLING_INFO = "GET_ONOFF_COD_MEM_BILLING_INFO"; 
	private static final String FORMAT = "FORMAT"; 
	private static final String SYS_TYPE = "SYS_TYPE"; 
	private static final String SYS_SERIAL = "SYS_SERIAL"; 
	private static final String CAP_CARD_CCIN = "CAP_CARD_CCIN"; 
	private static final String CAP_CARD_SERIAL = "CAP_CARD_SERIAL"; 
	private static final String CAP_CARD_ID = "CAP_CARD_ID"; 
	private static final String ENABLED = "ENABLED"; 
	private static final String ACTIVE = "ACTIVE"; 
	private static final String FEATURE_CODE = "FEATURE_CODE"; 
	private static final String HIST_ENABLED_UNITS = "HIST_ENABLED_UNITS"; 
	private static final String SEQUENCE_NUM = "SEQUENCE_NUM"; 
	private static final String ENTRY_CHECKSUM = "ENTRY_CHECKSUM"; 
	private static final String REQUESTED_UNITS = "REQUESTED_UNITS"; 
	private static final String REQUESTED_DAYS = "REQUESTED_DAYS"; 
	private static final String UNIT_DAYS_EXPIRED = "UNIT_DAYS_EXPIRED"; 
	private static final String UNIT_DAYS_LEFT = "UNIT_DAYS_LEFT"; 
	private static final String UNIT_DAYS_COUNTER = "UNIT_DAYS_COUNTER"; 
	private static final String STANDBY_UNITS_AVAIL = "STANDBY_UNITS_AVAIL"; 
	private static final String RESERVED1 = "RESERVED1"; 
	private static final String HIST_REQUESTED_UNIT_DAYS = "HIST_REQUESTED_UNIT_DAYS"; 
	private static final String RESERVED2 = "RESERVED2"; 
	private static final String HIST_UNRETURNED_UNIT_DAYS = "HIST_UNRETURNED_UNIT_DAYS"; 
	private static final String CURR_DATE_TIME = "CURR_DATE_TIME"; 
	private static final String RUNTIME_COUNTER = "RUNTIME_COUNTER"; 
	private static final String SIGNATURE = "SIGNATURE"; 
	private static final String SIGNATURE_CHECKSUM = "SIGNATURE_CHECKSUM"; 
	private static final String STATUS = "STATUS"; 
	private static final String RESERVED3 = "RESERVED3"; 
	private static final String GRANULARITY = "GRANULARITY"; 
	private static final String CURR_DATE = "CURR_DATE"; 
	private static final String CURR_TIME = "CURR_TIME"; 

	PIOnoffCodBillingInfoDataBean getOnoffCodProcBillingInfoCmd(FSPCmdMgr mgr) throws PIHscCmdMgrException
	{
		// Processor variant: only the command name differs from the memory variant.
		return getOnoffBillingInfo(mgr,GET_ONOFF_COD_PROC_BILLING_INFO);
	}	
	
	PIOnoffCodBillingInfoDataBean getOnoffCodMemoryBillingInfoCmd(FSPCmdMgr mgr) throws PIHscCmdMgrException
	{
		return getOnoffBillingInfo(mgr,GET_ONOFF_COD_MEM_BILLING_INFO);
	}

	/**
	 * Shared by both entry points; cmdName chooses whose billing record is read. Exceptions from
	 * doPhypCommand are not caught here and reach the caller unchanged.
	 */
	private PIOnoffCodBillingInfoDataBean getOnoffBillingInfo(FSPCmdMgr mgr, String cmdName) throws PIHscCmdMgrException
	{
		PIOnoffCodBillingInfoDataBean retBean = null;

		// No command arguments are needed, so null is passed for the argument array.
		Hashtable results = mgr.doPhypCommand(cmdName,null);
		
		// The FORMAT entry must be present and be an UnsignedInt8, since intValue is called on it
		// with no null check.
		int format = ((UnsignedInt8)results.get(FORMAT)).intValue();
		// Only format 1 is mapped. A reply with format 2, for example, skips this block and leaves
		// retBean null, so the caller gets null rather than an exception.
		if (format==1)
		{
			// Each of the thirty entries is cast to String and passed by position. An absent key
			// yields a null argument, while a value of another type throws ClassCastException. All
			// arguments are Strings, so the order of these lines alone decides which constructor
			// parameter receives each value.
			retBean = new PIOnoffCodBillingInfoDataBean(
												(String)results.get(SYS_TYPE),
												(String)results.get(SYS_SERIAL),
												(String)results.get(CAP_CARD_CCIN),
												(String)results.get(CAP_CARD_SERIAL),
												(String)results.get(CAP_CARD_ID),
												(String)results.get(ENABLED),
												(String)results.get(ACTIVE),
												(String)results.get(FEATURE_CODE),
												(String)results.get(HIST_ENABLED_UNITS),
												(String)results.get(SEQUENCE_NUM),
												(String)results.get(ENTRY_CHECKSUM),
												(String)results.get(REQUESTED_UNITS),
												(String)results.get(REQUESTED_DAYS),
												(String)results.get(UNIT_DAYS_EXPIRED),
												(String)results.get(UNIT_DAYS_LEFT),
												(String)results.get(UNIT_DAYS_COUNTER),
												(String)results.get(STANDBY_UNITS_AVAIL),
												(String)results.get(RESERVED1),
												(String)results.get(HIST_REQUESTED_UNIT_DAYS),
												(String)results.get(RESERVED2),
												(String)results.get(HIST_UNRETURNED_UNIT_DAYS),
												(String)results.get(CURR_DATE_TIME),
												(String)results.get(RUNTIME_COUNTER),
												(String)results.get(SIGNATURE),
												(String)results.get(SIGNATURE_CHECKSUM),
												(String)results.get(STATUS),
												(String)results.get(RESERVED3),
												(String)results.get(GRANULARITY),
												(String)results.get(CURR_DATE),
												(String)results.get(CURR_TIME)		
											);
		}		

		// Null for every format other than 1; a bean otherwise.
		return retBean;
	}		
}
