/*
 * Turns HMC, CEC and partition changes and periodic samples into UtilizationEvent records and
 * hands each one to the CEC's UtilizationEventManager queue. The event methods first check the
 * UtilizationDataLogger enable flag. They then read the current state from OmCecMgr, OmLparMgr and
 * the partition objects, fill a fresh event and enqueue it. checkSampling uses the logger's
 * frequency and the last sample time to decide whether Sampling is due. Sampling queries the
 * FspCmdHelper either in one request or in batches of partitions, and SamplingNew assembles the
 * system, pool and partition figures into one sampling event. Partition configuration snapshots
 * are kept in a static map shared across instances, so repeated identical configuration reports
 * are dropped.
 */
package com.ibm.hsc.objmgr.utilization;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.fsp.cmdhelpers.FspLparMemory;
import com.ibm.hsc.fsp.cmdhelpers.FspUtilizationAttributes;
import com.ibm.hsc.fsp.cmdhelpers.FspUtilizationData;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.objmgr.vrm.OmSharedMemPoolUtils;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50ComputerSystem;
import com.ibm.hsc.rep.v50.R50MemPool;
import com.ibm.hsc.rep.v50.R50Partition;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Holds one CEC manager plus that CEC's event manager and logger, all looked up by the CEC name in
 * the constructor.
 */
public class UtilizationDataCollection
{
	private OmCecMgr mCecMgr;
	private FspCmdHelper mCmdHelper;
	private UtilizationEventManager mEventMgr;
	private UtilizationDataLogger mLogger;
	/**
	 * Cache filled lazily by getUtilizationAttributes; it stays null until the first successful
	 * query.
	 */
	private FspUtilizationAttributes[] mAttributes;
	/**
	 * Time of the last enqueued sample. It starts from the logger's persisted value, is set to
	 * null when the clock is seen going backwards, and is reset after each successful SamplingNew.
	 */
	private Calendar lastSamplingTime ;
	/**
	 * Reference time for detecting a backwards clock; it is set on the first checkSampling call
	 * only.
	 */
	private Calendar lastCurTime = null;
	/**
	 * The logger's persisted millisecond value seeds lastSamplingTime, so a value of 0 makes the
	 * first checkSampling sample immediately.
	 */
	public UtilizationDataCollection(OmCecMgr cecMgr)
	{
		mCecMgr = cecMgr;
		mEventMgr = UtilizationEventManager.getInstance(mCecMgr.getCecName());
		mCmdHelper = mCecMgr.getCmdHelper();
		mLogger = UtilizationDataLogger.getInstance(mCecMgr.getCecName());
		
		lastSamplingTime = Calendar.getInstance();
		
		lastSamplingTime.setTimeInMillis(mLogger.getLastSampleTimeMillis());
	}
	/**
	 * Builds a new instance on each call, without caching, and returns null when no CEC manager is
	 * registered under the name.
	 */
	public static UtilizationDataCollection getInstance(String cecName)
	{
		UtilizationDataCollection udc = null;
		OmCecMgr cecMgr = OmCecMgr.getCecMgr(cecName);
		if (cecMgr!= null)
			udc = new UtilizationDataCollection(cecMgr);
		return udc;
	}
	public boolean isEnabled()
	{
		return mLogger.isEnabled();
	}
	/**
	 * Truncation goes through the event manager's logger rather than the mLogger field, and is
	 * then recorded in the HMC log.
	 */
	public void truncateLog() throws PIHscServerException
	{
		mEventMgr.getUtilizationLogger().truncateLog();
		
		HMCLogger.log("truncateUtilizationLog: " + mCecMgr.getCecName());
	}
	/**
	 * Queries the supported attributes once and logs each class and attribute id in hex. If the
	 * query throws, the field stays null, null is returned, and the next call retries the query.
	 */
	public FspUtilizationAttributes[] getUtilizationAttributes()
	{
		if (mAttributes == null)
		try
		{
			mAttributes = mCmdHelper.getSupportedUtilizationAttributes();
			HMCLogger.log("SupportedUtilizationAttributes:");
			for (int i = 0; i < mAttributes.length; i++)
				HMCLogger.log("classId="+ByteUtilities.toHexString(mAttributes[i].getClassId())+" attributeId="+ByteUtilities.toHexString(mAttributes[i].getAttributeId()));
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return mAttributes;
	}
	
	/**
	 * Reads the time saved in the flag file before the HMC went down and reports it, together with
	 * the current time, in an HMC state event.
	 */
	public void HmcStateChange(UnsignedInt8 cecState, UnsignedInt64 preHMCtime)
	{
		if (mLogger.isEnabled() == false) return;
		
		//read the time stamp saved before the HMC went down
		String crashFlag = "/var/hsc/tmp/.utilizationHmcFlag";
		long hmcDownTime = 0;
		// If the file is missing or shorter than eight bytes, the stack trace is printed and
		// hmcDownTime stays 0. That 0 is then sent as the previous HMC time.
		try {
			FileInputStream crashFile = new FileInputStream(crashFlag);
			DataInputStream crashData = new DataInputStream(crashFile);
			hmcDownTime = crashData.readLong();
			HMCLogger.log("hmc down time: " + hmcDownTime);
			crashData.close();
			crashFile.close();
		}catch (Throwable e){
			e.printStackTrace();
		}
		
		UtilizationEvent uevent = new UtilizationEvent();
		uevent.setHMCtime(new UnsignedInt64(String.valueOf(System.currentTimeMillis())));
		uevent.setEventType(new UnsignedInt16(0x8401));
		uevent.setCECstate(cecState);
		uevent.setPreHMCtime( new UnsignedInt64(String.valueOf(hmcDownTime)));
		
		HMCLogger.log("hmc state change: " + uevent);
		
		mEventMgr.enqueue(uevent);
		
		// The flag file is deleted only after the event is queued, so a later call finds no file
		// and reports a previous time of 0.
		File file = new File (crashFlag);
		if (file.exists())
			file.delete();
	}
	
	/**
	 * Records only the given CEC state and the current time; it carries no partition or
	 * configuration data.
	 */
	public void SystemStateChange(UnsignedInt8 cecState)
	{
		if (mLogger.isEnabled() == false) return;
		
		UtilizationEvent uevent = new UtilizationEvent();
		uevent.setHMCtime(new UnsignedInt64(String.valueOf(System.currentTimeMillis())));
		uevent.setEventType(new UnsignedInt16(0x8201));
		uevent.setCECstate(cecState);
		HMCLogger.log("system state change: " + uevent);
		mEventMgr.enqueue(uevent);
	}
	
	/**
	 * Passing null name and state makes the full overload read both from the partition object.
	 */
	public void LparStateChange(UnsignedInt16 lparId)
	{
		LparStateChange(lparId, null, null);
	}
	
	/**
	 * The CEC state and the partition object are read from the CEC manager at call time. Any
	 * failure, such as a missing partition object, is caught and only printed, so no event is
	 * queued.
	 */
	public void LparStateChange(UnsignedInt16 lparId, String lparName, UnsignedInt8 state)
	{
		if (mLogger.isEnabled() == false) return;
		
		try
		{
			UnsignedInt8 cecState = new UnsignedInt8((short)mCecMgr.getCecState());
			RObject lparObj = mCecMgr.getLparObject(lparId.intValue());
			UnsignedInt8 migState =
				(UnsignedInt8)lparObj.getProperty(R50Partition.Index_MigrationState);
			UtilizationEvent uevent = new UtilizationEvent();
			uevent.setHMCtime(new UnsignedInt64(String.valueOf(System.currentTimeMillis())));
			uevent.setEventType(new UnsignedInt16(0x8101));
			uevent.setCECstate(cecState);
			
			UtilizationLparData lparData = new UtilizationLparData(lparId);

			// An explicit name or state overrides the value stored on the partition object; null
			// falls back to the stored property.
			if (lparName == null)
				lparData.setLparName((String)lparObj.getProperty(R50Partition.Index_UserDefinedName));
			else
				lparData.setLparName(lparName);

			if (state == null)
				lparData.setState((UnsignedInt8)lparObj.getProperty(R50Partition.Index_PartitionState));
			else
				lparData.setState(state);

			// When the partition object has no migration state, the fixed value 9 is stored
			// instead, so the event never carries a null migration state.
			if (migState == null)
				migState = new UnsignedInt8((short) 9);

			lparData.setMigState(migState);
			uevent.setLparData(null);
			uevent.setLparData(lparData);
			
			HMCLogger.log("lpar state change: " + uevent);
			
			mEventMgr.enqueue(uevent);			
		}
		catch (Exception ex) { ex.printStackTrace(); }
	}
	
	/**
	 * Both times come from the caller, unlike the other events, which stamp the current time
	 * themselves.
	 */
	public void HmcConfigChange(UnsignedInt64 preHMCtime, UnsignedInt64 HMCtime)
	{
		if (mLogger.isEnabled() == false) return;
		
		try
		{
			UtilizationEvent uevent = new UtilizationEvent();
			uevent.setCECstate(new UnsignedInt8((short)mCecMgr.getCecState()));
			uevent.setPreHMCtime(preHMCtime);
			uevent.setHMCtime(HMCtime);
			uevent.setEventType(new UnsignedInt16(0x8402));
			
			HMCLogger.log("hmc config change: " + uevent);
					
			mEventMgr.enqueue(uevent);
		}
		catch (PIHscServerException ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * Copies the caller's configurable, available and hypervisor values into a system
	 * configuration event, stamped with the current CEC state and time.
	 */
	public void SystemConfigChange(UnsignedInt32 ConfigProcUnits, UnsignedInt32 ConfigSysMem,
			UnsignedInt32 AvailProcUnits,UnsignedInt16 AvailCPW, UnsignedInt32 AvailSysMem, UnsignedInt32 HyperMem)
	{
		if (mLogger.isEnabled() == false) return;
		
		try
		{
			UtilizationEvent uevent = new UtilizationEvent();
			uevent.setEventType(new UnsignedInt16(0x8202));
			uevent.setCECstate(new UnsignedInt8((short)mCecMgr.getCecState()));
			uevent.setHMCtime(new UnsignedInt64(String.valueOf(System.currentTimeMillis())));
			uevent.setConfigurable(ConfigProcUnits, ConfigSysMem);
			uevent.setAvailProcUnits(AvailProcUnits);
			uevent.setAvailSysMem(AvailSysMem);
			uevent.setAvailCPWpercent(AvailCPW);
			uevent.setHyperMemory(HyperMem);
			
			HMCLogger.log("system config change: " + uevent);

			mEventMgr.enqueue(uevent);
		}
		catch (PIHscServerException ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * Builds an event from the two minute counts supplied by the caller; nothing is read from the
	 * partitions.
	 */
	public void SystemUtilityCodProcUsage(UnsignedInt16 procMinUsed, UnsignedInt16 unreportedProcMin)
	{
		if (mLogger.isEnabled() == false) return;
		
		try
		{
			UtilizationEvent uevent = new UtilizationEvent();
			uevent.setEventType(new UnsignedInt16(0x8208));
			UnsignedInt8 cecState = new UnsignedInt8((short)mCecMgr.getCecState());
			uevent.setHMCtime(new UnsignedInt64(String.valueOf(System.currentTimeMillis())));
			uevent.setCECstate(cecState);
			
			uevent.setProcMinUsed(procMinUsed);
			uevent.setUnreportedProcMin(unreportedProcMin);
			
			HMCLogger.log("system Utility CoD processor usage: " + uevent);

			mEventMgr.enqueue(uevent);
		}
		catch (PIHscServerException ex)
		{
			ex.printStackTrace();
		}
	}
	
	public void LparConfigChange(UnsignedInt16 lparId, String lparName,
			UnsignedInt8 currProcMode, UnsignedInt32 currProcUnits, UnsignedInt16 currProcs,
			UnsignedInt8 currSharingMode, UnsignedInt8 currDonorMode, UnsignedInt16 currCapUncapWeight,
			UnsignedInt32 currMemory)
	{
		// Delegates to the ten-argument overload, inserting null after the sharing mode argument.
		LparConfigChange(lparId, lparName,
				currProcMode,  currProcUnits,  currProcs,
				currSharingMode,  null, currDonorMode,  currCapUncapWeight,
				currMemory);
	}
	
	public void LparConfigChange(UnsignedInt16 lparId, String lparName,
			UnsignedInt8 currProcMode, UnsignedInt32 currProcUnits, UnsignedInt16 currProcs,
			UnsignedInt8 currSharingMode, UnsignedInt8 currDonorMode, UnsignedInt8 currUncapWeight,
			UnsignedInt16 currCPWpercent,
			UnsignedInt32 currMemory)
	{
		// Delegates to the twelve-argument overload with null in the donor-mode position, a null
		// shared processor pool id and an empty pool name.
		LparConfigChange(lparId, lparName,
				currProcMode,  currProcUnits,  currProcs,
				currSharingMode,  null,  currUncapWeight,
				currCPWpercent, currMemory, null, "");
	}
	
	public void LparConfigChange(UnsignedInt16 lparId, String lparName,
			UnsignedInt8 currProcMode, UnsignedInt32 currProcUnits, UnsignedInt16 currProcs,
			UnsignedInt8 currSharingMode, UnsignedInt8 currDonorMode, UnsignedInt8 currUncapWeight,
			UnsignedInt16 currCPWpercent,
			UnsignedInt32 currMemory, UnsignedInt8 sharedProcPoolId, String sharedProcPoolName)
	{
		// Delegates to the full overload with null memory mode, entitled memory size and variable
		// memory weight.
		LparConfigChange(lparId, lparName,
				currProcMode,  currProcUnits,  currProcs,
				currSharingMode,  currDonorMode,  currUncapWeight,
				currCPWpercent, currMemory, sharedProcPoolId, sharedProcPoolName,
				null, null, null);
	}
	/**
	 * Shared by all instances and keyed by CEC name and partition id, so partitions of different
	 * CECs that have the same id keep separate entries. Access is guarded by the map's lock.
	 */
	private static UtilizationLparData prevUtilizationLparData = null;
	/**
	 * Holds the last reported snapshot per key "cecName:lparId". For example, partition 3 on CEC A
	 * is stored under "A:3". An entry is replaced only when an event is actually queued.
	 */
	private static HashMap<String, UtilizationLparData> prevUtilizationLparDataMap	= new HashMap<String, UtilizationLparData>();
	
	/**
	 * Queues a partition configuration event only when the values differ from the stored snapshot
	 * for this CEC and partition, or when no snapshot exists. For example, if the stored processor
	 * units are 50 and the call brings 75, an event is queued. A second call with 75 and the other
	 * values unchanged queues nothing. Donor mode and CPW percent are not compared, so a change in
	 * only those two values queues no event.
	 */
	public void LparConfigChange(UnsignedInt16 lparId, String lparName,
			UnsignedInt8 currProcMode, UnsignedInt32 currProcUnits, UnsignedInt16 currProcs,
			UnsignedInt8 currSharingMode, UnsignedInt8 currDonorMode, UnsignedInt8 currUncapWeight,
			UnsignedInt16 currCPWpercent,
			UnsignedInt32 currMemory, UnsignedInt8 sharedProcPoolId, String sharedProcPoolName,
			UnsignedInt8 partitionMemoryMode, UnsignedInt32 entitledPartitionMemorySize, UnsignedInt8 variableMemoryWeight)
	{
		if (mLogger.isEnabled() == false) 
			return;
		
		// One lock covers the read, compare and update, because the static prevUtilizationLparData
		// field is shared by every instance and every CEC.
		synchronized (prevUtilizationLparDataMap) {
		try
		{
			boolean actualConfigChange = false;
			String lparKey = mCecMgr.getCecName() + ":" + lparId;
			UtilizationLparData currUtilizationLparData = new UtilizationLparData(lparId);
			UtilizationEvent uevent = mEventMgr.getTempEvent();
			// A null entitled memory size, as the shorter overloads pass, is kept as null.
			UnsignedInt64 entitledPartitionMemorySize64 = (entitledPartitionMemorySize == null) ? null : new UnsignedInt64(entitledPartitionMemorySize.toString());
			HMCLogger.log("prevUtilizationLparDataMap::" + prevUtilizationLparDataMap);
			if (prevUtilizationLparDataMap != null) {
				// The static field is reloaded for this partition of this CEC before the
				// comparison, so a stale entry from another partition is never compared.
				prevUtilizationLparData = prevUtilizationLparDataMap.get(lparKey);
			}
			if (prevUtilizationLparData != null) {
				HMCLogger.log(prevUtilizationLparData.getLparId() + ":" + lparId );
				HMCLogger.log(prevUtilizationLparData.getCurrProcMode() + ":" + currProcMode );
				HMCLogger.log(prevUtilizationLparData.getCurrProcUnits()+ ":" + currProcUnits );
				HMCLogger.log(prevUtilizationLparData.getCurrProcs()+ ":" + currProcs );
				HMCLogger.log(prevUtilizationLparData.getCurrSharingMode()+ ":" + currSharingMode );
				HMCLogger.log(prevUtilizationLparData.getCurrUncapWeight()+ ":" + currUncapWeight );
				HMCLogger.log(prevUtilizationLparData.getCurrMemory()+ ":" + currMemory );
				HMCLogger.log(prevUtilizationLparData.getSharedProcPoolId()+ ":" + sharedProcPoolId );
				HMCLogger.log(prevUtilizationLparData.getSharedProcPoolName()+ ":" + sharedProcPoolName );	
				HMCLogger.log(prevUtilizationLparData.getPartitionMemoryMode()+ ":" + partitionMemoryMode );
				HMCLogger.log(prevUtilizationLparData.getEntitledPartitionMemorySize()+ ":" + entitledPartitionMemorySize );
				HMCLogger.log(prevUtilizationLparData.getVariableMemoryWeight()+ ":" + variableMemoryWeight );
			}
			// The id check means a snapshot found for a different partition id counts as no
			// snapshot and forces an event.
			if ( prevUtilizationLparData != null && prevUtilizationLparData.getLparId().equals(lparId)) {
				// Each numeric field is compared through longValue, so a null argument in any
				// compared position throws here. The catch below then prints it, and no event or
				// snapshot is recorded.
				if ((prevUtilizationLparData.getCurrProcMode().longValue() != currProcMode.longValue())
						|| (prevUtilizationLparData.getCurrProcUnits().longValue() != currProcUnits.longValue())
						|| (prevUtilizationLparData.getCurrProcs().longValue() != currProcs.longValue())
						|| (prevUtilizationLparData.getCurrSharingMode().longValue() != currSharingMode.longValue())
						|| (prevUtilizationLparData.getCurrUncapWeight().longValue() != currUncapWeight.longValue())
						|| (prevUtilizationLparData.getCurrMemory().longValue() != currMemory.longValue())
						|| (prevUtilizationLparData.getSharedProcPoolId().longValue() != sharedProcPoolId.longValue())
						|| (!(prevUtilizationLparData.getSharedProcPoolName()).equals(sharedProcPoolName))
						|| (prevUtilizationLparData.getPartitionMemoryMode().longValue() != partitionMemoryMode.longValue())
						|| (prevUtilizationLparData.getEntitledPartitionMemorySize().longValue() != entitledPartitionMemorySize64.longValue())
						|| (prevUtilizationLparData.getVariableMemoryWeight().longValue() != variableMemoryWeight.longValue())) {
					
					System.out.println(prevUtilizationLparData.getCurrProcMode().longValue() != currProcMode.longValue());
					System.out.println(prevUtilizationLparData.getCurrProcUnits().longValue() != currProcUnits.longValue());
					System.out.println(prevUtilizationLparData.getCurrProcs().longValue() != currProcs.longValue());
					System.out.println( prevUtilizationLparData.getCurrSharingMode().longValue() != currSharingMode.longValue());
					System.out.println(prevUtilizationLparData.getCurrUncapWeight().longValue() != currUncapWeight.longValue());
					System.out.println(prevUtilizationLparData.getCurrMemory().longValue() != currMemory.longValue());
					System.out.println(prevUtilizationLparData.getSharedProcPoolId().longValue() != sharedProcPoolId.longValue());
					System.out.println(!(prevUtilizationLparData.getSharedProcPoolName()).equals(sharedProcPoolName));	
					System.out.println(prevUtilizationLparData.getPartitionMemoryMode().longValue() != partitionMemoryMode.longValue());
					System.out.println( prevUtilizationLparData.getEntitledPartitionMemorySize().longValue() != entitledPartitionMemorySize64.longValue());
					System.out.println(prevUtilizationLparData.getVariableMemoryWeight().longValue() != variableMemoryWeight.longValue());
					actualConfigChange = true;
					
					HMCLogger.log("New check called");
				}
			} else {
				// With no snapshot for this key, the first report for a partition is always
				// queued.
				actualConfigChange = true;
			}
			
			HMCLogger.log("configChanged:"+ actualConfigChange);
			if (actualConfigChange == true ) {
				uevent.setHMCtime(new UnsignedInt64(String.valueOf(System.currentTimeMillis())));
				uevent.setEventType(new UnsignedInt16(0x8102));
				uevent.setCECstate(new UnsignedInt8((short)mCecMgr.getCecState()));
				
				currUtilizationLparData.setLparName(lparName);
				// The partition state is not a parameter; it is taken from the partition manager
				// at the moment of the change.
				currUtilizationLparData.setState(OmLparMgr.getLparMgr(mCecMgr, lparId.intValue()).getLparState());
				currUtilizationLparData.setCurrentProc(currProcMode,  currProcUnits,  currProcs,  currSharingMode,  currDonorMode,  currUncapWeight);
				currUtilizationLparData.setCurrMemory(currMemory);
				// CPW percent defaults to 0 when absent, which matches the default used in
				// sampling.
				if (currCPWpercent == null)
					currCPWpercent = new UnsignedInt16(0);
				currUtilizationLparData.setCPWpercent(currCPWpercent);
				currUtilizationLparData.setSharedProcPoolId(sharedProcPoolId);
				currUtilizationLparData.setSharedProcPoolName(sharedProcPoolName);	
				currUtilizationLparData.setPartitionMemoryMode(partitionMemoryMode);
				currUtilizationLparData.setEntitledPartitionMemorySize(entitledPartitionMemorySize64);
				currUtilizationLparData.setVariableMemoryWeight(variableMemoryWeight);
				uevent.setLparData(null);
				uevent.setLparData(currUtilizationLparData);
				HMCLogger.log("lpar config change: " + uevent);
				mEventMgr.enqueue(uevent);
				// The snapshot is stored only after enqueue returns, so if enqueue throws, the
				// next identical call is still treated as a change.
				prevUtilizationLparData = currUtilizationLparData;
				prevUtilizationLparDataMap.put( lparKey ,prevUtilizationLparData);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		}
	}
	
	/**
	 * Builds a virtual shared processor pool event from the caller's pool id, name and processor
	 * unit limits.
	 */
	public void VSPPConfigChange(UnsignedInt8 poolId, String poolName,
			UnsignedInt32 maxPoolProcUnits, UnsignedInt32 currReservedPoolProcUnits)
	{
		if (mLogger.isEnabled() == false) return;
		
		try
		{
			UtilizationEvent uevent = new UtilizationEvent();
			uevent.setCECstate(new UnsignedInt8((short)mCecMgr.getCecState()));
			uevent.setHMCtime(new UnsignedInt64(String.valueOf(System.currentTimeMillis())));
			uevent.setEventType(new UnsignedInt16(0x8502));
			uevent.setHMCtime(new UnsignedInt64(String.valueOf(System.currentTimeMillis())));
			
			UtilizationVirtualProcPoolData vpoolData = new UtilizationVirtualProcPoolData(poolId);
			vpoolData.setPoolName(poolName);
			vpoolData.setMaxPoolProcUnits(maxPoolProcUnits);
			vpoolData.setCurrReservedPoolProcUnits(currReservedPoolProcUnits);
			uevent.setVirtualProcPoolData(vpoolData);
			
			HMCLogger.log("vspp config change: " + uevent);
			mEventMgr.enqueue(uevent);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * Wraps the pool id and the two memory sizes in a memory pool event; the CEC state and current
	 * time are added.
	 */
	public void MemPoolConfigChange(UnsignedInt8 poolId, UnsignedInt32 configuredMem, UnsignedInt32 reservedMem)
	{
		if (mLogger.isEnabled() == false) return;
		
		try
		{
			UtilizationEvent uevent = new UtilizationEvent();
			uevent.setCECstate(new UnsignedInt8((short)mCecMgr.getCecState()));
			uevent.setHMCtime(new UnsignedInt64(String.valueOf(System.currentTimeMillis())));
			uevent.setEventType(new UnsignedInt16(0x8602));
			
			uevent.setMemPoolData(new UtilizationMemPoolData(poolId, configuredMem, reservedMem));
			
			HMCLogger.log("mem pool config change: " + uevent);
			mEventMgr.enqueue(uevent);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * Sampling is due when there is no previous sample time, when that time is 0, or when the last
	 * time plus the logger's frequency in seconds is not after now. For example, with a last
	 * sample at 1,000,000 ms and a frequency of 60, a call at 1,059,999 ms does nothing and a call
	 * at 1,060,000 ms samples.
	 */
	public void checkSampling(String caller)
	{
		if (mLogger.isEnabled() == false) return;

		HMCLogger.log(
				"UtilizationDataCollection: checkSampling " + caller);
		
		int temp = mLogger.getFrequency();
		boolean needSampling = false;
		Calendar curTime = Calendar.getInstance();
		String msg =
				"UtilizationDataCollection: checkSampling first sampling time";
		// Because lastCurTime is set only here, a current time earlier than that first call is
		// treated as a clock reset. Clearing lastSamplingTime then forces an immediate sample.
		if (lastCurTime == null)
			lastCurTime = Calendar.getInstance();
		else if (curTime.compareTo(lastCurTime) < 0)
		{
			lastSamplingTime = null;
			msg =
					"UtilizationDataCollection: checkSampling sampling time reset";
		}

		if (lastSamplingTime == null || lastSamplingTime.getTimeInMillis() == 0)
		{
			HMCLogger.log(msg);
			needSampling = true;
		}

		if (needSampling == false)
		{
			Calendar nextSamplingTime = Calendar.getInstance();
			nextSamplingTime.setTimeInMillis(lastSamplingTime.getTimeInMillis());
			nextSamplingTime.add(Calendar.SECOND, temp);

			HMCLogger.log("UtilizationDataCollection: checkSampling curtime: "
					+ curTime.getTimeInMillis() + "  next sample time: "
					+ nextSamplingTime.getTimeInMillis());

			if (nextSamplingTime.compareTo(curTime) <= 0)
				needSampling = true;
		}

		// A fixed frequency code is passed, so samples triggered by this check are recorded with
		// the same code.
		if (needSampling == true)
			Sampling(new UnsignedInt8((short) 0x04));
	}
	
	/**
	 * Collects every partition id known to the CEC manager, in Hashtable enumeration order. When
	 * the FSP supports long utilization data, all ids go in one SamplingNew call. Otherwise,
	 * partition data is gathered in batches into one shared event, and a final SamplingNew call
	 * adds the system and pool data.
	 */
	public void Sampling(UnsignedInt8 curFrequency)
	{
		if (mLogger.isEnabled() == false) return;

		Vector lparIDs = null ;
		mCecMgr.getCmdHelper();
		lparIDs	= new Vector() ;
		Hashtable lparMgrHash = mCecMgr.getLparMgrHash();
		Enumeration lparMgrRs = lparMgrHash.elements();
		int lparMgrHashSize = lparMgrHash.size();
		// The capability exchange runs on every sample and selects which of the two flows below is
		// used.
		boolean longUtilizationDataSupported = mCecMgr.getCmdHelper().exchangeUtilizationDataCapabilities();
		
		UtilizationEvent mUevent = null;
		
		if(longUtilizationDataSupported==true){
			HMCLogger.log("longUtilizationDataSupported true continue existing flow");
			while(lparMgrRs.hasMoreElements()){
				OmLparMgr lparMgr = (OmLparMgr) lparMgrRs.nextElement();
				lparIDs.add(new UnsignedInt16(lparMgr.getLparIndex()));
			}
			SamplingNew(curFrequency, lparIDs, mUevent, false);
		}
		else{
			HMCLogger.log("longUtilizationDataSupported false new flow");
			ArrayList lparMgrArray = new ArrayList();
			while(lparMgrRs.hasMoreElements()){
				OmLparMgr lparMgr = (OmLparMgr) lparMgrRs.nextElement();
				lparMgrArray.add(new UnsignedInt16(lparMgr.getLparIndex()));
			}
		int startCntr =0; 
		int revNumOfLpar;
		int revisedLarVecSize; 
		// The event created here receives the partition data of every batch. Its HMC time is set
		// once here and kept, because the final call passes lastCall true.
		UtilizationEvent genericUtilizationEventObj = new UtilizationEvent();
		genericUtilizationEventObj.setHMCtime(new UnsignedInt64(String.valueOf(System.currentTimeMillis())));
		// number of partitions retrieved per request
		revNumOfLpar = (1000-63)/24;
		HMCLogger.log("revNumOfLpar = " +revNumOfLpar);
		// For example, 100 partitions are fetched in batches of 39, 39 and 22, with startCntr
		// moving 0, 39, 78 and 100. With no partitions, the loop is skipped.
		while(lparMgrHashSize!=0)
		{
			revisedLarVecSize = Math.min(lparMgrHashSize,revNumOfLpar);
			HMCLogger.log("revisedLarVecSize = " +revisedLarVecSize);
			lparIDs	= new Vector() ;
			for(int i=startCntr;i< (startCntr+revisedLarVecSize); i++ )
				lparIDs.add(lparMgrArray.get(i));
			HMCLogger.log(	"UtilizationDataCollection: lparIDs="+lparIDs) ;  
			lparMgrHashSize -=revisedLarVecSize;
			HMCLogger.log("lparMgrHashSize = " +lparMgrHashSize);
			 SamplingLparData(lparIDs, genericUtilizationEventObj);
			startCntr += revisedLarVecSize;
			HMCLogger.log("startCntr = " +startCntr);
	  }
	// lparIDs still holds the last batch, or the empty vector when there were no partitions. That
	// request supplies the system-wide and pool figures, and lastCall true skips the per-partition
	// loop so the batched data is not added again.
	SamplingNew(curFrequency, lparIDs, genericUtilizationEventObj, true);
}
	}
	
	/**
	 * Retrieves utilization data for one batch of ids and adds one UtilizationLparData per
	 * returned partition to the given event. It does not check the enable flag and does not
	 * enqueue; any exception ends only the current batch, and Sampling continues with the next
	 * one.
	 */
	public void SamplingLparData(Vector lparIDs, UtilizationEvent uEvent){

		try
		{
			FspUtilizationData mFspUtilizationData = mCecMgr.getCmdHelper().retrieveUtilizationData(lparIDs, mCecMgr);
			Enumeration lparIdRs = mFspUtilizationData.getLparIdEnumeration();
			while (lparIdRs.hasMoreElements()) {
				UnsignedInt16 lparId = (UnsignedInt16)lparIdRs.nextElement();
				OmLparMgr lparMgr = OmLparMgr.getLparMgr(mCecMgr, lparId.intValue());
				UtilizationLparData lparData = new UtilizationLparData(lparId);
				UnsignedInt64 shareIdleCycs = null;
				// Without shared-dedicated processor support, the all-ones 64-bit value is stored
				// in place of the shared idle cycle count.
				if(!mCecMgr.isLPARSharedDedicatedProcSupported()){ 
					shareIdleCycs = new UnsignedInt64("18446744073709551615");
				}
				else
					shareIdleCycs = mFspUtilizationData.getSharedCyclesWhileActive(lparId);
				lparData.setLparName(lparMgr.getUserDefinedName());
				lparData.setState(lparMgr.getLparState());
				lparData.setCycles(mFspUtilizationData.getEntitledCycles(lparId), mFspUtilizationData.getCappedCycles(lparId), mFspUtilizationData.getUncappedCycles(lparId), shareIdleCycs);
			    if (mCecMgr.isSharedProcPoolSupported()) {
			    	lparData.setSharedProcPoolId(mFspUtilizationData.getSharedProcPoolIdOfLpar(lparId));
					lparData.setSharedProcPoolName(mFspUtilizationData.getSharedProcPoolNameOfLpar(lparId));
			    } else {
			    	lparData.setSharedProcPoolId(new UnsignedInt8("0"));
			    	lparData.setSharedProcPoolName("");
			    }
			    // The memory mode property is converted through its string form. When the property
			    // is absent, 255 is stored.
			    if (lparMgr.getProperty(R50Partition.Index_CurrMemMode) != null) {
			    	lparData.setPartitionMemoryMode(new UnsignedInt8(lparMgr.getProperty(R50Partition.Index_CurrMemMode).toString()));
			    } else {
			    	lparData.setPartitionMemoryMode(new UnsignedInt8("255"));
			    }
			    lparData.setEntitledPartitionMemorySize(mFspUtilizationData.getEntitledPartitionMemorySize(lparId));
			    lparData.setMappedPartitionMemorySize(mFspUtilizationData.getMappedPartitionMemorySize(lparId));
			    lparData.setOverageAllotmentDiffSize(mFspUtilizationData.getOverageAllotmentDiffSize(lparId));
			    lparData.setActualPartitionSpaceMemory(mFspUtilizationData.getActualPartitionSpaceMemory(lparId));
			    lparData.setVariableMemoryWeight(mFspUtilizationData.getVariableMemoryWeight(lparId));
			    //get the current processor config
				UnsignedInt8   curProcMode = null;
				UnsignedInt32  curProcUnits  = null;
				UnsignedInt16  curProcs  = null;
				UnsignedInt8   curSharingMode = null;
				UnsignedInt8   curDonorMode = null;
				UnsignedInt8   curUncapWeight = null;
				UnsignedInt32  curMemory = null;
				UnsignedInt16  cpwPercent  = null;
				curProcMode = (UnsignedInt8)lparMgr.getProperty(R50Partition.Index_CurProcMode);
				curProcUnits = (UnsignedInt32)lparMgr.getProperty(R50Partition.Index_CurAllocProcUnits);
				curProcs = (UnsignedInt16)lparMgr.getProperty(R50Partition.Index_CurAllocProcs);
				curSharingMode = (UnsignedInt8)lparMgr.getProperty(R50Partition.Index_CurSharingMode);
				curUncapWeight = (UnsignedInt8)lparMgr.getProperty(R50Partition.Index_CurUncappedWeight);
				// Donor mode is read only for partitions in shared-dedicated mode; other
				// partitions get 255.
				if (lparMgr.isSharedDedicatedProcMode())
					curDonorMode = (UnsignedInt8)lparMgr.getProperty(R50Partition.Index_CurDonorMode);
				else
				    curDonorMode = new UnsignedInt8("255");	
				lparData.setCurrentProc(curProcMode,  curProcUnits,  curProcs,  curSharingMode,  curDonorMode,  curUncapWeight);
				curMemory = (UnsignedInt32)lparMgr.getProperty(R50Partition.Index_CurAllocMem);
				lparData.setCurrMemory(curMemory);
				cpwPercent = null;
				// CPW percent is read only for partitions that report isThisOs400Lpar; all others,
				// and missing values, get 0.
				if (lparMgr.isThisOs400Lpar())
					cpwPercent =
							(UnsignedInt16)lparMgr.getProperty(R50Partition.Index_CurAllocInteractivePerf);
				if (cpwPercent == null)
					cpwPercent = new UnsignedInt16(0);
				lparData.setCPWpercent(cpwPercent);
				uEvent.setLparData(lparData);
			}
		
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

	}
	/**
	 * Fills one sampling event with CEC-wide, pool and partition figures from a single utilization
	 * query, then enqueues it and persists the sample time. uEvent may be null, in which case a
	 * new event is created. lastCall true keeps the event's existing HMC time and skips the
	 * per-partition data, because that data was already added batch by batch.
	 */
	public void SamplingNew(UnsignedInt8 curFrequency, Vector lparIDs, UtilizationEvent uEvent, boolean lastCall)
	{
		if (mLogger.isEnabled() == false) return;

		HMCLogger.log(	"UtilizationDataCollection: Sampling "+mCecMgr.getCecName());
		
		// Called for its side effect of fetching and logging the supported attributes on the first
		// sample.
		getUtilizationAttributes();
		FspCmdHelper cmdHelper = mCecMgr.getCmdHelper();
		
		try
		{
			UnsignedInt8 cecState = new UnsignedInt8((short)mCecMgr.getCecState());
			FspUtilizationData mFspUtilizationData = null;
			// This query covers lparIDs, which in the batched flow is only the last batch, but it
			// also supplies the query start time, cycle rate, hypervisor time and pool counters
			// used below.
			mFspUtilizationData = cmdHelper.retrieveUtilizationData(lparIDs, mCecMgr);
			
			UnsignedInt16 lmbSize = (UnsignedInt16)mCecMgr.getProperty(R50ComputerSystem.Index_LMBSize);

			UtilizationEvent uevent = uEvent ;
			if(uEvent == null) {
				uevent = new UtilizationEvent();
			}
			uevent.setEventType(new UnsignedInt16(0xC304));
			
			uevent.setSampleFrequency(curFrequency.intValue());
			uevent.setCECstate(cecState);
			if (!lastCall)
				uevent.setHMCtime(new UnsignedInt64(String.valueOf(System.currentTimeMillis())));
			uevent.setQueryStartTime(mFspUtilizationData.getQueryStartTime());
			uevent.setCpuCycles(mFspUtilizationData.getCyclesPerSecond());
			uevent.setPhypTime(mFspUtilizationData.getPhypTime());

			UnsignedInt32 availProcUnits = null;
			UnsignedInt32 availSysMem = null;
			UnsignedInt16 availCPW = null;
			FspLparMemory lparMem = null;

			UnsignedInt32 configurableMem = (UnsignedInt32)mCecMgr.getProperty(R50ComputerSystem.Index_ConfigurableMem);
			UnsignedInt32 configProcUnits = (UnsignedInt32)mCecMgr.getProperty(R50ComputerSystem.Index_ConfigurableProcUnits);
			uevent.setConfigurable(configProcUnits, configurableMem);

			availProcUnits = (UnsignedInt32)mCecMgr.getProperty(R50ComputerSystem.Index_CurAvailProcUnits);
			uevent.setAvailProcUnits(availProcUnits);

			availSysMem = (UnsignedInt32)mCecMgr.getProperty(R50ComputerSystem.Index_CurAvailMem);
			uevent.setAvailSysMem(availSysMem);

			availCPW = (UnsignedInt16)mCecMgr.getProperty(R50ComputerSystem.Index_CurAvailInteractive);
			uevent.setAvailCPWpercent(availCPW);
			
			lparMem = cmdHelper.getCurrAndPendLparMem(new UnsignedInt16(0));
			
			// Hypervisor memory is partition 0's current allocation in logical memory blocks times
			// the LMB size. For example, 12 blocks with an LMB size of 256 give 3072.
			uevent.setHyperMemory(new UnsignedInt32(lparMem.getCurAllocMem().longValue() * lmbSize.longValue()));

			// Pool data always refers to id 0, and the CEC's available processor units are passed
			// along with it.
			UnsignedInt16 defaultPoolId = new UnsignedInt16(0); // only the default pool is sampled

			uevent.setPoolData(new UtilizationPoolData(defaultPoolId, mFspUtilizationData.getConfigPoolSize(defaultPoolId), mFspUtilizationData.getBorrowedPoolProcUnits(defaultPoolId), mFspUtilizationData.getTotalPoolCycles(defaultPoolId), mFspUtilizationData.getUtilizedPoolCycles(defaultPoolId), availProcUnits));

			Enumeration lparIdRs = mFspUtilizationData.getLparIdEnumeration();
			while (lparIdRs.hasMoreElements()) {
				if(lastCall ==true)
					break;
				UnsignedInt16 lparId = (UnsignedInt16)lparIdRs.nextElement();
				OmLparMgr lparMgr = OmLparMgr.getLparMgr(mCecMgr, lparId.intValue());
				UtilizationLparData lparData = new UtilizationLparData(lparId);
				UnsignedInt64 shareIdleCycs = null;
				if(!mCecMgr.isLPARSharedDedicatedProcSupported()){ 
					shareIdleCycs = new UnsignedInt64("18446744073709551615");
				}
				else
					shareIdleCycs = mFspUtilizationData.getSharedCyclesWhileActive(lparId);
				lparData.setLparName(lparMgr.getUserDefinedName());
				lparData.setState(lparMgr.getLparState());
				lparData.setCycles(mFspUtilizationData.getEntitledCycles(lparId), mFspUtilizationData.getCappedCycles(lparId), mFspUtilizationData.getUncappedCycles(lparId), shareIdleCycs);
			    if (mCecMgr.isSharedProcPoolSupported()) {
			    	lparData.setSharedProcPoolId(mFspUtilizationData.getSharedProcPoolIdOfLpar(lparId));
					lparData.setSharedProcPoolName(mFspUtilizationData.getSharedProcPoolNameOfLpar(lparId));
			    } else {
			    	lparData.setSharedProcPoolId(new UnsignedInt8("0"));
			    	lparData.setSharedProcPoolName("");
			    }
			    if (lparMgr.getProperty(R50Partition.Index_CurrMemMode) != null) {
			    	lparData.setPartitionMemoryMode(new UnsignedInt8(lparMgr.getProperty(R50Partition.Index_CurrMemMode).toString()));
			    } else {
			    	lparData.setPartitionMemoryMode(new UnsignedInt8("255"));
			    }
			    lparData.setEntitledPartitionMemorySize(mFspUtilizationData.getEntitledPartitionMemorySize(lparId));
			    lparData.setMappedPartitionMemorySize(mFspUtilizationData.getMappedPartitionMemorySize(lparId));
			    lparData.setOverageAllotmentDiffSize(mFspUtilizationData.getOverageAllotmentDiffSize(lparId));
			    lparData.setActualPartitionSpaceMemory(mFspUtilizationData.getActualPartitionSpaceMemory(lparId));
			    lparData.setVariableMemoryWeight(mFspUtilizationData.getVariableMemoryWeight(lparId));
			    //get the current processor config
				UnsignedInt8   curProcMode = null;
				UnsignedInt32  curProcUnits  = null;
				UnsignedInt16  curProcs  = null;
				UnsignedInt8   curSharingMode = null;
				UnsignedInt8   curDonorMode = null;
				UnsignedInt8   curUncapWeight = null;
				UnsignedInt32  curMemory = null;
				UnsignedInt16  cpwPercent  = null;
				curProcMode = (UnsignedInt8)lparMgr.getProperty(R50Partition.Index_CurProcMode);
				curProcUnits = (UnsignedInt32)lparMgr.getProperty(R50Partition.Index_CurAllocProcUnits);
				curProcs = (UnsignedInt16)lparMgr.getProperty(R50Partition.Index_CurAllocProcs);
				curSharingMode = (UnsignedInt8)lparMgr.getProperty(R50Partition.Index_CurSharingMode);
				curUncapWeight = (UnsignedInt8)lparMgr.getProperty(R50Partition.Index_CurUncappedWeight);
				if (lparMgr.isSharedDedicatedProcMode())
					curDonorMode = (UnsignedInt8)lparMgr.getProperty(R50Partition.Index_CurDonorMode);
				else
				    curDonorMode = new UnsignedInt8("255");	
				lparData.setCurrentProc(curProcMode,  curProcUnits,  curProcs,  curSharingMode,  curDonorMode,  curUncapWeight);
				curMemory = (UnsignedInt32)lparMgr.getProperty(R50Partition.Index_CurAllocMem);
				lparData.setCurrMemory(curMemory);
				cpwPercent = null;
				if (lparMgr.isThisOs400Lpar())
					cpwPercent =
							(UnsignedInt16)lparMgr.getProperty(R50Partition.Index_CurAllocInteractivePerf);
				if (cpwPercent == null)
					cpwPercent = new UnsignedInt16(0);
				lparData.setCPWpercent(cpwPercent);
				uevent.setLparData(lparData);
			}
			// One virtual pool record is added per pool id returned by the query, and a missing
			// pool name becomes an empty string.
			if (mCecMgr.isSharedProcPoolSupported()) {
				Enumeration vsppIdRs = mFspUtilizationData.getVSPPIdEnumeration();
				while (vsppIdRs.hasMoreElements()) {
					UnsignedInt8 vsppId = (UnsignedInt8)vsppIdRs.nextElement();
					String poolName = null;
					poolName = mFspUtilizationData.getProcPoolName(vsppId);
					if (poolName == null)
						poolName = "";
					UtilizationVirtualProcPoolData vpoolData = new UtilizationVirtualProcPoolData(vsppId);
					vpoolData.setCycles(mFspUtilizationData.getTotalVirtualPoolCycles(vsppId), mFspUtilizationData.getUtilizedVirtualPoolCycles(vsppId));
					vpoolData.setPoolName(poolName);
					uevent.setVirtualProcPoolData(vpoolData);
				}
			}
			// The page fault, page-in delay and size figures all come from the same query as the
			// rest of the event.
			if (mCecMgr.isSharedMemPoolsSupported()) {
				// only memory pool 0 is sampled
				UnsignedInt8 memPoolId = new UnsignedInt8("0");
                RObject memPoolObject = null; 
				UnsignedInt64 pageFaults = mFspUtilizationData.getMemPoolPageFaults(memPoolId);
				UnsignedInt64 inpageDelay = mFspUtilizationData.getMemPoolPageInDelay(memPoolId);
				UnsignedInt64 memPoolPhySize = mFspUtilizationData.getMemPoolSize(memPoolId);
				UnsignedInt64 pentitledpoolmem =  mFspUtilizationData.getMemPoolPartitionEntitledMemory(memPoolId);
				UnsignedInt64 pmappedmem =  mFspUtilizationData.getMemPoolPartitionMappedMemory(memPoolId);
				UnsignedInt64 partitionphymem =  mFspUtilizationData.getMemPoolPartitionPhysicalMemory(memPoolId);
				
				//Add sysFw pool memory to event
				memPoolObject = OmSharedMemPoolUtils.getPoolObject(mCecMgr, memPoolId);
				UnsignedInt32 firwarePoolMemory = null;
				if (memPoolObject != null) {
					firwarePoolMemory = (UnsignedInt32) memPoolObject.getProperty(R50MemPool.Index_SysFwPoolMemory);
					HMCLogger.log("firwarePoolMemory:"+firwarePoolMemory);
				}
				// When the pool object is missing, or has no firmware pool memory property, 0 is
				// recorded.
				if (firwarePoolMemory == null) {
					firwarePoolMemory = new UnsignedInt32("0");
				}
				uevent.setMemPoolData(new UtilizationMemPoolData(memPoolId, pageFaults, inpageDelay, memPoolPhySize , pentitledpoolmem, pmappedmem, partitionphymem, firwarePoolMemory));
			}
			HMCLogger.log("sampling event: "+uevent);
			
			mEventMgr.enqueue(uevent);
			
			// The sample time is updated only after a successful enqueue. If anything above
			// throws, the old time stays, and the next checkSampling call finds the sample still
			// due.
			lastSamplingTime = Calendar.getInstance();

			mLogger.updateLastSamplingTime(lastSamplingTime.getTimeInMillis());

		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}	
}
