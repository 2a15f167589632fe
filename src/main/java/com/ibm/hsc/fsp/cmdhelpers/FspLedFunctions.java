/*
 * Wraps LED-related service processor commands: each method passes a command name, string
 * arguments and, except for the lamp test, the shared timeout to the command manager given to the
 * constructor. The getters read a value from the returned Hashtable under a fixed key. The two LED
 * getters fall back to an UnsignedInt8 built from -1 when that value is missing. Location codes
 * take two steps: a list id is fetched, then an FspLocationCodeList uses it to produce the
 * iterator.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;
import java.util.Iterator;

import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class FspLedFunctions
{

	/**
	 * Every method sends its command through this manager, so it must be set before any call.
	 */
	FSPCmdMgr m_cmdMgr = null;
	
	  public static final String FRU_LED = "FRU_LED"; 
	  public static final String LED = "LED"; 
	  public static final String LIST_ID = "LIST_ID";
	  
	  public static final String LAMP_TEST = "LAMP_TEST";	
	  public static final String SET_FRU_IDENTIFY = "SET_FRU_IDENTIFY_LED";
	  public static final String GET_FRU_IDENTIFY_LED = "GET_FRU_IDENTIFY_LED";
	  
	  public static final String SET_SYSATTN_LED = "SET_SYSATTN_LED";
	  public static final String GET_SYSATTN_LED = "GET_SYSATTN_LED";
	  
	  public static final String GET_LOCATION_CODE_LIST = "GET_LOCATION_CODE_LIST";

	  
	  /**
	   * Sent as the timeout argument with every command except the lamp test.
	   */
	  private static final int TIME_OUT = 300000;
	  
	  public FspLedFunctions(FSPCmdMgr pCmdMgr)
	  {
		   m_cmdMgr = pCmdMgr;
	  }
	
	public void startLampTest() throws PIHscCmdMgrException
	{
		 // Uses the overload with no arguments and no timeout.
		 m_cmdMgr.doFSPCommand(FspLedFunctions.LAMP_TEST);
	}
	
	 public void setIdentifyIndicator (String[] args) throws PIHscCmdMgrException 
	 {
		 m_cmdMgr.doFSPCommand(SET_FRU_IDENTIFY,args,TIME_OUT);
	 }
	 
	 
	 public UnsignedInt8 getIdentifyIndicatorState(String[] args) throws PIHscCmdMgrException 
	 {
		  Hashtable result =  m_cmdMgr.doFSPCommand(GET_FRU_IDENTIFY_LED,args,TIME_OUT);
		 // Both a null result table and a missing FRU_LED entry produce the same -1 value.
		 if( result != null )
		 {
			 UnsignedInt8 temp = ((UnsignedInt8)result.get(FspLedFunctions.FRU_LED));
			 if( temp == null )
			 {
				 return new UnsignedInt8((short)-1);
			 }
			 return temp;
		} 
		else
		{
			return new UnsignedInt8((short)-1);
		}
		
	 }
	 
	 public UnsignedInt8 getServiceAttentionLedState(UnsignedInt8 ledId) throws PIHscCmdMgrException
	 {
		 // The LED id goes over as its string form, the only argument.
		 String args[] = {ledId.toString()} ;
		 Hashtable result = null;
		 result = m_cmdMgr.doFSPCommand(FspLedFunctions.GET_SYSATTN_LED,args,TIME_OUT);
		UnsignedInt8 retUint =  (UnsignedInt8) result.get(LED);
		 if(retUint == null)
		 {
			 return new UnsignedInt8((short)-1);
		 }
		 return retUint;
	 }
	 
	 public void setServiceAttentionLedState(UnsignedInt8 ledId,UnsignedInt8 indicatorState) throws PIHscCmdMgrException
	 {
		 // Argument order is LED id first, then the wanted state.
		 String args[] = {ledId.toString(),indicatorState.toString()};
		 m_cmdMgr.doFSPCommand(FspLedFunctions.SET_SYSATTN_LED,args,TIME_OUT);
	 }
	 
	
	 public Iterator getLocationCodeInfo(String args[]) throws PIHscCmdMgrException
	 {
		 FspLocationCodeList temp = null;
		 UnsignedInt32 listId = null;
		 
		 Hashtable result = m_cmdMgr.doFSPCommand(GET_LOCATION_CODE_LIST,args,TIME_OUT);
		 listId = (UnsignedInt32) result.get(FspLedFunctions.LIST_ID);

		 // Without a list id no list can be fetched, so the call fails here.
		 if( listId == null)
		 {
			 Thread.currentThread().dumpStack();
			 throw new PIHscCmdMgrException("Something meaning full should be here");
		 }

		 // The list object shares this manager to fetch the entries for the id.
		 temp = new FspLocationCodeList(listId,m_cmdMgr);
		 return temp.getLocCodeList();
	 }
	
}
