/*
 * Runs one hypervisor command that reads a shared-memory cluster I/O record and keeps the parsed
 * reply. Code in the same package creates an instance, calls getSharedMemClusterIoCmd to fill the
 * fields from the command's Hashtable reply, and then reads them through the getters. Before that
 * call, every getter returns null.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class FspSharedMemClusterIo {

	private UnsignedInt32 mDrcIndex;
	private UnsignedInt16 mRioBus;
	private UnsignedInt16 mRemoteLparId;
	private UnsignedInt16 mRemoteVirSlotNum;
	private UnsignedInt8 mPriorityFlag;
	private String mDrcName;

	/**
	 * Command name sent to doPhypCommand; the constants after it are the keys read from its reply.
	 */
	private static final String GET_SHARED_MEMORY_CLUSTER_IO = "GET_SHARED_MEMORY_CLUSTER_IO";
	private static final String DRC_INDEX = "DRC_INDEX";
	private static final String RIO_BUS_NUM = "RIO_BUS_NUM";
	private static final String REMOTE_LPAR_ID = "REMOTE_LPAR_ID";
	private static final String REMOTE_VSLOT_NUM = "REMOTE_VSLOT_NUM";
	private static final String PRIORITY_FLAG = "PRIORITY_FLAG";
	private static final String DRC_NAME = "DRC_NAME";

	FspSharedMemClusterIo() {}
	
	/**
	 * Both IDs are sent as string arguments, and virSlotNum is passed again as the last parameter.
	 */
	FspSharedMemClusterIo getSharedMemClusterIoCmd(FSPCmdMgr cmdMgr,
			UnsignedInt16 clusterId, UnsignedInt16 virSlotNum)
			throws PIHscServerException, PIHscCmdMgrException {
		Hashtable response = null;
				
		// perform the Phyp command
			response = cmdMgr.doPhypCommand(
				GET_SHARED_MEMORY_CLUSTER_IO, 
				new String[] {
						clusterId.toString(),
						virSlotNum.toString() 
				},
				0, 
				null,
				null, 
				null, 
				null, 
				virSlotNum
			);

		// parse response into fields
		mDrcIndex = (UnsignedInt32) response.get(DRC_INDEX);
		// A key missing from the reply leaves its field null, while a value of another type makes
		// its cast throw ClassCastException.
		mRioBus = (UnsignedInt16) response.get(RIO_BUS_NUM);
		mRemoteLparId = (UnsignedInt16) response.get(REMOTE_LPAR_ID);
		mRemoteVirSlotNum = (UnsignedInt16) response.get(REMOTE_VSLOT_NUM);
		mPriorityFlag = (UnsignedInt8) response.get(PRIORITY_FLAG);
		mDrcName = (String) response.get(DRC_NAME);
		
		// Returns this same instance, not a copy, so the call can follow the constructor directly.
		return this;
	}
	
	public UnsignedInt32 getDrcIndex() {
		return mDrcIndex;
	}

	public UnsignedInt16 getRioBusNumber() {
		return mRioBus;
	}

	public UnsignedInt16 getRemoteLparId() {
		return mRemoteLparId;
	}

	public UnsignedInt16 getRemoteVirSlotNum() {
		return mRemoteVirSlotNum;
	}
	
	public UnsignedInt8 getPriorityFlag() {
		return mPriorityFlag;
	}
	
	public String getDrcName() {
		return mDrcName;
	}
}
