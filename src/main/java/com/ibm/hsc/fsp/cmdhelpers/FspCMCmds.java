/*
 * Wraps service-processor and hypervisor commands used during concurrent maintenance, so callers
 * pass typed values instead of building raw command strings. Most public methods first ask the
 * system manager reached through the FSPCmdMgr whether a numbered command is supported, throwing
 * PIHscServerException "3437" if not. They then turn each argument into a string in a fixed
 * positional order and hand the array to doFSPCommand or doPhypCommand, returning the resulting
 * Hashtable where there is one. Location codes are converted by javaToAsciiString into zero-padded
 * ASCII bytes and sent as a hex string preceded by the padded byte count. The only shared field is
 * the lazily created singleton.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.client.PICmDataBean;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.fsp.FSPCmdMgr;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.sys.OmSysMgr;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Methods to make the commands simpler.
 *
 */
public class FspCMCmds {
	/**
	 * Passed as the timeout argument only by the node-controller, GX, readiness, FRU-dependency
	 * and anchor-card commands; every other call uses the doFSPCommand or doPhypCommand overloads
	 * without a timeout.
	 */
	private static final int PHCM_TIMEOUT = 300000; // 5 minutes / 5*60*1000
	private static FspCMCmds mInstance;

	private FspCMCmds()
	{	
	}
	
	/**
	 * Package-private accessor: creates the instance on the first call and returns that same
	 * object on later calls, since the constructor is private.
	 */
	static FspCMCmds getInstance()
	{
		if (mInstance==null)
			mInstance = new FspCMCmds();
		return mInstance;
	}

	/**
	 * Gated by the overall CM-command capability check rather than a numbered command; when
	 * supported, it sends the command with no input and returns the output table unchanged.
	 */
	public Hashtable queryPlatformServActSupport(FSPCmdMgr fspCmdMgr) 
	throws com.ibm.hsc.common.exceptions.PIHscServerException,
		  com.ibm.hsc.common.exceptions.PIHscCmdMgrException
	{
		Hashtable ret;
		
		if ( !isFspCmCommandSupported(fspCmdMgr) ){
	 		throw new PIHscServerException("3437"); //FSP command is not supported by this platform
	 	}
		
		ret = fspCmdMgr.doFSPCommand("QUERY_PLATFORM_SERV_ACT_SUPPORT");
		return ret;
		}
	/////////////////////////////////////////////////////
	public Hashtable getNodeConfig(FSPCmdMgr fspCmdMgr, UnsignedInt8 node_id) 
			throws com.ibm.hsc.common.exceptions.PIHscServerException,
				  com.ibm.hsc.common.exceptions.PIHscCmdMgrException
	{
		String[] outputData=null;
		
		// Command 68 is tried first, so a platform that accepts the V3 form gets it; otherwise
		// command 33 selects the older GET_NODE_CONFIG, and if neither is supported "3437" is
		// thrown. Both forms take just the node id.
		if (isFspCmCommandSupported(fspCmdMgr, 68))
		{
			String[] inputData = {
					node_id.toString()};
			return fspCmdMgr.doFSPCommand("GET_NODE_CONFIG_V3", inputData);
		}
		else if ( isFspCmCommandSupported(fspCmdMgr, 33)  ) 
		{
			String[] inputData = {
					node_id.toString()};
			return fspCmdMgr.doFSPCommand("GET_NODE_CONFIG", inputData);
		}
		else 
			throw new PIHscServerException("3437");
	}
	/////////////////////////////////////////////////////
	public Hashtable getNodeControllerConfig(FSPCmdMgr fspCmdMgr, UnsignedInt8 node_id) 
			throws com.ibm.hsc.common.exceptions.PIHscServerException,
				  com.ibm.hsc.common.exceptions.PIHscCmdMgrException
	{
		String[] outputData=null;
		
		// Command 65 gates this query; the node id is the sole input and the timed overload is
		// used.
		if ( !isFspCmCommandSupported(fspCmdMgr, 65) ) 
		{
			throw new PIHscServerException("3437");
		} 
		String[] inputData = {
				node_id.toString()};
		return fspCmdMgr.doFSPCommand("GET_NODE_CONTROLLER_CONFIG", inputData, PHCM_TIMEOUT);
	}
	
	/////////////////////////////////////////////////////
	public Hashtable getGXPlusConfig(FSPCmdMgr fspCmdMgr, UnsignedInt8 node_id) 
			throws com.ibm.hsc.common.exceptions.PIHscServerException,
					com.ibm.hsc.common.exceptions.PIHscCmdMgrException
	{
		String[] outputData=null;
		
		// Command 34 gates the GX query; like the node-controller query, it sends only the node id
		// and waits up to PHCM_TIMEOUT.
		if ( !isFspCmCommandSupported(fspCmdMgr, 34) ) 
		{
			throw new PIHscServerException("3437");
		}
		String[] inputData = {
				node_id.toString()
				};
		
		return fspCmdMgr.doFSPCommand("GET_GXPLUS_CONFIG", inputData, PHCM_TIMEOUT);
	}
	/////////////////////////////////////////////////////
		public Hashtable queryFspCmServiceLockV2(FSPCmdMgr fspCmdMgr) 
		throws com.ibm.hsc.common.exceptions.PIHscServerException,
			com.ibm.hsc.common.exceptions.PIHscCmdMgrException 
		{
			// locking command is not supported, throw an exception
			DBG("->> queryFspCmServiceLockV2");
			// Two separate checks give distinct errors: "3437" when command 36 itself is
			// unsupported, and "3438" when the command exists but isPlatformSupportCm reports no
			// CM support. The command check runs first, so a platform lacking both gets "3437".
			if ( !isFspCmCommandSupported(fspCmdMgr, 36) ) 
			{
				throw new PIHscServerException("3437"); //PHYP Request lock is not supported by this platform
			}
			// platform does not support to call this queryFspCmServiceLock command
			if ( !isPlatformSupportCm(fspCmdMgr) )
			{
				DBG("WARN: platform does not support CM operations!");
				throw new PIHscServerException("3438"); //CM operations are not supported by this platform
			}
		
			// Sent with a null input array because this query takes no parameters.
			Hashtable ret = fspCmdMgr.doFSPCommand("QUERY_FSP_CM_SERVICE_LOCK_V2", null);        
			DBG("<<- queryFspCmServiceLockV2");
			return ret;
		}
		
		public void acquireFspCmServiceLockV2(FSPCmdMgr fspCmdMgr,
			      	UnsignedInt8 lckType,
			      	UnsignedInt8 lockTypeSubclass,
					UnsignedInt32 lockID,
					  String locCode) 
			throws com.ibm.hsc.common.exceptions.PIHscServerException,
				  com.ibm.hsc.common.exceptions.PIHscCmdMgrException
		{
			if ( !isFspCmCommandSupported(fspCmdMgr, 37) ) 
			{
				throw new PIHscServerException("3437"); 
				//PHYP Request lock is not supported by this platform
			}
		   /**********************************************
			* We have to convert the ascii to hex-ascii for the string input 
			**/
			byte[] asciiLocCode = javaToAsciiString(locCode);
			// The location code goes to the command as hex text of the padded ASCII bytes, and len
			// carries the padded array length, not the string length: "U78" (3 characters) becomes
			// 6 bytes, so len is 6.
			String strAsciiLocCode = ByteUtilities.toHexString(asciiLocCode);
			UnsignedInt16 len = new UnsignedInt16(asciiLocCode.length);
			System.out.println("FLU :: CM : len = " + len + ", asciiLocCode = " + strAsciiLocCode);
			// The array is positional: lock type, subclass, lock id, length, then location hex.
			// Reordering entries would put values into the wrong command fields.
			String[] inputData = {
					lckType.toString(),
					lockTypeSubclass.toString(),
					lockID.toString(),
			        len.toString(),
			        strAsciiLocCode
				};
			        
			fspCmdMgr.doFSPCommand("ACQUIRE_FSP_CM_SERVICE_LOCK_V2", inputData );
		} 
		

		public void relocateBackupPSILink(FSPCmdMgr fspCmdMgr,
			      	UnsignedInt8 dest_sys_id,
			      	UnsignedInt8 link_state,
					UnsignedInt32 link_id,
					  String locCode) 
			throws com.ibm.hsc.common.exceptions.PIHscServerException,
				  com.ibm.hsc.common.exceptions.PIHscCmdMgrException
		{
			// Checked against command 69; uses the same location encoding as the lock commands,
			// with destination system, link state and link id as the first three fields.
			if ( !isFspCmCommandSupported(fspCmdMgr, 69) ) 
			{
				throw new PIHscServerException("3437"); 
				//FSP command is not supported by this platform
			}
			byte[] asciiLocCode = javaToAsciiString(locCode);
			String strAsciiLocCode = ByteUtilities.toHexString(asciiLocCode);
			UnsignedInt16 len = new UnsignedInt16(asciiLocCode.length);
			System.out.println("FLU :: CM : len = " + len + ", asciiLocCode = " + strAsciiLocCode);
			String[] inputData = {
					dest_sys_id.toString(),
					link_state.toString(),
					link_id.toString(),
			        len.toString(),
			        strAsciiLocCode
				};
			        
			fspCmdMgr.doFSPCommand("RELOCATE_BACKUP_PSI_LINK", inputData );
		}
		
		public void updateServiceActionStatus(FSPCmdMgr fspCmdMgr,
			      	UnsignedInt8 dest_sys_id,
			      	UnsignedInt8 type,
					UnsignedInt32 id,
					  String locCode,
					UnsignedInt8 status) 
			throws com.ibm.hsc.common.exceptions.PIHscServerException,
				  com.ibm.hsc.common.exceptions.PIHscCmdMgrException
		{
			if ( !isFspCmCommandSupported(fspCmdMgr, 71) ) 
			{
				throw new PIHscServerException("3437"); 
				//FSP command is not supported by this platform
			}
			byte[] asciiLocCode = javaToAsciiString(locCode);
			String strAsciiLocCode = ByteUtilities.toHexString(asciiLocCode);
			UnsignedInt16 len = new UnsignedInt16(asciiLocCode.length);
			System.out.println("FLU :: CM : len = " + len + ", asciiLocCode = " + strAsciiLocCode);
			// The status value goes last, after the location hex, so the receiver reads it only
			// once the location length is known.
			String[] inputData = {
					dest_sys_id.toString(),
					type.toString(),
					id.toString(),
			        len.toString(),
			        strAsciiLocCode,
			        status.toString()
				};
			        
			fspCmdMgr.doFSPCommand("UPDATE_SERVICE_ACTION_STATUS", inputData );
		}
		

		public void releaseFspCmServiceLockV2(FSPCmdMgr fspCmdMgr,
	      	UnsignedInt8 lckType,
	      	UnsignedInt8 lockTypeSubclass,
	      	UnsignedInt8 lockState,
			UnsignedInt32 lockID,
			  String locCode) 
	throws com.ibm.hsc.common.exceptions.PIHscServerException,
		  com.ibm.hsc.common.exceptions.PIHscCmdMgrException
		{
			if ( !isFspCmCommandSupported(fspCmdMgr, 38) )
			{
			throw new PIHscServerException("3437"); 
			//PHYP Request lock is not supported by this platform
		}
			byte[] asciiLocCode = javaToAsciiString(locCode);
			String strAsciiLocCode = ByteUtilities.toHexString(asciiLocCode);
			UnsignedInt16 len = new UnsignedInt16(asciiLocCode.length);
			
			// Unlike acquire, release puts the lock state between subclass and lock id, so the two
			// input layouts are not interchangeable.
			String[] inputData = {
					lckType.toString(),
					lockTypeSubclass.toString(),
					lockState.toString(),
					lockID.toString(),
					len.toString(),
					strAsciiLocCode
			};
			fspCmdMgr.doFSPCommand("RELEASE_FSP_CM_SERVICE_LOCK_V2", inputData );
	
		}

		/** V1 */
		public Hashtable activatePowerDomain(FSPCmdMgr fspCmdMgr,
			UnsignedInt32 powerDomainLocation,
			String locCode
			) 
		throws com.ibm.hsc.common.exceptions.PIHscServerException,
			   com.ibm.hsc.common.exceptions.PIHscCmdMgrException
		{
			String[] outputData=null;
			// No capability check is made here; the command is sent directly with the power domain
			// location, padded length and hex code, in that order.
			byte[] asciiLocCode = javaToAsciiString(locCode);
			String strAsciiLocCode = ByteUtilities.toHexString(asciiLocCode);
			UnsignedInt16 len = new UnsignedInt16(asciiLocCode.length);
			
			String[] inputData = {
					powerDomainLocation.toString(),
					len.toString(),
					strAsciiLocCode
				};
			
			return fspCmdMgr.doFSPCommand("ACTIVATE_POWER_DOMAIN", inputData);		
		}

		/** V3 */
		public Hashtable activatePowerDomainV3(FSPCmdMgr fspCmdMgr,
			UnsignedInt32 powerDomainLocation,
			UnsignedInt8 sys_id,
		    UnsignedInt8 node_id,
			String locCode,
		    UnsignedInt8 int_level)
		throws com.ibm.hsc.common.exceptions.PIHscServerException,
		  com.ibm.hsc.common.exceptions.PIHscCmdMgrException
		{
			// Checked against command 39. Unlike the V1 and V2 forms, system and node ids come
			// before the power domain location, and int_level is appended last.
			if (!isFspCmCommandSupported(fspCmdMgr, 39) )
			{
				throw new PIHscServerException("3437"); 
				//FSP command is not supported by this platform
			}
			
			byte[] asciiLocCode = javaToAsciiString(locCode);
			String strAsciiLocCode = ByteUtilities.toHexString(asciiLocCode);
			UnsignedInt16 len = new UnsignedInt16(asciiLocCode.length);

			String[] inputData = {
					sys_id.toString(),
					node_id.toString(),
					powerDomainLocation.toString(),
					len.toString(),
					strAsciiLocCode,
					int_level.toString() 
				};
			return fspCmdMgr.doFSPCommand("ACTIVATE_POWER_DOMAIN_V3", inputData);		
		}

		
		/** V2 */
		public Hashtable activatePowerDomainV2(FSPCmdMgr fspCmdMgr,
			UnsignedInt32 powerDomainLocation,
			String locCode,
			UnsignedInt8 int_level) 
		throws com.ibm.hsc.common.exceptions.PIHscServerException,
			   com.ibm.hsc.common.exceptions.PIHscCmdMgrException
		{
			String[] outputData=null;
			// Also sent without a capability check; the layout matches V1 with int_level appended
			// after the location hex.
			byte[] asciiLocCode = javaToAsciiString(locCode);
			String strAsciiLocCode = ByteUtilities.toHexString(asciiLocCode);
			UnsignedInt16 len = new UnsignedInt16(asciiLocCode.length);
			
			String[] inputData = {
					powerDomainLocation.toString(),
					len.toString(),
					strAsciiLocCode,
					int_level.toString()
			};
			
			return fspCmdMgr.doFSPCommand("ACTIVATE_POWER_DOMAIN_V2", inputData);		
		}
		
		/** ACTIVATE_FSP */
		public Hashtable activateFsp(FSPCmdMgr fspCmdMgr, String locCode) 
		throws com.ibm.hsc.common.exceptions.PIHscServerException, 
			com.ibm.hsc.common.exceptions.PIHscCmdMgrException
		{
			String[] outputData=null;
			// ACTIVATE_FSP, DEACTIVATE_FSP and CLEANUP_FSP each send just the padded length and
			// hex location, with no capability check.
			byte[] asciiLocCode = javaToAsciiString(locCode);
			String strAsciiLocCode = ByteUtilities.toHexString(asciiLocCode);
			UnsignedInt16 len = new UnsignedInt16(asciiLocCode.length);
   	
			String[] inputData = {
					len.toString(),
					strAsciiLocCode };
			return fspCmdMgr.doFSPCommand("ACTIVATE_FSP", inputData);		
		}
		
		/** DEACTIVATE_FSP */
		public Hashtable deactivateFsp(FSPCmdMgr fspCmdMgr, String locCode) 
		throws com.ibm.hsc.common.exceptions.PIHscServerException, com.ibm.hsc.common.exceptions.PIHscCmdMgrException {
			String[] outputData=null;
			byte[] asciiLocCode = javaToAsciiString(locCode);
			String strAsciiLocCode = ByteUtilities.toHexString(asciiLocCode);
			UnsignedInt16 len = new UnsignedInt16(asciiLocCode.length);
	   
			String[] inputData = {
					len.toString(),
					strAsciiLocCode };
			return fspCmdMgr.doFSPCommand("DEACTIVATE_FSP", inputData);		
		}
		
		/** CLEANUP_FSP */
		public Hashtable cleanupFsp(FSPCmdMgr fspCmdMgr, String locCode) 
		throws com.ibm.hsc.common.exceptions.PIHscServerException, com.ibm.hsc.common.exceptions.PIHscCmdMgrException
		{
			String[] outputData=null;
			byte[] asciiLocCode = javaToAsciiString(locCode);
			String strAsciiLocCode = ByteUtilities.toHexString(asciiLocCode);
			UnsignedInt16 len = new UnsignedInt16(asciiLocCode.length);
	   
			String[] inputData = {
					len.toString(),
					strAsciiLocCode };
			return fspCmdMgr.doFSPCommand("CLEANUP_FSP", inputData);		
		}
		
		/** DEACTIVATE_POWER_DOMAIN */
		public Hashtable deactivatePowerDomain(FSPCmdMgr fspCmdMgr,
			UnsignedInt32 powerDomainLocation,
			String locCode) 
		throws com.ibm.hsc.common.exceptions.PIHscServerException, 
			com.ibm.hsc.common.exceptions.PIHscCmdMgrException
		{
			String[] outputData=null;
			byte[] asciiLocCode = javaToAsciiString(locCode);
			String strAsciiLocCode = ByteUtilities.toHexString(asciiLocCode);
			UnsignedInt16 len = new UnsignedInt16(asciiLocCode.length);
			
			String[] inputData = {
					powerDomainLocation.toString(),
					len.toString(),
					strAsciiLocCode };
			
			return fspCmdMgr.doFSPCommand("DEACTIVATE_POWER_DOMAIN", inputData);		
		}
		
		/** V2 */
		public Hashtable deactivatePowerDomainV2(FSPCmdMgr fspCmdMgr,
			UnsignedInt32 powerDomainLocation,
			UnsignedInt8 sys_id,
			UnsignedInt8 node_id,
			String locCode) 
		throws com.ibm.hsc.common.exceptions.PIHscServerException, 
			com.ibm.hsc.common.exceptions.PIHscCmdMgrException
		{
			// Checked against command 40 before any encoding, so an unsupported platform fails
			// without javaToAsciiString being called on locCode.
			if (!isFspCmCommandSupported(fspCmdMgr, 40) )
			{
				throw new PIHscServerException("3437"); //FSP command is not supported by this platform
			}
			
			String[] outputData=null;
			byte[] asciiLocCode = javaToAsciiString(locCode);
			String strAsciiLocCode = ByteUtilities.toHexString(asciiLocCode);
			UnsignedInt16 len = new UnsignedInt16(asciiLocCode.length);
			
			String[] inputData = {
					sys_id.toString(),
					node_id.toString(),
					powerDomainLocation.toString(),
				    len.toString(),
					strAsciiLocCode };
			
			return fspCmdMgr.doFSPCommand("DEACTIVATE_POWER_DOMAIN_V2", inputData);		
		}
		
		
	/////////////////////////////////////////////////////
    // SERVICE_PROCEDURE_BEGIN command
	public Hashtable serviceProcedureBegin(FSPCmdMgr fspCmdMgr,
		UnsignedInt16 NodeHandle)
		throws com.ibm.hsc.common.exceptions.PIHscServerException, com.ibm.hsc.common.exceptions.PIHscCmdMgrException
	{
	  String[] outputData=null;
			
	  String[] inputData = {
	  		    NodeHandle.toString()};
	     
	  // This overload goes through doPhypCommand rather than doFSPCommand, sends only the node
	  // handle, and makes no capability check.
	  return fspCmdMgr.doPhypCommand("SERVICE_PROC_BEGIN", inputData);		
	}

	/**
	 * Overloaded by parameter types: this form sends SERVICE_PROC_START with system id, FRU type
	 * and an encoded location, while the UnsignedInt16 form sends SERVICE_PROC_BEGIN.
	 */
	public Hashtable serviceProcedureBegin(
			FSPCmdMgr fspCmdMgr,
	        UnsignedInt8 sys_id,
			UnsignedInt8 fruType,
			String locCode  //the empty string will be sent to anyway
	 )	
	throws com.ibm.hsc.common.exceptions.PIHscServerException, 
		com.ibm.hsc.common.exceptions.PIHscCmdMgrException
	{
		String[] outputData=null;
		byte[] asciiLocCode = javaToAsciiString(locCode);
		String strAsciiLocCode = ByteUtilities.toHexString(asciiLocCode);
		UnsignedInt16 len = new UnsignedInt16(asciiLocCode.length);

		
		String[] inputData = {
        		sys_id.toString(),
				fruType.toString(),
				len.toString(),
				strAsciiLocCode
		};

		return fspCmdMgr.doPhypCommand("SERVICE_PROC_START", inputData);
	}
	public Hashtable serviceProcedureUpdate(
			FSPCmdMgr fspCmdMgr,
	        String newLoc,
	        String oldLoc
	 )	throws com.ibm.hsc.common.exceptions.PIHscServerException, 
	 	com.ibm.hsc.common.exceptions.PIHscCmdMgrException
	{
		String[] outputData=null;
		byte[] asciiNewLoc = javaToAsciiString(newLoc);
		String strNewLocCode = ByteUtilities.toHexString(asciiNewLoc);
		UnsignedInt16 newLen = new UnsignedInt16(asciiNewLoc.length);

		byte[] asciiOldLoc = javaToAsciiString(oldLoc);
		String strOldLocCode = ByteUtilities.toHexString(asciiOldLoc);
		UnsignedInt16 oldLen = new UnsignedInt16(asciiOldLoc.length);
		
		// Both lengths come before both hex strings, rather than each length sitting beside its
		// code; the new location precedes the old one in each pair.
		String[] inputData = {
				newLen.toString(),
				oldLen.toString(),
				strNewLocCode,
				strOldLocCode
		};

		return fspCmdMgr.doPhypCommand("SERVICE_PROC_UPDATE", inputData);
	}

	/////////////////////////////////////////////////////
    // SERVICE_PROCEDURE_END command
	public Hashtable serviceProcedureEnd(FSPCmdMgr fspCmdMgr,
		UnsignedInt16 NodeHandle)
		throws com.ibm.hsc.common.exceptions.PIHscServerException, com.ibm.hsc.common.exceptions.PIHscCmdMgrException
	{
	  String[] outputData=null;
		
	  String[] inputData = {
			    NodeHandle.toString()};
	     
	  // Handle-based end command, separate from endService, which sends SERVICE_PROC_STOP with an
	  // encoded location instead of a handle.
	  return fspCmdMgr.doPhypCommand("SERVICE_PROC_END", inputData);		
	}
	/////////////////////////////////////////////////////
	public Hashtable endService(
			FSPCmdMgr fspCmdMgr,
	        String newLoc)	
	throws com.ibm.hsc.common.exceptions.PIHscServerException, 
	  		com.ibm.hsc.common.exceptions.PIHscCmdMgrException
	{
		String[] outputData=null;
		byte[] asciiLoc = javaToAsciiString(newLoc);
		String strLoc = ByteUtilities.toHexString(asciiLoc);
		UnsignedInt16 len = new UnsignedInt16(asciiLoc.length);
		
		String[] inputData = {
				len.toString(),
				strLoc
		};

		return fspCmdMgr.doPhypCommand("SERVICE_PROC_STOP", inputData);
	}
	
	/////////////////////////////////////////////////////
	public UnsignedInt8[] getCmPhypExchangeCapabilities(FSPCmdMgr fspCmdMgr, 
			UnsignedInt8 my_capabilities[]) 
			throws com.ibm.hsc.common.exceptions.PIHscServerException,
					com.ibm.hsc.common.exceptions.PIHscCmdMgrException
	{
		DBG("-> getCmPhypExchangeCapabilities");
		String[] outputData=null;
		int cap_list_entries;
		cap_list_entries = my_capabilities.length;
		
		String cmCapabilityList= "";
		cmCapabilityList = ByteUtilities.toHexString(my_capabilities);

		// The entry count is cast to short before being turned into text, so a list longer than
		// 32767 entries would wrap to a negative count. The list itself is sent as one hex string
		// from ByteUtilities.
		String[] inputData = {
				(short) cap_list_entries + "",
				cmCapabilityList
		};
		
		Hashtable outputHashData = fspCmdMgr.doPhypCommand("CM_PHYP_EXCHANGE_CAPABILITIES",inputData );
		
		// The reply is expected to hold a byte[] under CM_PHYP_CAPABILITIES. A missing key gives
		// null here, and the method then returns null rather than an empty array, so callers must
		// check for null.
		byte[] tcapabilities = (byte[])outputHashData.get("CM_PHYP_CAPABILITIES");
		
		if ( tcapabilities==null)
		{
			return null;
		}
		

		int len = tcapabilities.length;
		
		UnsignedInt8[] ret = new UnsignedInt8[len];
		// Each returned byte is wrapped individually, so the result has as many entries as the
		// reply has bytes.
		for (int i=0; i<len; i++)
		{
			ret[i] = new UnsignedInt8(tcapabilities[i]);
			DBG("ret[" +  i + "]=" + ret[i]);
		}
		DBG("<- getCmPhypExchangeCapabilities");
		
		return ret;
	}

	/////////////////////////////////////////////////////
	public Hashtable queryServActReadiness(FSPCmdMgr fspCmdMgr,
			UnsignedInt8 mod_id) 
	throws com.ibm.hsc.common.exceptions.PIHscServerException,
		 	com.ibm.hsc.common.exceptions.PIHscCmdMgrException
	{
		// Checked against command 32; the module id is the sole input, and the timed overload is
		// used.
		if ( !isFspCmCommandSupported(fspCmdMgr, 32 )
    		) 
		{
	        throw new PIHscServerException("3437"); //FSP command is not supported by this platform
		}
		
		String inputData[] = {
				mod_id.toString()};
		
		return fspCmdMgr.doFSPCommand("QUERY_SERVACT_READINESS", inputData, PHCM_TIMEOUT);
	}
	
	public Hashtable queryServActFruDependencies(FSPCmdMgr fspCmdMgr,
			UnsignedInt32 servact_id,
			UnsignedInt8 node_id,
			UnsignedInt8 sys_id,
			String locCode
			) 
	throws com.ibm.hsc.common.exceptions.PIHscServerException,
		 	com.ibm.hsc.common.exceptions.PIHscCmdMgrException
	{
		if ( !isFspCmCommandSupported(fspCmdMgr, 35 )
    		) 
		{
			throw new PIHscServerException("3437"); //FSP command is not supported by this platform
		}
		byte[] asciiLoc = javaToAsciiString(locCode);
		String strLoc = ByteUtilities.toHexString(asciiLoc);
		UnsignedInt16 len = new UnsignedInt16(asciiLoc.length);
		DBG("len=" + len + " loc=" + strLoc);
		// Field order is node, system, service action id, length, location, which differs from the
		// parameter order of this method.
		String inputData[] = {
				node_id.toString(),
				sys_id.toString(),
				servact_id.toString(),
				len.toString(),
				strLoc
		};
		return fspCmdMgr.doFSPCommand("QUERY_SERVACT_FRU_DEPENDENCIES", inputData, PHCM_TIMEOUT);
	}

	
	
	public void setAnchorCard(FSPCmdMgr fspCmdMgr,
			UnsignedInt32 servact_id,
			UnsignedInt8 node_id,
			UnsignedInt8 sys_id,
			UnsignedInt8 javaStatus,
			String locCode) 
	throws com.ibm.hsc.common.exceptions.PIHscServerException,
		  	com.ibm.hsc.common.exceptions.PIHscCmdMgrException
	{
		if ( !isFspCmCommandSupported(fspCmdMgr, 41 )
    		) 
		{
			throw new PIHscServerException("3437"); //FSP command is not supported by this platform
		}
		byte[] asciiLoc = javaToAsciiString(locCode);
		String strLoc = ByteUtilities.toHexString(asciiLoc);
		UnsignedInt16 len = new UnsignedInt16(asciiLoc.length);
		
		// javaStatus sits third, between the ids and the service action id. The reply table from
		// doFSPCommand is ignored here.
		String inputData[] = {
				node_id.toString(),
				sys_id.toString(),
				javaStatus.toString(),
				servact_id.toString(),
				len.toString(),
				strLoc
		};

		fspCmdMgr.doFSPCommand("SET_ANCHOR_CARD_STATUS", inputData, PHCM_TIMEOUT);
	}
	
	
	
	 /** 
	  * Convert from java string to c-style String. The byte array will return a NULL terminated ascii 
	  * string.
	  */
	 private final static byte[] javaToAsciiString(String javaStr)
	 throws PIHscCmdMgrException
	 {
	 	byte[] asciiStr = null;
	 	int padStr = 1; 	 	// pad one end with a null
	 	// Starting from the string length plus one guarantees at least one zero byte after the
	 	// text; a null javaStr throws NullPointerException here.
	 	padStr += javaStr.length();
	 	// round the size up so that it ends two bytes past a four byte word boundary
	 	if( (padStr % 4) <= 2)
	 	  padStr+=2-(padStr%4); 
	 	else if ( (padStr%4)==3)
	 	  padStr+=6-(padStr%4);
	 	  
	 	// After rounding, the size is always two more than a multiple of four and at least
	 	// length+1: length 3 gives 4, then 6; length 2 gives 3, then 6; length 1 gives 2 and stays
	 	// 2; length 5 gives 6 and stays 6.
	 	asciiStr = new byte[padStr];
	 	byte[] rawDataString = null;
	 	try {
			// US-ASCII encodes each character as one byte, replacing characters outside ASCII, so
			// the byte count matches the character count for ordinary text. Every Java platform
			// must support US-ASCII, so the catch is not expected to run; if it does, it rethrows
			// as PIHscCmdMgrException.
			rawDataString = javaStr.getBytes("US-ASCII");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			throw new PIHscCmdMgrException("In FspCMCmds:javaToAsciiString, caught an UnsupportedEncodingException");
		}
		// Only the text bytes are copied; the remaining bytes of asciiStr keep their zero default
		// and form the terminator and padding.
		System.arraycopy(rawDataString, 0, asciiStr, 0, javaStr.length());
	 	return asciiStr;
	 	
	 }
	 /**
	  * The platform may not support this command even if the FSP command is allowed.
	  * This is based on the Service Actions supported by the platform.
	  */
	 private boolean isPlatformSupportCm(FSPCmdMgr fspCmdMgr)
	 {
		 DBG("->> isPlatformSupportQueryCmLock!");
		 // Returns false when the system manager is not an OmCecMgr (bean stays null), when the
		 // query yields null, or when anything thrown during the query is caught below. Only a
		 // non-null bean's platformSupportCm answer can yield true.
		 try {
		PICmDataBean bean = null;

		OmSysMgr sysMgr = fspCmdMgr.getOmSysMgr();
		if (sysMgr instanceof OmCecMgr) 
		{
			bean = ((OmCecMgr)sysMgr).getCmActionHandler().queryPlatformServActSupport();
		} 
		
		if ( bean==null)
			return false;
		
		return bean.platformSupportCm();
		 }
		 catch (Throwable e)
		 {
			 // Errors are printed and swallowed, so a failed query reads as no CM support instead
			 // of propagating to queryFspCmServiceLockV2.
			 e.printStackTrace();
		 }
		 return false;
	 }
	 
	 /**
	  * Check if the Common Manager pass the information of FSP_COMMANDS
	  * that SHOULD be supported by PHYP if the command is capable 
	  */
	 private boolean isFspCmCommandSupported(FSPCmdMgr fspCmdMgr) 
	 {
		 // Any system manager that is not an OmCecMgr is treated as lacking CM command support.
		 OmSysMgr sysMgr = fspCmdMgr.getOmSysMgr();
		 if ( (sysMgr instanceof OmCecMgr) == false)
			 return false;

		 if ( ((OmCecMgr)sysMgr).isFspCmCommandSupported())
			 return true;
			
		 return false;
	 }
	 
	 private boolean isFspCmCommandSupported(FSPCmdMgr fspCmdMgr, int fspCommand) 
	 {
		 // Same check as the overload above, but asks OmCecMgr about one command number, which
		 // each public method passes as a literal.
		 OmSysMgr sysMgr = fspCmdMgr.getOmSysMgr();
		 if ( (sysMgr instanceof OmCecMgr) == false)
			 return false;

		 if ( ((OmCecMgr)sysMgr).isFspCmCommandSupported(fspCommand))
			 return true;
			
		 return false;
	 }
	 /**
	  * Trace helper writing to standard output with a fixed prefix; called by the lock query,
	  * capability exchange and FRU-dependency methods.
	  */
	 private void DBG(String dstr)
	 {
		 System.out.println("CCM: " + dstr);
	 }
 	  
}
