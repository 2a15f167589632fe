/*
 * Exposes shared memory pool operations on one managed system as CIM extrinsic methods.
 * invokeMethodImpl checks the object path, confirms that the system supports shared pools, builds
 * the pool manager and dispatches on the method name to a private handler. Each handler reads its
 * positional arguments, takes FSP locks through an FspLockHelper, calls OmSharedMemPoolMgr or
 * OmCecMgr and adds any encoded bean to result. Pool-changing handlers take a CEC lock; device
 * queries take LPAR locks. The cecMgr and memPoolMgr fields are set on every invocation before
 * dispatch and are read by every handler.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.MemDeviceDataBean;
import com.ibm.hsc.client.MemPoolDataBean;
import com.ibm.hsc.client.ReleasePartitionBean;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.objmgr.vrm.OmSharedMemPoolMgr;
import com.ibm.hsc.objmgr.vrm.OmSharedMemPoolUtils;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.RObjectId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbemcfg.GlobalConfig;

public class SharedMemPoolProvider extends PIHscMProviderBase 
{

	/**
	 * Pool manager built in invokeMethodImpl from cecMgr on every call. Handlers use it without a
	 * null check, so they must only run after that assignment.
	 */
	private OmSharedMemPoolMgr memPoolMgr;
	/**
	 * Manager for the system named by the object path, replaced on each invocation. Handlers use
	 * it for lock managers, partition lookups, capability checks and pool data.
	 */
	private OmCecMgr cecMgr;

	public SharedMemPoolProvider()
	{
		super();		
	}

	/**
	 * Dispatches on methodName compared case-insensitively, so "getmempooldata" reaches the same
	 * handler as "GetMemPoolData". An RException escaping any handler is wrapped as message 1585.
	 * A PIHscServerException thrown by a handler passes through unchanged with its own code.
	 */
	@Override
	public CIMValue invokeMethodImpl(CIMObjectPath cop, String methodName, Vector params, Vector result) throws PIHscServerException,
			CIMException 
	{
		HMCLogger.log("SharedMemPoolProvider : invokeMethodImpl : methodName = " + methodName + "  cop = " + cop);

		// Only IBMHSC_ComputerSystem paths are accepted, in any letter case. Any other class name
		// fails with 1583 before any manager lookup or lock.
		if (!("IBMHSC_ComputerSystem".equalsIgnoreCase(cop.getObjectName()))) {
			throw new PIHscServerException("1583", null);
		}		
		
        // Stored in the field so every handler below works on this system. It must be assigned
        // before memPoolMgr is built from it.
        cecMgr = OmCecMgr.getCecMgr(cop);
        
        try {
            // A system without shared pool support fails with A413. If the support query itself
            // throws RException, the failure is reported as 2523 and the cause is not chained.
            if (!cecMgr.isSharedMemPoolsSupported()) {
                throw new PIHscServerException("A413");
            }
        } catch (RException re) {
            throw new PIHscServerException("2523");
        }
        
        
        // Built only after the support check passes, so a pool manager never exists for a system
        // that cannot host pools.
        memPoolMgr = new OmSharedMemPoolMgr(cecMgr);

		try {

			if ("GetMemPoolData".equalsIgnoreCase(methodName)) {
				return getMemPoolData(params, result);
			} else if ("CreateVRMPool".equalsIgnoreCase(methodName)) {
				return createVRMPool(params, result);
			} else if ("DeleteVRMPool".equalsIgnoreCase(methodName)) {
				return deleteVRMPool(params, result);
			} else if ("AddPagingDevicesToPool".equalsIgnoreCase(methodName)) {
				return addPagingDevicesToPool(params, result);
			} else if ("RemovePagingDevicesFromPool".equalsIgnoreCase(methodName)) {
				return removePagingDevicesFromPool(params, result);
			} else if ("ModifyPspInPool".equalsIgnoreCase(methodName)) {
				return modifyPspInPool(params, result);
			} else if ("ModifyVRMPoolMemory".equalsIgnoreCase(methodName)) {
				return modifyVRMPool(params, result);
			} else if ("CleanupStaleDevices".equalsIgnoreCase(methodName)) {
				return cleanupStaleDevices(params, result);
			} else if ("AddPspToPool".equalsIgnoreCase(methodName)) {
				return addPspToPool(params, result);
			} else if ("RemovePspFromPool".equalsIgnoreCase(methodName)) {
				return removePspFromPool(params, result);
			} else if ("GetBlockDeviceInfo".equalsIgnoreCase(methodName)) {
				return GetBlockDeviceInfo(params, result);				
			} else if ("GetPagingDeviceInfo".equalsIgnoreCase(methodName)) {
				return GetPagingDeviceInfo(params, result);
			} else if ("GetBlockAndPagingDeviceInfo".equalsIgnoreCase(methodName)) {
				return GetBlockAndPagingDeviceInfo(params, result);
			} else if ("GetCommonBlockDeviceInfo".equalsIgnoreCase(methodName)) {
				return GetCommonBlockDeviceInfo(params, result);				
			} else if ("GetNonCommonBlockDeviceInfo".equalsIgnoreCase(methodName)) {
				return GetNonCommonBlockDeviceInfo(params, result);				
			} else {
				// No handler matched. The caller gets 1581 with the requested name as its insert.
				HMCLogger.log("Unknown method invoked");
				throw new PIHscServerException("1581", new String[]{methodName}, null);
			}

		} catch (RException re) {
			throw new PIHscServerException("1585", re);
		} finally {
			// Runs on success and on every exception path, so each call logs a matching done line.
			HMCLogger.log("SharedMemPoolProvider : invokeMethodImpl : methodName = " + methodName + " done");
		}
	}

	/**
	 * Reads a vector of pool IDs (argument 0) and an includeAll flag (argument 1), and fetches
	 * pool data from the system manager under the CEC lock. The result is added as a string array,
	 * or as a named MemPoolDataBean property when values are not used.
	 */
	private CIMValue getMemPoolData(Vector params, Vector result) throws PIHscServerException, RException {		
		FspLockHelper lockHelper = null;
		MemPoolDataBean poolDataBean = null;
		// The query handlers build their helper with 0 and the pool-changing handlers use 64. This
		// value is passed through unchanged.
		lockHelper = new FspLockHelper(cecMgr.getFspLockMgr(), 0);

		try {
			HMCLogger.log("SharedMemPoolProvider::getMemPoolData Begin");

			acquireCECLock(cecMgr, lockHelper);
			
			Vector v = (Vector)getProperty(params, 0);
			// Copies the vector into a String array. A non-String element makes toArray throw
			// ArrayStoreException before the manager is called.
			String [] memPoolIDs = (String []) (v.toArray((new String[v.size()])));
			Boolean includeAll = (Boolean)getProperty(params, 1);
		
			poolDataBean = cecMgr.getMemPoolData(memPoolIDs, includeAll);
		} finally {
			// Releases the lock even when the lookup throws. In that case the exception propagates
			// and the encode step below is never reached with a null bean.
			releaseLock(lockHelper);
			HMCLogger.log("SharedMemPoolProvider::getMemPoolData End");
		}

		// Encoding happens after the lock is released, so the lock is not held while the reply is
		// built.
		if (GlobalConfig.callMethodsWithValues) {
			result.add(new CIMValue(poolDataBean.encode(), new CIMDataType(CIMDataType.STRING_ARRAY)));
		} else {
			result.add(new CIMProperty("MemPoolDataBean", new CIMValue(poolDataBean.encode(), new CIMDataType(CIMDataType.STRING_ARRAY))));
		}
		// Return code 0 is the only success value. Every failure is reported by exception instead.
		return new CIMValue(new UnsignedInt8((short) 0));
	}

	/**
	 * Decodes a pool bean (argument 0) and a paging device bean (argument 1), creates the pool
	 * under the CEC lock, and replies with any partition release bean as one encoded string.
	 */
	private CIMValue createVRMPool(Vector params, Vector result) throws PIHscServerException, RException
	{
		FspLockHelper lockHelper = null;
		lockHelper = new FspLockHelper(cecMgr.getFspLockMgr(), 64);

		try {
			acquireCECLock(cecMgr, lockHelper);
			
			MemPoolDataBean poolBean = (MemPoolDataBean) MemPoolDataBean.decode((String)getProperty(params, 0));
			MemDeviceDataBean deviceBean = (MemDeviceDataBean) MemDeviceDataBean.decode((String) getProperty(params, 1));
			// The manager appends problems here instead of throwing. Any text at all is treated as
			// failure and raised as A488 with that text, even though createVRMPool returned
			// normally.
			StringBuffer msg = new StringBuffer();
			ReleasePartitionBean releaseBean = memPoolMgr.createVRMPool(poolBean, deviceBean, msg);
			HMCLogger.log("MPTRACE!!!!!:msg:"+msg.toString());
			if(msg.toString().length()>0)
			{
				throw new PIHscServerException("A488",new String[]{msg.toString()},null);
			}	
			HMCLogger.log("in provider, releaseBean = " + releaseBean);
			// A null release bean is sent as an empty string, so the caller always receives
			// exactly one result entry.
			String encodedBean = "";
			if (releaseBean != null) {
				encodedBean = releaseBean.encode();
			}
			if (GlobalConfig.callMethodsWithValues) {
				result.add(new CIMValue(encodedBean, new CIMDataType(CIMDataType.STRING)));
			} else {
				result.add(new CIMProperty("ReleasePartitionBean", new CIMValue(encodedBean, new CIMDataType(CIMDataType.STRING))));
			}
		} finally {
			// Also runs when A488 is thrown, so a failed create never keeps the CEC lock.
			releaseLock(lockHelper);
		}
		
		return new CIMValue(new UnsignedInt8((short) 0));
	}

	/**
	 * Deletes the pool named by argument 0 under the CEC lock. Argument 1 is the override flag,
	 * and the third manager argument is always false here. Nothing is added to result.
	 */
	private CIMValue deleteVRMPool(Vector params, Vector result) throws PIHscServerException, RException {
		FspLockHelper lockHelper = null;
		lockHelper = new FspLockHelper(cecMgr.getFspLockMgr(), 64);

		try {
			acquireCECLock(cecMgr, lockHelper);
			
			String poolName = (String) getProperty(params, 0);
			Boolean isOverrideReq = (Boolean)getProperty(params, 1);
			memPoolMgr.deleteVRMPool(poolName,isOverrideReq,false);
		} finally {
			releaseLock(lockHelper);
		}

		return new CIMValue(new UnsignedInt8((short) 0));
	}
	
	/**
	 * Adds the paging devices decoded from argument 0 to the pool named by argument 1. Argument 2
	 * is the enforce flag. Messages returned by the manager become an exception while the CEC lock
	 * is still held, and the finally block then releases it.
	 */
	private CIMValue addPagingDevicesToPool(Vector params, Vector result) throws PIHscServerException, RException {
		FspLockHelper lockHelper = null;
		lockHelper = new FspLockHelper(cecMgr.getFspLockMgr(), 64);

		try {
			acquireCECLock(cecMgr, lockHelper);
			
			MemDeviceDataBean deviceBean = (MemDeviceDataBean) MemDeviceDataBean.decode((String) getProperty(params, 0));
			String poolID = (String) getProperty(params, 1);
			Boolean enforce = (Boolean)getProperty(params, 2);
			StringBuffer msg = new StringBuffer();
			memPoolMgr.addPagingDevicesToPool(deviceBean, poolID, enforce, msg);
			HMCLogger.log("MPTRACE!!!!!:msg:"+msg.toString());
			if(msg.toString().length()>0)
			{
			   // The message code depends on the bean's size(). For example, a size of 3 raises
			   // A489 and a size of 1 raises A48A. Both codes carry the manager's text.
			   if(deviceBean.size()>1)
					throw new PIHscServerException("A489",new String[]{msg.toString()},null);
			   else
					throw new PIHscServerException("A48A",new String[]{msg.toString()},null);
			}
		} finally {
			releaseLock(lockHelper);
		}
		
		return new CIMValue(new UnsignedInt8((short) 0));
	}

	/**
	 * Mirror of addPagingDevicesToPool with the same argument positions and lock. Failures are
	 * raised as A48B when size() is above 1, otherwise as A48C.
	 */
	private CIMValue removePagingDevicesFromPool(Vector params, Vector result) throws PIHscServerException, RException {
		FspLockHelper lockHelper = null;
		lockHelper = new FspLockHelper(cecMgr.getFspLockMgr(), 64);

		try {
			acquireCECLock(cecMgr, lockHelper);
			
			MemDeviceDataBean deviceBean = (MemDeviceDataBean) MemDeviceDataBean.decode((String) getProperty(params, 0));
			String poolID = (String) getProperty(params, 1);
			Boolean enforce = (Boolean)getProperty(params, 2);
			StringBuffer msg = new StringBuffer();
			memPoolMgr.removePagingDevicesFromPool(deviceBean, poolID, enforce, msg);
			HMCLogger.log("MPTRACE!!!!!:msg:"+msg.toString());
			if(msg.toString().length()>0)
			{
			   if(deviceBean.size()>1)
					throw new PIHscServerException("A48B",new String[]{msg.toString()},null);
			   else
					throw new PIHscServerException("A48C",new String[]{msg.toString()},null);
			}	
		} finally {
			releaseLock(lockHelper);
		}
		
		return new CIMValue(new UnsignedInt8((short) 0));
	}

	/**
	 * Takes seven positional arguments in a fixed order: pool ID, switch-to-non-redundant flag,
	 * current paging partition and its deferred flag, backup paging partition and its deferred
	 * flag, then an encoded device bean. The caller must send them in exactly this order, because
	 * only the casts check the positions.
	 */
	private CIMValue modifyPspInPool(Vector params, Vector result) throws PIHscServerException, RException {
		FspLockHelper lockHelper = null;
		lockHelper = new FspLockHelper(cecMgr.getFspLockMgr(), 64);

		try {
			acquireCECLock(cecMgr, lockHelper);
			
			String poolID = (String) getProperty(params, 0);
			Boolean switchNonRedundant = (Boolean) getProperty(params, 1);
			String currentPsp = (String) getProperty(params, 2);
			Boolean currentDeferred = (Boolean) getProperty(params, 3);
			String backupPsp = (String) getProperty(params, 4);
			Boolean backupDeferred = (Boolean) getProperty(params, 5);
			MemDeviceDataBean deviceBean = (MemDeviceDataBean) MemDeviceDataBean.decode((String) getProperty(params, 6));
			StringBuffer msg = new StringBuffer();
			// Any message text from the manager is treated as failure and raised as A48D.
			memPoolMgr.modifyPSPInPool(poolID, switchNonRedundant, currentPsp, currentDeferred, backupPsp, backupDeferred, deviceBean, msg);
			HMCLogger.log("MPTRACE!!!!!:msg:"+msg.toString());
			if(msg.toString().length()>0)
			{
				throw new PIHscServerException("A48D",new String[]{msg.toString()},null);
			}	
		} finally {
			releaseLock(lockHelper);
		}
		
		return new CIMValue(new UnsignedInt8((short) 0));
	}

	/**
	 * Adds a paging partition to a pool. The arguments are pool ID, operation flag, partition,
	 * redundancy flag and encoded device bean, at positions 0 to 4.
	 */
	private CIMValue addPspToPool(Vector params, Vector result) throws PIHscServerException, RException
	{
		// Checked before the helper exists, so a system without redundancy support fails with A466
		// without touching the FSP lock.
		if (!this.cecMgr.isVRMRedundancySupported()) {
			throw new PIHscServerException("A466");
		}
		
		FspLockHelper lockHelper = null;
		lockHelper = new FspLockHelper(cecMgr.getFspLockMgr(), 64);

		try {
			acquireCECLock(cecMgr, lockHelper);
			
			String poolID = (String) getProperty(params, 0);
			Boolean operation = (Boolean) getProperty(params, 1);
			String psp = (String) getProperty(params, 2);
			Boolean isRedundant = (Boolean) getProperty(params, 3);			
			MemDeviceDataBean deviceBean = (MemDeviceDataBean) MemDeviceDataBean.decode((String) getProperty(params, 4));
			StringBuffer msg = new StringBuffer();
			memPoolMgr.addPspToPool(poolID, operation, psp, isRedundant, deviceBean, msg);
			HMCLogger.log("MPTRACE!!!!!:msg:"+msg.toString());
			// Same test as the other handlers, done on the buffer length directly. A non-empty
			// message raises A48E.
			if(msg.length()>0)
			{
				throw new PIHscServerException("A48E",new String[]{msg.toString()},null);
			}
		} finally {
			releaseLock(lockHelper);
		}
		
		return new CIMValue(new UnsignedInt8((short) 0));
	}

	/**
	 * Removes a paging partition from a pool. The arguments are pool ID, enforce flag, partition
	 * and redundancy flag. The same A466 redundancy check comes first, and message text raises
	 * A48F.
	 */
	private CIMValue removePspFromPool(Vector params, Vector result) throws PIHscServerException, RException
	{
		if (!this.cecMgr.isVRMRedundancySupported()) {
			throw new PIHscServerException("A466");
		}
		
		FspLockHelper lockHelper = null;
		lockHelper = new FspLockHelper(cecMgr.getFspLockMgr(), 64);

		try {
			acquireCECLock(cecMgr, lockHelper);
			
			String poolID = (String) getProperty(params, 0);
			Boolean enforce = (Boolean) getProperty(params, 1);
			String psp = (String) getProperty(params, 2);
			Boolean isRedundant = (Boolean) getProperty(params, 3);	
			StringBuffer msg = new StringBuffer();
			memPoolMgr.removePspFromPool(poolID, enforce, psp, isRedundant, msg);
			HMCLogger.log("MPTRACE!!!!!:msg:"+msg.toString());
			if(msg.toString().length()>0)
			{
				throw new PIHscServerException("A48F",new String[]{msg.toString()},null);
			}
		} finally {
			releaseLock(lockHelper);
		}
		
		return new CIMValue(new UnsignedInt8((short) 0));
	}
	
	/**
	 * Applies the pool bean decoded from argument 0 under the CEC lock and replies with the
	 * release bean, using an empty string when it is null. No message buffer is passed here, so
	 * failures come only from exceptions.
	 */
	private CIMValue modifyVRMPool(Vector params, Vector result) throws PIHscServerException, RException {
		FspLockHelper lockHelper = null;
		lockHelper = new FspLockHelper(cecMgr.getFspLockMgr(), 64);

		try {
			acquireCECLock(cecMgr, lockHelper);
			
			MemPoolDataBean poolBean = (MemPoolDataBean) MemPoolDataBean.decode((String)getProperty(params, 0));
			ReleasePartitionBean releaseBean = memPoolMgr.modifyVRMPool(poolBean);
			HMCLogger.log("in provider, releaseBean = " + releaseBean);
			String encodedBean = "";
			if (releaseBean != null) {
				encodedBean = releaseBean.encode();
			}
			if (GlobalConfig.callMethodsWithValues) {
				result.add(new CIMValue(encodedBean, new CIMDataType(CIMDataType.STRING)));
			} else {
				result.add(new CIMProperty("ReleasePartitionBean", new CIMValue(encodedBean, new CIMDataType(CIMDataType.STRING))));
			}
			// Returning inside try still runs the finally block, so the lock is released before
			// the value reaches invokeMethodImpl.
			return new CIMValue(new UnsignedInt8((short) 0));
		} finally {
			releaseLock(lockHelper);
		}
	}
	
	/**
	 * Clears stale devices for one partition. The partition is named by its user-defined name
	 * (argument 0), and the pool ID must arrive as an UnsignedInt8 (argument 1), otherwise the
	 * cast fails.
	 */
	private CIMValue cleanupStaleDevices(Vector params, Vector result) throws PIHscServerException, RException {
		FspLockHelper lockHelper = null;
		lockHelper = new FspLockHelper(cecMgr.getFspLockMgr(), 0);

		try {
			String lparName = (String) getProperty(params, 0);
			UnsignedInt8 memPoolID = (UnsignedInt8) getProperty(params, 1);
			
			OmLparMgr lparMgr = cecMgr.getLparMgrByUsrDefName(lparName);
			// An unknown partition name fails with A41B naming it, before any lock is registered.
			if (lparMgr == null) {
				throw new PIHscServerException("A41B", new String[]{lparName}, null);
			}
			// acquireLparLock only registers the partition lock. The lock() call after it is what
			// takes the lock.
			acquireLparLock(lparMgr, lockHelper);
			lockHelper.lock();
			// Passes the partition name from the manager, which may differ from the user-defined
			// name supplied by the caller.
			memPoolMgr.cleanupStaleDevices(lparMgr.getLparName(), memPoolID);
			return new CIMValue(new UnsignedInt8((short) 0));
		} finally {
			releaseLock(lockHelper);			
		}
	}

	/**
	 * Walks every pool associated with the system and queries its paging devices through that
	 * pool's paging partitions. lpars filters the pools: null or empty selects all of them. When
	 * arg is true, entries are compared with memPoolID.toString(); otherwise they are compared
	 * with the pool name. Each matching query assigns deviceBean, so the bean returned comes from
	 * the last matching pool, or is an empty bean if none match.
	 */
	private MemDeviceDataBean GetPagingDeviceInfo(Vector lpars, boolean arg, String[] memPoolIDs, String[] queryParams, Boolean includeAll) 
		throws PIHscServerException {
		MemDeviceDataBean deviceBean = new MemDeviceDataBean();
		boolean lparsIsEmpty = false;
		// A null vector and an empty vector are handled the same way, so neither is ever
		// dereferenced below.
		if (lpars == null || lpars.size() == 0) {
			lparsIsEmpty = true;
		}

		if(queryParams!=null)
        {
            for(int i=0;i<queryParams.length;i++)
                HMCLogger.log("Filter:"+queryParams[i]);
        }
        else
            HMCLogger.log("Filter is null");
        
		FspLockHelper lockHelper = null;
		lockHelper = new FspLockHelper(cecMgr.getFspLockMgr(), 0);

		try {
			// Each returned ID is resolved to its pool object. An ID whose object comes back null
			// is skipped rather than failing the whole walk.
			Vector v = cecMgr.getObject().associatorNames(102);
			if (v != null)
			{
				for (int i = 0; i < v.size(); ++i)
				{
				    HMCLogger.log("mem pool objects index:"+i);
					RObjectId objId = (RObjectId) v.get(i);
					RObject ro = objId.getObject();
					if(ro == null) continue;
					
					UnsignedInt8 memPoolID = (UnsignedInt8) ro.getProperty("MemPoolID");
					String memPoolName = (String) ro.getProperty("MemPoolName");
					UnsignedInt16 psp1ID = (UnsignedInt16) ro.getProperty("Psp1ID");
					UnsignedInt16 psp2ID = (UnsignedInt16) ro.getProperty("Psp2ID");
					String lparName1 = "";
					String lparName2 = "";
					// Both partition IDs present means the pool has two paging partitions. Both
					// partition locks are registered before either partition is checked.
					if(psp1ID!=null && psp2ID!=null)
                    {
                        lparName1 = cecMgr.getLparMgr(psp1ID.intValue()).getLparName();
                        lparName2 = cecMgr.getLparMgr(psp2ID.intValue()).getLparName();
                        acquireLparLock(cecMgr.getLparMgr(psp1ID.intValue()), lockHelper);
                        acquireLparLock(cecMgr.getLparMgr(psp2ID.intValue()), lockHelper);
                       // Query through whichever paging partitions are usable
                       boolean psp1IsRunning = true;
                       boolean psp2IsRunning = true;
                       try
                       {
                           // The capability check reports an unusable partition by throwing. The
                           // exception is turned into a flag so that the other partition can still
                           // answer.
                           OmSharedMemPoolUtils.checkLparStateAndPSPCapability(cecMgr, lparName1);
                       }
                       catch(PIHscServerException ex)
                       {
                           psp1IsRunning = false;
                       }
                       try
                       {
                           OmSharedMemPoolUtils.checkLparStateAndPSPCapability(cecMgr, lparName2);
                       }
                       catch(PIHscServerException ex)
                       {
                           psp2IsRunning = false;
                       }
                   
					   // Case selection: both usable calls the two-partition query with 2; only
					   // psp1 usable queries lparName1; in every other case lparName2 is queried.
					   // For example, if both checks fail, the last branch still queries through
					   // lparName2.
					   if(psp1IsRunning && psp2IsRunning)
					   {
					        if (lparsIsEmpty)
							{
								deviceBean = memPoolMgr.queryPagingDevicesOnTwoPsps(lparName1, lparName2, memPoolID, memPoolName, null, null, null, null, 2, memPoolIDs, queryParams, includeAll);						
							}
							else if (arg)
							{
								// A pool matches here only if lpars holds exactly the string that
								// memPoolID.toString() produces.
								if (lpars.contains(memPoolID.toString()))
								{
									deviceBean = memPoolMgr.queryPagingDevicesOnTwoPsps(lparName1, lparName2, memPoolID, memPoolName, null, null, null, null, 2, memPoolIDs, queryParams, includeAll);											
								}
							}
							else {
								if (lpars.contains(memPoolName))
								{
									deviceBean = memPoolMgr.queryPagingDevicesOnTwoPsps(lparName1, lparName2, memPoolID, memPoolName, null, null, null, null, 2, memPoolIDs, queryParams, includeAll);											
								}
							}
                        }
						else if(psp1IsRunning)
                        {
                            HMCLogger.log("Only psp1 is running");
							if (lparsIsEmpty)
							{
								deviceBean = memPoolMgr.queryPagingDevices(lparName1, memPoolID, memPoolName, null, null, null, null, null, memPoolIDs, queryParams, includeAll);						
							}
							else if (arg)
							{
								if (lpars.contains(memPoolID.toString()))
								{
									deviceBean = memPoolMgr.queryPagingDevices(lparName1, memPoolID, memPoolName, null,null,null,null,null, memPoolIDs, queryParams, includeAll);											
								}
							}
							else {
								if (lpars.contains(memPoolName))
								{
									deviceBean = memPoolMgr.queryPagingDevices(lparName1, memPoolID, memPoolName, null,null,null,null,null, memPoolIDs, queryParams, includeAll);											
								}
							}
	                    }
	                    else
                        {
                            HMCLogger.log("Only psp2 is running");
							if (lparsIsEmpty)
							{
								deviceBean = memPoolMgr.queryPagingDevices(lparName2, memPoolID, memPoolName, null, null, null, null, null, memPoolIDs, queryParams, includeAll);						
							}
							else if (arg)
							{
								if (lpars.contains(memPoolID.toString()))
								{
									deviceBean = memPoolMgr.queryPagingDevices(lparName2, memPoolID, memPoolName, null,null,null,null,null, memPoolIDs, queryParams, includeAll);											
								}
							}
							else {
								if (lpars.contains(memPoolName))
								{
									deviceBean = memPoolMgr.queryPagingDevices(lparName2, memPoolID, memPoolName, null,null,null,null,null, memPoolIDs, queryParams, includeAll);											
								}
							}
	                    }
				    }
                    else
                    {
                        // Only one partition ID is set. psp1 is used when psp2ID is null,
                        // otherwise psp2. No state check is made on this path.
                        String lparName = "";
                        if (psp2ID == null)
                        {
                            lparName = cecMgr.getLparMgr(psp1ID.intValue()).getLparName();
                            acquireLparLock(cecMgr.getLparMgr(psp1ID.intValue()), lockHelper);
                        } 
                        else 
                        {
                            lparName = cecMgr.getLparMgr(psp2ID.intValue()).getLparName();
                            acquireLparLock(cecMgr.getLparMgr(psp2ID.intValue()), lockHelper);
                        }
                        // Takes the partition lock registered just above before the query runs.
                        lockHelper.lock();
                            
						if (lparsIsEmpty)
						{
							deviceBean = memPoolMgr.queryPagingDevices(lparName, memPoolID, memPoolName, null, null, null, null, null, memPoolIDs, queryParams, includeAll);						
						}
						else if (arg)
						{
							if (lpars.contains(memPoolID.toString()))
							{
								deviceBean = memPoolMgr.queryPagingDevices(lparName, memPoolID, memPoolName, null,null,null,null,null, memPoolIDs, queryParams, includeAll);											
							}
						}
						else {
							if (lpars.contains(memPoolName))
							{
								deviceBean = memPoolMgr.queryPagingDevices(lparName, memPoolID, memPoolName, null,null,null,null,null, memPoolIDs, queryParams, includeAll);											
							}
						}
                    }
					
				}
			}
		} catch (RException re) {
			// An RException from the association walk or from a property read becomes 2916 with
			// the cause attached. A PIHscServerException from a query passes through as is.
			throw new PIHscServerException("2916", (String[]) null, re);
		} finally {
			// Released once, after all pools have been processed, so every registered partition
			// lock is covered by this one call.
			releaseLock(lockHelper);
		}
		return deviceBean;
	}

	/**
	 * Unpacks five positional arguments: pool filter vector, match-by-ID flag, pool ID vector,
	 * query filter strings and includeAll. Each is read as a bare CIMValue or as a CIMProperty,
	 * depending on GlobalConfig.callMethodsWithValues.
	 */
	private CIMValue GetPagingDeviceInfo(Vector params, Vector result) throws PIHscServerException
	{
		Vector lpars;
		boolean arg;
		Vector v;
		Vector v1;
		boolean includeAll;
		if (GlobalConfig.callMethodsWithValues) {
			lpars =  ((Vector) ((CIMValue) params.elementAt(0)).getValue());
			arg = ((Boolean) ((CIMValue) params.elementAt(1)).getValue()).booleanValue();
			v = ((Vector)((CIMValue) params.elementAt(2)).getValue());
			v1 = ((Vector)((CIMValue) params.elementAt(3)).getValue());
			includeAll = ((Boolean) ((CIMValue) params.elementAt(4)).getValue()).booleanValue();
		} else {
			lpars = ((Vector) ((CIMProperty) params.elementAt(0)).getValue().getValue());
			arg = ((Boolean) ((CIMProperty) params.elementAt(1)).getValue().getValue()).booleanValue();
			v = ((Vector)((CIMProperty) params.elementAt(2)).getValue().getValue());
			v1 = ((Vector)((CIMProperty) params.elementAt(3)).getValue().getValue());
			includeAll = ((Boolean) ((CIMProperty) params.elementAt(4)).getValue().getValue());
		}
		
		HMCLogger.log("MPTRACE:isLparID:" + includeAll);

		// Vectors are copied with new String[0], so an empty vector becomes an empty array rather
		// than null.
		MemDeviceDataBean deviceBean = GetPagingDeviceInfo(lpars, arg, (String []) v.toArray(new String[0]), (String []) v1.toArray(new String[0]), Boolean.valueOf(includeAll));
		
		if (GlobalConfig.callMethodsWithValues) {
			// The encoded bean goes back as a single string, named DeviceBean when properties are
			// used.
			result.add(new CIMValue(deviceBean.encode(), new CIMDataType(CIMDataType.STRING)));
		} else {
			result.add(new CIMProperty("DeviceBean", new CIMValue(deviceBean.encode(), new CIMDataType(CIMDataType.STRING))));
		}

		return new CIMValue(new UnsignedInt8((short) 0));
	}

	/**
	 * Reads four arguments: device list (0), partition list (1), a flag saying whether partitions
	 * are numeric IDs (2) and filter strings (3). All four vectors must be present, because each
	 * one is converted to an array.
	 */
	private CIMValue GetBlockDeviceInfo(Vector params, Vector result) throws PIHscServerException, RException
	{
		Vector v, v1, v2;
		
		boolean usePspIds;
		
		if (GlobalConfig.callMethodsWithValues) {
			v = ((Vector)((CIMValue) params.elementAt(0)).getValue());
			v1 = ((Vector)((CIMValue) params.elementAt(1)).getValue());
			usePspIds = ((Boolean) ((CIMValue) params.elementAt(2)).getValue()).booleanValue();
			v2 = ((Vector)((CIMValue) params.elementAt(3)).getValue());
		} else {
			v = ((Vector)((CIMProperty) params.elementAt(0)).getValue().getValue());
			v1 = ((Vector)((CIMProperty) params.elementAt(1)).getValue().getValue());
			usePspIds = ((Boolean) ((CIMProperty) params.elementAt(2)).getValue().getValue()).booleanValue();
			v2 = ((Vector)((CIMProperty) params.elementAt(3)).getValue().getValue());
		}

		MemDeviceDataBean deviceBean = 
			GetBlockDeviceInfo((String []) v.toArray(new String[0]), 
									(String []) v1.toArray(new String[0]), 
									usePspIds, 
									(String []) v2.toArray(new String[0]));
		
		if (GlobalConfig.callMethodsWithValues) {
			result.add(new CIMValue(deviceBean.encode(), new CIMDataType(CIMDataType.STRING)));
		} else {
			result.add(new CIMProperty("DeviceBean", new CIMValue(deviceBean.encode(), new CIMDataType(CIMDataType.STRING))));
		}

		return new CIMValue(new UnsignedInt8((short) 0));
	}

	/**
	 * Resolves one or two paging partitions from v1, locks them and queries their block devices.
	 * filters must hold at least four entries, which the logs label minimum size, maximum size,
	 * redundant and storage type. The two size filters are parsed into UnsignedInt32 when they are
	 * non-null.
	 */
	private MemDeviceDataBean GetBlockDeviceInfo(String[] v, String[] v1, boolean usePspIds, String[] filters) throws PIHscServerException, RException 
	{
        MemDeviceDataBean  deviceBean = null;
		
		HMCLogger.log("In GetBlockDeviceInfo");
		HMCLogger.log("The length of the psps is " +v1.length);

		FspLockHelper lockHelper = null;
		lockHelper = new FspLockHelper(cecMgr.getFspLockMgr(), 0);

		boolean isTwoDeviceConfig = false;
		// Two or more entries select the two-partition path. Only v1[0] and v1[1] are ever read,
		// so any further entries are ignored.
		if(v1.length > 1)
		{
			HMCLogger.log("PSP2 specified");
			isTwoDeviceConfig = true;
		}
		
		OmLparMgr lparMgr1, lparMgr2, tempMgr;
		lparMgr1 = lparMgr2= tempMgr=null;
						
		if (usePspIds) {
			// With numeric IDs, a non-numeric entry makes Integer.parseInt throw
			// NumberFormatException before any lock is taken.
			tempMgr = cecMgr.getLparMgr(Integer.parseInt(v1[0]));
			if(isTwoDeviceConfig)
			   lparMgr2 = cecMgr.getLparMgr(Integer.parseInt(v1[1]));
		} 
		else 
		{			
			tempMgr = cecMgr.getLparMgrByUsrDefName(v1[0]);
		   	if(isTwoDeviceConfig)
		   	   lparMgr2 = cecMgr.getLparMgrByUsrDefName(v1[1]);
		}

		if (tempMgr == null) {
			// Neither lookup error holds a lock, because the try block that registers locks starts
			// further down.
			throw new PIHscServerException("A41B", new String[]{v1[0]}, null);
		}		
		
		lparMgr1 = tempMgr;

		// In the two-partition case, an unresolved second entry also fails with A41B, naming that
		// entry.
		if(isTwoDeviceConfig && lparMgr2==null)
		{
			throw new PIHscServerException("A41B", new String[]{v1[1]}, null);
		}
		
		HMCLogger.log("Before calling queryBlockDevice");
		HMCLogger.log("The min size filter is: "+filters[0]);
		HMCLogger.log("The maxsize filter is: "+filters[1]);
		HMCLogger.log("The redundant filter is: "+filters[2]);
		HMCLogger.log("The storage type filter is: "+filters[3]);
		
		try {
		  if (lparMgr1 != null) {
			acquireLparLock(lparMgr1, lockHelper);
		  }

          if(lparMgr2 != null) {
            acquireLparLock(lparMgr2, lockHelper);
          }
          // Called once after both partitions are registered, so the locks for the pair are taken
          // together.
          lockHelper.lock();		
		
		  if(isTwoDeviceConfig)
		  {
			  boolean psp1IsRunning = true;
			  boolean psp2IsRunning = true;
			  try
			  {
				  OmSharedMemPoolUtils.checkLparStateAndPSPCapability(cecMgr, lparMgr1.getLparName());
			  }
							
			  catch(PIHscServerException ex)
			  {
			      psp1IsRunning = false;
			  }
			  try
			  {
				  OmSharedMemPoolUtils.checkLparStateAndPSPCapability(cecMgr, lparMgr2.getLparName());
			  }
			
			  catch(PIHscServerException ex)
			  {
			      psp2IsRunning = false;			
			  }
	      
			  // Both usable runs getBlockDevices across the pair. Otherwise queryBlockDevices runs
			  // on one partition with a null second argument. When the first partition fails its
			  // check, the second is used whatever its own check returned.
			  if(psp1IsRunning && psp2IsRunning)
			  {
			
			   deviceBean = memPoolMgr.getBlockDevices( lparMgr1.getLparName(), 
                                                               lparMgr2.getLparName(),
                                                               (filters[0] == null) ? null : new UnsignedInt32(filters[0]), 
                                                               (filters[1] == null) ? null : new UnsignedInt32(filters[1]), 
                                                               filters[2], 
                                                               filters[3],
															   v);
			  }
	      
			  else if(psp1IsRunning)
			  {
				deviceBean = memPoolMgr.queryBlockDevices( lparMgr1.getLparName(), 
                                      null,
                                      (filters[0] == null) ? null : new UnsignedInt32(filters[0]), 
                                      (filters[1] == null) ? null : new UnsignedInt32(filters[1]), 
                                      filters[2], 
                                      filters[3],
	                                  v);
			  }
			
			  else
			  {
				deviceBean = memPoolMgr.queryBlockDevices( lparMgr2.getLparName(), 
                                      null,
                                      (filters[0] == null) ? null : new UnsignedInt32(filters[0]), 
                                      (filters[1] == null) ? null : new UnsignedInt32(filters[1]), 
                                      filters[2], 
                                      filters[3],
	                                  v);
			  }			 
		  
		  }
		  else
		  {
		   // Single-partition request: no state check is made, and the query goes straight to the
		   // one resolved partition.
		   deviceBean = memPoolMgr.queryBlockDevices( lparMgr1.getLparName(), 
                                                               null,
                                                               (filters[0] == null) ? null : new UnsignedInt32(filters[0]), 
                                                               (filters[1] == null) ? null : new UnsignedInt32(filters[1]), 
                                                               filters[2], 
                                                               filters[3],
                                                               v);
		  }
		  
		  
		} finally {
			releaseLock(lockHelper);
		}
		
		
		return deviceBean;
	}

	
	/**
	 * Ignores params. Walks the pools associated with the system, queries paging devices through
	 * each pool's partitions and collects the distinct partition IDs. It then queries block
	 * devices on those partitions by ID with no filters. Three results are added in a fixed order:
	 * PagingDeviceBean, BlockDeviceBean and CommonDeviceBean, the last one encoding deviceBeanf.
	 */
	private CIMValue GetBlockAndPagingDeviceInfo(Vector params, Vector result) throws PIHscServerException, RException
	{
		HashMap hspsp = new HashMap();
		ArrayList memPools = new ArrayList();
		MemDeviceDataBean  deviceBean = new MemDeviceDataBean ();
		MemDeviceDataBean  deviceBeanf = new MemDeviceDataBean ();
		
		String psp1ID, psp2ID;
		
		try {
			Vector v = cecMgr.getObject().associatorNames(46);
			String memPoolName, lparName = null;
			UnsignedInt8 memPoolID;
			
			for (int i = 0; i < v.size(); ++i)
			{
				RObject ro = (RObject) v.get(i);
				psp1ID = (ro.getProperty("Psp1ID") == null) ? null : (((UnsignedInt16) ro.getProperty("Psp1ID")).toString());
				psp2ID = (ro.getProperty("Psp2ID") == null) ? null : (((UnsignedInt16) ro.getProperty("Psp2ID")).toString());
				memPoolID = (UnsignedInt8) ro.getProperty("MemPoolID");
				memPoolName = (String) ro.getProperty("MemPoolName");
						
				// Keys are the partition ID strings, so duplicates collapse. For example, pools
				// served by partitions (1,2) and (2,3) give the keys 1, 2 and 3.
				if (psp1ID != null) hspsp.put(psp1ID, psp1ID);
				if (psp2ID != null) hspsp.put(psp2ID, psp2ID);
								
				memPools.add(memPoolID.toString());
				// An empty ID string is skipped as well as a null one, although it is still stored
				// in hspsp above.
				if(psp1ID != null && !psp1ID.equals(""))
				{
					lparName = cecMgr.getLparMgr(psp1ID).getLparName();			
				    // deviceBean holds only the most recent query. With pools A and B, the paging
				    // result sent back comes from B's last partition.
				    deviceBean = memPoolMgr.queryPagingDevices(lparName, memPoolID, memPoolName, null, null, null, null, null, null, null, null);
				}
				if(psp2ID != null && !psp2ID.equals(""))
				{
					lparName = cecMgr.getLparMgr(psp2ID).getLparName();
                    deviceBean = memPoolMgr.queryPagingDevices(lparName, memPoolID, memPoolName, null, null, null, null, null, null, null, null);
				}
			}
		} catch (RException re) {
			// Only the pool walk is covered here. An RException from the block query below is
			// outside this try, so it reaches invokeMethodImpl and becomes 1585.
			throw new PIHscServerException("2916", (String[]) null, re);
		} 
	
		String[] psp = (String[])hspsp.keySet().toArray(new String[0]);
		// Partitions are passed as IDs with a null device list. new String[4] gives four null
		// filters, so nothing is filtered. Because GetBlockDeviceInfo reads only the first two
		// entries, any further partitions gathered here are left out of the block query.
		MemDeviceDataBean blockDeviceBean = GetBlockDeviceInfo((String[])null, psp, true, new String[4]);	
		
		if (GlobalConfig.callMethodsWithValues) {
			result.add(new CIMValue(deviceBean.encode(), new CIMDataType(CIMDataType.STRING)));
			result.add(new CIMValue(blockDeviceBean.encode(), new CIMDataType(CIMDataType.STRING)));
			result.add(new CIMValue(deviceBeanf.encode(), new CIMDataType(CIMDataType.STRING)));
		} else {
			result.add(new CIMProperty("PagingDeviceBean", new CIMValue(deviceBean.encode(), new CIMDataType(CIMDataType.STRING))));
			result.add(new CIMProperty("BlockDeviceBean", new CIMValue(blockDeviceBean.encode(), new CIMDataType(CIMDataType.STRING))));
			result.add(new CIMProperty("CommonDeviceBean", new CIMValue(deviceBeanf.encode(), new CIMDataType(CIMDataType.STRING))));
		}

		return new CIMValue(new UnsignedInt8((short) 0));
	}

	/**
	 * Same four arguments and order as GetBlockDeviceInfo. The query is routed through the shared
	 * helper with isCommon set to true.
	 */
	private CIMValue GetCommonBlockDeviceInfo(Vector params, Vector result) throws PIHscServerException, RException 
	{
		Vector v, v1, v2;
		
		boolean usePspIds;
		
		if (GlobalConfig.callMethodsWithValues) {
			v = ((Vector)((CIMValue) params.elementAt(0)).getValue());
			v1 = ((Vector)((CIMValue) params.elementAt(1)).getValue());
			usePspIds = ((Boolean) ((CIMValue) params.elementAt(2)).getValue()).booleanValue();
			v2 = ((Vector)((CIMValue) params.elementAt(3)).getValue());
		} else {
			v = ((Vector)((CIMProperty) params.elementAt(0)).getValue().getValue());
			v1 = ((Vector)((CIMProperty) params.elementAt(1)).getValue().getValue());
			usePspIds = ((Boolean) ((CIMProperty) params.elementAt(2)).getValue().getValue()).booleanValue();
			v2 = ((Vector)((CIMProperty) params.elementAt(3)).getValue().getValue());
		}
		
		MemDeviceDataBean deviceBean = 
			GetCommonOrNonCommonBlockDeviceInfo((String []) v.toArray(new String[0]), (String []) v1.toArray(new String[0]), usePspIds, (String []) v2.toArray(new String[0]), true);
		
		if (GlobalConfig.callMethodsWithValues) {
			result.add(new CIMValue(deviceBean.encode(), new CIMDataType(CIMDataType.STRING)));
		} else {
			result.add(new CIMProperty("DeviceBean", new CIMValue(deviceBean.encode(), new CIMDataType(CIMDataType.STRING))));
		}

		return new CIMValue(new UnsignedInt8((short) 0));
	}

	/**
	 * Same arguments as GetCommonBlockDeviceInfo. The only difference is that isCommon is false,
	 * which selects the non-common query.
	 */
	private CIMValue GetNonCommonBlockDeviceInfo(Vector params, Vector result) throws PIHscServerException, RException 
	{
		Vector v, v1, v2;
		
		boolean usePspIds;
		
		if (GlobalConfig.callMethodsWithValues) {
			v = ((Vector)((CIMValue) params.elementAt(0)).getValue());
			v1 = ((Vector)((CIMValue) params.elementAt(1)).getValue());
			usePspIds = ((Boolean) ((CIMValue) params.elementAt(2)).getValue()).booleanValue();
			v2 = ((Vector)((CIMValue) params.elementAt(3)).getValue());
		} else {
			v = ((Vector)((CIMProperty) params.elementAt(0)).getValue().getValue());
			v1 = ((Vector)((CIMProperty) params.elementAt(1)).getValue().getValue());
			usePspIds = ((Boolean) ((CIMProperty) params.elementAt(2)).getValue().getValue()).booleanValue();
			v2 = ((Vector)((CIMProperty) params.elementAt(3)).getValue().getValue());
		}

		MemDeviceDataBean deviceBean = 
			GetCommonOrNonCommonBlockDeviceInfo((String []) v.toArray(new String[0]), (String []) v1.toArray(new String[0]), usePspIds, (String []) v2.toArray(new String[0]), false);
		
		if (GlobalConfig.callMethodsWithValues) {
			result.add(new CIMValue(deviceBean.encode(), new CIMDataType(CIMDataType.STRING)));
		} else {
			result.add(new CIMProperty("DeviceBean", new CIMValue(deviceBean.encode(), new CIMDataType(CIMDataType.STRING))));
		}

		return new CIMValue(new UnsignedInt8((short) 0));
	}

	/**
	 * Needs at least two partitions in v1, and only the first two are used. With fewer than two it
	 * fails with A46C. Both partitions are resolved, locked together and passed to the common or
	 * non-common block device query chosen by isCommon.
	 */
	private MemDeviceDataBean GetCommonOrNonCommonBlockDeviceInfo(String[] v, String[] v1, boolean usePspIds, String[] filters, boolean isCommon) throws PIHscServerException, RException
    {
        MemDeviceDataBean deviceBean = null;
		
		HMCLogger.log("In GetBlockDeviceInfo");
		HMCLogger.log("The length of the psps is " + v1.length);
		HMCLogger.log("isCommon:"+isCommon);

		FspLockHelper lockHelper = null;
		lockHelper = new FspLockHelper(cecMgr.getFspLockMgr(), 0);
		
		// This check and the two lookup checks below run before the try block, so none of them
		// needs a lock release.
		if(v1.length<2)
			throw new PIHscServerException("A46C");
		   
		OmLparMgr lparMgr1, lparMgr2;
		lparMgr1 = lparMgr2 = null;
		
		if (usePspIds) {
			lparMgr1 = cecMgr.getLparMgr(Integer.parseInt(v1[0]));
			lparMgr2 = cecMgr.getLparMgr(Integer.parseInt(v1[1]));
		} else {			
			lparMgr1 = cecMgr.getLparMgrByUsrDefName(v1[0]);
			lparMgr2 = cecMgr.getLparMgrByUsrDefName(v1[1]);
		}

		if (lparMgr1 == null) 
		{   
			throw new PIHscServerException("A41B", new String[]{v1[0]}, null);
		}		 
		
		if (lparMgr2 == null) 
		{   
			throw new PIHscServerException("A41B", new String[]{v1[1]}, null);
		}		 
		
		HMCLogger.log("Before calling queryBlockDevice");
		HMCLogger.log("The min size filter is: "+filters[0]);
		HMCLogger.log("The maxsize filter is: "+filters[1]);
		HMCLogger.log("The redundant filter is: "+filters[2]);
		HMCLogger.log("The storage type filter is: "+filters[3]);
		
		try {
		  acquireLparLock(lparMgr1, lockHelper);
          acquireLparLock(lparMgr2, lockHelper);

          // Takes both registered partition locks before the query, so neither partition changes
          // while it runs.
          lockHelper.lock();
          
		  if(isCommon)
		  {
		   // Only filters 0, 1 and 3 are passed on. The redundant filter at index 2 is logged
		   // above but not used by either query.
		   deviceBean = memPoolMgr.getCommonBlockDevices(lparMgr1.getLparName(), 
									  		  	  		  lparMgr2.getLparName(),
                                                         (filters[0] == null) ? null : new UnsignedInt32(filters[0]), 
                                                         (filters[1] == null) ? null : new UnsignedInt32(filters[1]), 										  								                                                         
										  				 filters[3],
										  				 v);
		  }
		  else
		  {
		   deviceBean = memPoolMgr.getNonCommonBlockDevices(lparMgr1.getLparName(), 
									  		  	  		  	  lparMgr2.getLparName(),
                                                              (filters[0] == null) ? null : new UnsignedInt32(filters[0]), 
                                                              (filters[1] == null) ? null : new UnsignedInt32(filters[1]), 										  								                                                         
									  						  filters[3],
			    											  v);
		  }
		  
		  
		} finally {
			releaseLock(lockHelper);
		}
		
		return deviceBean;
	}
	
	/**
	 * Registers the system-wide lock and takes it at once. Pool-changing handlers therefore hold
	 * the lock as soon as this returns.
	 */
	private void acquireCECLock(OmCecMgr cecMgr, FspLockHelper lockHelper) throws PIHscServerException, RException 
	{
		HMCLogger.log("FFG MEMPOOL OP: acquire CEC lock");
		lockHelper.addCecLock(cecMgr.getObject().getObjectId());
		lockHelper.lock();
	}

	/**
	 * Only registers the partition's lock on the helper. The caller must call lockHelper.lock()
	 * afterwards, and may register several partitions first.
	 */
	private void acquireLparLock(OmLparMgr lparMgr, FspLockHelper lockHelper) throws PIHscServerException, RException {
		HMCLogger.log("FFG MEMPOOL OP: acquire LPAR lock");
		lockHelper.addLparLock(lparMgr.getObjectId());
	}

    /**
     * Handlers call this from finally blocks. The null check allows a helper that was never built.
     */
    private void releaseLock(FspLockHelper lockHelper) throws PIHscServerException {
        HMCLogger.log("FFG MEMPOOL OP: release lock");
        if (lockHelper != null) {
			HMCLogger.log("releasing lock...");
			lockHelper.unlock();
		}
	}

	/**
	 * Returns the raw Java value at position index. The wrapper type is detected per element: a
	 * CIMValue is unwrapped directly, and anything else is cast to CIMProperty. The Get*Info
	 * handlers instead unpack inline and choose the shape from GlobalConfig.callMethodsWithValues.
	 */
	private Object getProperty(Vector params, int index)
	{
		Object o = params.elementAt(index);
		Object obj;
		if (o instanceof CIMValue) {
			obj = ((CIMValue) o).getValue();
		} else {
			obj = ((CIMProperty) o).getValue().getValue();
		}
		return obj;
	}
}
