/*
 * Wraps a fixed set of named hypervisor commands for a service processor connection. Each command
 * is one call to FSPCmdMgr.doPhypCommand with the command name and its arguments turned into
 * strings. The object holds no state of its own and every method takes the command manager from
 * the caller, so the single shared instance only groups the commands. Most methods let the
 * manager's exceptions pass straight through. The capability exchange and the TPO query instead
 * catch every Throwable, print it, and then rethrow or hide it. Results are values pulled from the
 * returned Hashtable by fixed keys.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class FspVspCmds
{
	/**
	 * Created on the first getInstance call and reused for every later call.
	 */
	private static FspVspCmds mInst;
	
	/**
	 * Command names passed as the first argument of doPhypCommand.
	 */
	private static final String GET_SRC_FROM_SEQUENCE_NUMBER = "GET_SRC_FROM_SEQUENCE_NUMBER";
	private static final String GET_CURRENT_SRC_AND_SEQUENCE_NUMBER = "GET_CURRENT_SRC_AND_SEQUENCE_NUMBER";
	private static final String POWER_ON = "POWER_ON";
	private static final String POWER_ON_V2 = "POWER_ON_V2";
	private static final String POWER_ON_ALL = "POWER_ON_ALL";
	private static final String POWER_OFF = "POWER_OFF";
	private static final String PUSH_VIRTUAL_PANEL_FUNCTION = "PUSH_VIRTUAL_PANEL_FUNCTION";
	private static final String GET_SUPPORTED_VIRTUAL_PANEL_FUNCTIONS = "GET_SUPPORTED_VIRTUAL_PANEL_FUNCTIONS";
	private static final String FUNCTIONS = "FUNCTIONS";
	private static final String VSP_ASYNC_ACKNOWLEDGE = "VSP_ASYNC_ACKNOWLEDGE";
	private static final String VSP_SRC_ASYNC_ACKNOWLEDGE = "VSP_SRC_ASYNC_ACKNOWLEDGE";
	private static final String INIT_FIRE_HOSE_DUMP = "INIT_FIRE_HOSE_DUMP";
	private static final String GET_VSP_CAPABILITIES = "GET_VSP_CAPABILITIES";
	private static final String GET_PARTITION_TPO = "GET_PARTITION_TPO";
	
	
	static FspVspCmds getInstance()
	{
		if (mInst == null)
		{
			mInst = new FspVspCmds();
		}
		return mInst;
	}

	private FspVspCmds()
	{	
	}
	
	/**
	 * Picks the command by seqNum: with a sequence number it asks for that SRC, and with null it
	 * asks for the current SRC and its sequence number. systemId must be non-null because its
	 * toString is called. The manager's Hashtable is returned unchanged.
	 */
	Hashtable getSrcCmd(FSPCmdMgr cmdMgr, UnsignedInt16 systemId, UnsignedInt32 seqNum)
		throws PIHscServerException, PIHscCmdMgrException
	{
		Hashtable retData = null;
		
		if (seqNum != null)
		{
			retData = cmdMgr.doPhypCommand(GET_SRC_FROM_SEQUENCE_NUMBER, new String [] {systemId.toString(), seqNum.toString()} );
		}
		else
		{
			retData = cmdMgr.doPhypCommand(GET_CURRENT_SRC_AND_SEQUENCE_NUMBER, new String [] {systemId.toString()} );
		}
		return retData;
	}
	
	void powerOnPartitionCmd(FSPCmdMgr cmdMgr, UnsignedInt16 partitionId)
		throws PIHscServerException, PIHscCmdMgrException
	{
		cmdMgr.doPhypCommand(POWER_ON, new String [] {partitionId.toString() } );
	}
	
	/**
	 * Second power-on form, which sends the partition id together with the power-on command value,
	 * both converted with toString.
	 */
	void powerOnPartitionCmd(FSPCmdMgr cmdMgr,
            UnsignedInt16 mPartitionId,
            UnsignedInt8 mPowerOnCommand)
						
			throws PIHscServerException, PIHscCmdMgrException
	{
			cmdMgr.doPhypCommand(
			POWER_ON_V2,
			new String [] {mPartitionId.toString(),mPowerOnCommand.toString()} );
}

	/**
	 * Acts on no single partition, so null is passed for the argument array.
	 */
	void powerOnAllPartitionCmd(FSPCmdMgr cmdMgr)
			throws PIHscServerException, PIHscCmdMgrException
	{
		cmdMgr.doPhypCommand(POWER_ON_ALL, null );
	}	
	
	void powerOffPartitionCmd(FSPCmdMgr cmdMgr, UnsignedInt16 partitionId)
		throws PIHscServerException, PIHscCmdMgrException
	{
		cmdMgr.doPhypCommand(POWER_OFF, new String [] {partitionId.toString() });
	}
	
	void pushVirtualPanelFuncCmd(FSPCmdMgr cmdMgr, UnsignedInt16 partitionId, String rawHexFunctionString)
		throws PIHscServerException, PIHscCmdMgrException
	{
		cmdMgr.doPhypCommand(PUSH_VIRTUAL_PANEL_FUNCTION, new String [] {partitionId.toString(), rawHexFunctionString } );
	}
	
	/**
	 * Returns the byte array stored under FUNCTIONS in the reply, or null when the reply has no
	 * such key.
	 */
	byte[] getSupportedVirtualPanelFuncCmd(FSPCmdMgr cmdMgr, UnsignedInt16 partitionId)
		throws PIHscServerException, PIHscCmdMgrException
	{
		Hashtable resp = cmdMgr.doPhypCommand(GET_SUPPORTED_VIRTUAL_PANEL_FUNCTIONS, new String [] {partitionId.toString() } );
		
		return (byte[])resp.get(FUNCTIONS);
	}
	
	
	/**
	 * Uses the longer doPhypCommand form so the raw acknowledgement bytes go in the data slot; the
	 * other slots are null or zero. Only PIHscServerException is declared here.
	 */
	void vspAsyncAcknowledgeCmd(FSPCmdMgr cmdMgr, byte[] data)
		throws PIHscServerException
	{
		cmdMgr.doPhypCommand(VSP_ASYNC_ACKNOWLEDGE, null, 0, data, null, null, null, null);
	}

	void vspSrcAsyncAcknowledgeCmd(FSPCmdMgr cmdMgr, byte[] data)
		throws PIHscServerException
	{
		cmdMgr.doPhypCommand(VSP_SRC_ASYNC_ACKNOWLEDGE, null, 0, data, null, null, null, null);
	}
	
	void initFireHoseDump(FSPCmdMgr cmdMgr, UnsignedInt16 systemId)
		throws PIHscServerException
	{
		cmdMgr.doPhypCommand(INIT_FIRE_HOSE_DUMP, new String [] {systemId.toString() } );
	}
	
	UnsignedInt32 exchangeVspCapabilitiesCmd(FSPCmdMgr cmdMgr)
		throws PIHscServerException
	{
		// capability mask 0xa4000000, passed as a signed int
		return exchangeVspCapabilities(cmdMgr, "-1543503872");
	}
	
	/**
	 * Same exchange with Integer.MIN_VALUE as the mask, which as a signed int has only the top bit
	 * set (0x80000000) and is sent as the string -2147483648.
	 */
	UnsignedInt32 exchangeVspCapabilitiesCmdOld(FSPCmdMgr cmdMgr)
  		throws PIHscServerException
  	{
  		return exchangeVspCapabilities(cmdMgr, String.valueOf(Integer.MIN_VALUE));
  	}
	
	/**
	 * Sends the capability query with the fixed first argument "4" and the given mask string.
	 * Returns the CAP_MASK entry of the reply, or null when that key is absent.
	 */
	private UnsignedInt32 exchangeVspCapabilities(FSPCmdMgr cmdMgr, String capMask)
		throws PIHscServerException
	{
		Hashtable capRet = null;
		// A failure here is printed and passed on to the caller.
		try
		{
			capRet = cmdMgr.doPhypCommand(GET_VSP_CAPABILITIES, new String [] {"4", capMask }  );
		}
		catch (Throwable t)
		{
			t.printStackTrace();
			// Only PIHscServerException may leave as a checked exception. Anything else, such as a
			// PIHscCmdMgrException from the manager, is wrapped in an unchecked RuntimeException
			// so the declared throws clause still holds.
			if (t instanceof PIHscServerException)
			{
				throw (PIHscServerException)t;
			}
			throw new RuntimeException(t);
		}
		return (UnsignedInt32)capRet.get("CAP_MASK");
	}
	
	/**
	 * Reads TIME_TO_PENDING from the reply for the given system id. A failing command is printed
	 * and turns into a null result rather than an exception. Null is also returned when the key is
	 * missing, so callers must test for null.
	 */
	UnsignedInt32 getPartitionTPOCmd(FSPCmdMgr cmdMgr, UnsignedInt16 systemId)
		throws PIHscServerException, PIHscCmdMgrException
	{
		UnsignedInt32 value = null;
		Hashtable retData = null;
		
		// any failure of the command is reported as a null value
		
		try
		{
			retData = cmdMgr.doPhypCommand(GET_PARTITION_TPO, new String [] {systemId.toString()} );
		}
		catch (Throwable t)
		{
			t.printStackTrace();
			return value;
		} 
		value = (UnsignedInt32)retData.get("TIME_TO_PENDING");
		return value;
	}
	

}
