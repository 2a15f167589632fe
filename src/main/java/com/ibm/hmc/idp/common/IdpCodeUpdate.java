/*
 * Wraps firmware code-update operations on a service processor as named adapter methods called
 * through the CvMethodRouter singleton. Each public method builds a fresh HashMap of named inputs,
 * always including the FSPTarget string, and wraps scalar arguments in CIM unsigned types. It then
 * calls callAdapterMethod with the object id of the IdpClient given at construction. Only
 * getCodeUpdateStatus reads an output map; the other methods pass null for outputs and return
 * nothing. The class holds no state besides the client, so it does not enforce any order among the
 * begin, start, write, commit, complete and end calls.
 */
package com.ibm.hmc.idp.common;

import com.ibm.hmc.cv.mom.CvMethodRouter;
import com.ibm.hmc.idp.client.IdpClient;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.util.HashMap;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class IdpCodeUpdate 
{
	// CommitCodeUpdate flags
	public final static short COMMIT_NORMAL = 1;
	/**
	 * These values are passed as commitType to commitCodeUpdate, where they are wrapped in an
	 * UnsignedInt8.
	 */
	public final static short COMMIT_REMOVE = 2;
	public final static short COMMIT_SWAP = 3;
	
	// CodeUpdateOwner
	public final static byte CODE_OWNER_HMC   = 1;
	/**
	 * These values are passed as codeUpdateOwner to setCodeUpdateOwner, which sends them as an
	 * 8-bit unsigned value.
	 */
	public final static byte CODE_OWNER_PHYP  = 2;
	
	// CodeUpdateType for CodeUpdateOwner=HMC
	public final static byte NO_CODE_UPDATE = 0;
	/**
	 * Values 0 to 2 apply when the owner is HMC and 3 to 4 when it is PHYP; startCodeUpdate and
	 * writeLID send them as an UnsignedInt8 under the key codeUpdateType.
	 */
	public final static byte PHYP_CODE_UPDATE = 1;
	public final static byte HMC_CODE_UPDATE = 2;
	
	// CodeUpdateType for CodeUpdateOwner=PHYP
	public final static byte PHYP_COMMIT = 3;
	public final static byte HMC_COMMIT = 4;
	
	// UpdateSide
	public final static String MASTER_TARGET = "Master";
	public final static String SLAVE_TARGET  = "Slave";
	
	// FirmwareComponentsToUpdate
	public final static int FW_COMPONENT_SERVICE_PROCESSOR = 0x8000;
	/**
	 * Each component value is a single distinct bit within 16 bits, so it fits the UnsignedInt16
	 * built in startCodeUpdate; for example, 0x8000 is 32768, the top bit of 16.
	 */
	public final static int FW_COMPONENT_HYPERVISOR        = 0x4000;
	public final static int FW_COMPONENT_PARTITION_FIRMWARE = 0x2000;
	public final static int FW_COMPONENT_SMA_ADAPTER = 0x0200;
	public final static int FW_COMPONENT_EXTERNAL_POWER = 0x0100;
	
	// reserved, use short running
	public final static short SHORT_RUNNING_UPDATE = 0x0;
	/**
	 * Both names equal 0, so callers get the same value whichever one they pass.
	 */
	public final static short LONG_RUNNING_UPDATE  = SHORT_RUNNING_UPDATE;
	
	// CompletionType values returned from GetCodeUpdateStatus
	public final static short UPDATE_STATUS_NORMAL = 1;
	public final static short UPDATE_STATUS_POWER_LOCK = 2;
	/**
	 * 0xFF is 255, the largest value an unsigned 8-bit field holds; codeUpdateComplete sends
	 * completionType in that width.
	 */
	public final static short UPDATE_STATUS_ABORT = 0xFF;
	
	/**
	 * Every adapter call is routed to this client's getObjectId. It is not checked for null here,
	 * so a null client fails with NullPointerException at the first method call.
	 */
	private IdpClient m_client = null;
	
	public IdpCodeUpdate(IdpClient client)
	{
		m_client = client;
	}
	
	//////////////////////////////////////////////////////////////////////////
	public void beginCodeUpdateProcess(String target)
		throws PIHscClientException
	{
		CvMethodRouter router = null;
		HashMap in = null;
		
	    in = new HashMap();
	    // The router is fetched from the static accessor on each call rather than cached in a
	    // field.
	    router = CvMethodRouter.getMethodRouter();
	    in.put("FSPTarget", target);
	    // A null output map means no results are read back. There is no try/catch, so any
	    // PIHscClientException raised during the call propagates unchanged to the caller.
	    router.callAdapterMethod(m_client.getObjectId(), "BeginCodeUpdateProcess", in, null);	
	} 
	
	//////////////////////////////////////////////////////////////////////////
	public void codeUpdateComplete(String target, short completionType)
		throws PIHscClientException
	{
		CvMethodRouter router = null;
		HashMap in = null;
		
		in = new HashMap();
		router = CvMethodRouter.getMethodRouter();
		in.put("FSPTarget", target);
		// The short is wrapped as an 8-bit unsigned value, so the UPDATE_STATUS constants above
		// (1, 2, 255) all fit.
		in.put("CompletionType", new UnsignedInt8(completionType));
		router.callAdapterMethod(m_client.getObjectId(), "CodeUpdateComplete", in, null);
	}
	
	//////////////////////////////////////////////////////////////////////////
	public void commitCodeUpdate(String target, short commitType)
	throws PIHscClientException
	{
		CvMethodRouter router = null;
		HashMap in = null;
		
		in = new HashMap();
		router = CvMethodRouter.getMethodRouter();
		in.put("FSPTarget", target);
		in.put("CommitType", new UnsignedInt8(commitType));
		router.callAdapterMethod(m_client.getObjectId(), "CommitCodeUpdate", in, null);
	}
	
	//////////////////////////////////////////////////////////////////////////
	public void deleteLID (String target, Vector lidNumber)
	throws PIHscClientException
	{
		CvMethodRouter router = null;
		HashMap in = null;
		
		in = new HashMap();
		router = CvMethodRouter.getMethodRouter();
		in.put("FSPTarget", target);
		// The Vector is stored without conversion or a size check, so its element types are
		// whatever the caller supplied.
		in.put("LIDNumber", lidNumber); 
		router.callAdapterMethod(m_client.getObjectId(), "DeleteLID", in, null);
	}
	
	//////////////////////////////////////////////////////////////////////////
	public void endCodeUpdateProcess (String target)
	throws PIHscClientException
	{
		CvMethodRouter router = null;
		HashMap in = null;
		
		in = new HashMap();
		router = CvMethodRouter.getMethodRouter();
		in.put("FSPTarget", target);
		router.callAdapterMethod(m_client.getObjectId(), "EndCodeUpdateProcess", in, null);
	}
	
	//////////////////////////////////////////////////////////////////////////
	// getCodeUpdateStatus
	// 
	public Vector getCodeUpdateStatus (String target)
	throws PIHscClientException
	{
		CvMethodRouter router = null;
		HashMap in = null;
		HashMap out = null;

		// return value
		// CodeUpdateOwner: byte
		// CodeUpdateStatus: byte
		// MostRecentHMCName: string
		// CurrentLidNumber: uint 32
		// CurrentLIDBytesTransferred: uint 32
		Vector codeUpdateStatus = null;
		
		in = new HashMap();
		out = new HashMap();
		codeUpdateStatus = new Vector();
		router = CvMethodRouter.getMethodRouter();
		in.put("FSPTarget", target);
		// The router fills the out map with result entries keyed by name; those keys are read
		// below.
		router.callAdapterMethod(m_client.getObjectId(), "GetCodeUpdateStatus", in, out);
		
        // Each get returns null when a key is absent, and that null is stored in the Vector, which
        // accepts nulls. A value of a different type makes the cast throw ClassCastException.
        UnsignedInt8 codeUpdateOwner = (UnsignedInt8)out.get("CodeUpdateOwner");
		UnsignedInt8 updateStatus = (UnsignedInt8)out.get("CodeUpdateStatus");
		String mostRecentHmcName = (String)out.get("MostRecentHMCName");
		UnsignedInt32 currentLidNumber = (UnsignedInt32)out.get("CurrentLidNumber");
		UnsignedInt32 currentLIDBytesTransferred = (UnsignedInt32)out.get("CurrentLidBytesTransferred");

	    // The result is returned only through this Vector, so its positions form the contract: 0
	    // owner, 1 status, 2 HMC name, 3 LID number, 4 bytes transferred. Reordering these adds
	    // changes what each index means.
	    codeUpdateStatus.add(codeUpdateOwner);
	    codeUpdateStatus.add(updateStatus);
	    codeUpdateStatus.add(mostRecentHmcName);
	    codeUpdateStatus.add(currentLidNumber);
	    codeUpdateStatus.add(currentLIDBytesTransferred);
		
		return codeUpdateStatus;
	}

	//////////////////////////////////////////////////////////////////////////
	// To read part of a LID, use readLIDPartial instead
	//
	public void readLID (String target, Vector lidNumber, Vector lidFilename)
	throws PIHscClientException
	{
	  CvMethodRouter router = null;
	  HashMap in = null;
	
	  in = new HashMap();
	  router = CvMethodRouter.getMethodRouter();
	  in.put("FSPTarget", target);
	  // Unlike readLIDPartial, no offset or length is sent here.
	  in.put("LIDNumber", lidNumber);
	  in.put("LIDFileName", lidFilename);
	  router.callAdapterMethod(m_client.getObjectId(), "ReadLID", in, null);	

	}
	
    //////////////////////////////////////////////////////////////////////////
	public void readLIDPartial (String target, 
			                  Vector lidNumber,
			                  Vector lidFileName,
			                  Vector lidOffset,
			                  Vector lengthToRead)
	throws PIHscClientException
	{
		CvMethodRouter router = null;
		HashMap in = null;
		
		in = new HashMap();
		router = CvMethodRouter.getMethodRouter();
		in.put("FSPTarget", target);
		in.put("LIDNumber", lidNumber);
		in.put("LIDFileName", lidFileName);
		in.put("LIDOffset", lidOffset);
		// The four Vectors are passed as separate parameters; this method does not compare their
		// sizes.
		in.put("LengthToRead", lengthToRead);
		router.callAdapterMethod(m_client.getObjectId(), "ReadLIDPartial", in, null);

	}
	
	//////////////////////////////////////////////////////////////////////////
	public void readSpecialLID (String target,
			                  Vector specialLidNumber,
			                  Vector updateSide,
			                  Vector lidFileName,
			                  Vector lidOffset,
			                  Vector LengthToRead)
	throws PIHscClientException
	{
		CvMethodRouter router = null;
		HashMap in = null;
		
		in = new HashMap();
		router = CvMethodRouter.getMethodRouter();
		in.put("FSPTarget", target);
		// The special LID numbers are sent under the key SpecialId, not LIDNumber.
		in.put("SpecialId", specialLidNumber);
		in.put("UpdateSide", updateSide);
		in.put("LIDFileName", lidFileName);
		in.put("LIDOffset", lidOffset);
		in.put("LengthToRead", LengthToRead);
		router.callAdapterMethod(m_client.getObjectId(), "ReadSpecialLID", in, null);

	}
	
	//////////////////////////////////////////////////////////////////////////
	public void setCodeUpdateOwner(String target, short codeUpdateOwner)
	throws PIHscClientException
	{
		CvMethodRouter router = null;
		HashMap in = null;
		
		in = new HashMap();
		router = CvMethodRouter.getMethodRouter();
		in.put("FSPTarget", target);
		// Expected values are CODE_OWNER_HMC (1) or CODE_OWNER_PHYP (2), both within the 8-bit
		// range.
		in.put("CodeUpdateOwner", new UnsignedInt8(codeUpdateOwner));
		router.callAdapterMethod(m_client.getObjectId(), "SetCodeUpdateOwner", in, null);

	}
	
	//////////////////////////////////////////////////////////////////////////
	public void startCodeUpdate(String target,
			                  short updateSide,
			                  int firmwareCompToUpdate,
			                  short codeUpdateType)
	throws PIHscClientException
	{
		CvMethodRouter router = null;
		HashMap in = null;
		
		in = new HashMap();
		router = CvMethodRouter.getMethodRouter();
		in.put("FSPTarget", target);
		// updateSide is numeric here and wrapped in 8 bits, while readSpecialLID and
		// writePartialLID pass it as a Vector.
		in.put("UpdateSide", new UnsignedInt8(updateSide));
		// For example, FW_COMPONENT_HYPERVISOR gives an UnsignedInt16 of 16384.
		in.put("FirmCompToUpdate", new UnsignedInt16(firmwareCompToUpdate));
		// The key starts with a lowercase c, the same spelling writeLID uses; HashMap keys are
		// case-sensitive.
		in.put("codeUpdateType", new UnsignedInt8(codeUpdateType));
		router.callAdapterMethod(m_client.getObjectId(), "StartCodeUpdate", in, null);		
	}
	
	//////////////////////////////////////////////////////////////////////////
	public void writeLID(String target, 
			           Vector lidNumber, 
			           Vector filename,
			           short codeUpdateType)
	throws PIHscClientException
	{
		CvMethodRouter router = null;
		HashMap in = null;
		
		in = new HashMap();
		router = CvMethodRouter.getMethodRouter();
		in.put("FSPTarget", target);
		in.put("LIDNumber", lidNumber);
		// This method uses the key Filename, while writePartialLID uses FileName; the adapter sees
		// them as different keys.
		in.put("Filename", filename);
		in.put("codeUpdateType", new UnsignedInt8(codeUpdateType));
		router.callAdapterMethod(m_client.getObjectId(), "WriteLID", in, null);
	}
	
	//////////////////////////////////////////////////////////////////////////
	public void writePartialLID(String target,
			                  Vector updateSide,
			                  Vector LIDNumber,
			                  Vector LIDOffset,
			                  Vector filename)
	throws PIHscClientException
	{
		CvMethodRouter router = null;
		HashMap in = null;
		
		in = new HashMap();
		router = CvMethodRouter.getMethodRouter();
		in.put("FSPTarget", target);
		in.put("UpdateSide", updateSide);
		in.put("LIDNumber", LIDNumber);
		in.put("FileName", filename);
		in.put("LIDOffset", LIDOffset);
		// The adapter method name is WriteLIDPartial, in a different word order from this Java
		// method's name.
		router.callAdapterMethod(m_client.getObjectId(), "WriteLIDPartial", in, null);
	}
	
	//////////////////////////////////////////////////////////////////////////
	public void refreshPLCKTimer (String target)
	throws PIHscClientException
	{
		CvMethodRouter router = null;
		HashMap in = null;
		
		in = new HashMap();
		router = CvMethodRouter.getMethodRouter();
		in.put("FSPTarget", target);
		// Only the target is sent, and no result is read back.
		router.callAdapterMethod(m_client.getObjectId(), "RefreshPLCKTimer", in, null);
	}
}
